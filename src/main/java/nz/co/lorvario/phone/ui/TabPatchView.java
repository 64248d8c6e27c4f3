package nz.co.lorvario.phone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

public class TabPatchView extends View {

    /**
     * Constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public TabPatchView(final Context context) {
        super(context);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p/>
     * <p/> The method onFinishInflate() will be called after all children have
     * been added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     * @see #View(Context, AttributeSet, int)
     */
    public TabPatchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.style.Widget_Button</code> for <var>defStyle</var>; this allows
     * the theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme).
     *                 This may either be an attribute resource, whose value
     *                 will be retrieved from the current theme, or an explicit
     *                 style resource.
     * @see #View(Context, AttributeSet)
     */
    public TabPatchView(final Context context, final AttributeSet attrs,
                        final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This is called when the view is attached to a window.  At this point it has
     * a Surface and will start drawing.  Note that this function is
     * guaranteed to be called before {@link #onDraw(android.graphics.Canvas)},
     * however it may be called any time before the first onDraw -- including
     * before or after {@link #onMeasure(int, int)}.
     *
     * @see #onDetachedFromWindow()
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        /* Remove the TabHost's touch mode change listener. */
        final TabHost th = (TabHost) getRootView().findViewById(android.R.id.tabhost);
        th.getViewTreeObserver().removeOnTouchModeChangeListener(th);
    }

}
