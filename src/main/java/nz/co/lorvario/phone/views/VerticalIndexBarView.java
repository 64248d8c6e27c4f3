/*
 * Draws a vertical strip of section labels along the right edge of the view and lets the user tap
 * or drag on it to jump a ListView to the matching section. onDraw computes the geometry (barLeft,
 * topOffset, sectionHeight) that onTouchEvent later uses to map a touch's Y position to a section
 * index. setSections and setRootView must be called before the first draw or touch, because both
 * paths read sections, listView and indicatorView without checks. While dragging, the chosen label
 * is shown in a separate TextView, and HideHandler hides it one second after the finger lifts.
 */
package nz.co.lorvario.phone.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fnbpa.biz.R;

import androidx.core.content.ContextCompat;

public class VerticalIndexBarView extends View {
    public Context context;
    public String[] sections;
    public ListView listView;
    public TextView indicatorView;
    /**
     * Label last picked by touch; updateIndicator shows it upper-cased, or hides the indicator
     * when it is null or empty.
     */
    public String selectedSection;

    public float barWidth;
    public float barLeft;
    public float topOffset;
    public float sectionHeight;
    /**
     * True once a down or move landed on the bar, so a lift that drifts left of the bar still
     * triggers the delayed hide.
     */
    public boolean touching = false;
    public Handler hideHandler;

    /**
     * Static, so changing it resizes the bar in every instance on their next draw.
     */
    public static int baseWidthDp = 20;

    public VerticalIndexBarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VerticalIndexBarView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public static TextView getIndicator(final VerticalIndexBarView view) {
        return view.indicatorView;
    }

    public void setSections(final String[] sections) {
        this.sections = sections;
    }

    public void setRootView(final View rootView) {
        // The list must use an adapter that implements SectionIndexer, since onTouchEvent casts
        // it.
        final View found = rootView.findViewById(R.id.payments_billers_listview_id);
        if (Integer.parseInt("0") == 0) {
            listView = (ListView) found;
        }
        indicatorView = (TextView) rootView.findViewById(R.id.selectedIndex);
    }

    public static float getDensity(final Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final float density = getDensity(context);
        // With density 2, barWidth is 40 px, topOffset is 20 and the label text size is 20.
        this.barWidth = baseWidthDp * density;
        // The bar sits at the right edge, inside the right padding
        this.barLeft = (getWidth() - this.barWidth) - getPaddingRight();
        this.topOffset = this.barWidth / 2;
        drawBackground(canvas);
        Paint p;
        if (Integer.parseInt("0") != 0) {
            p = null;
        }
        else {
            p = new Paint();
        }
        int color;
        if (Integer.parseInt("0") != 0) {
            color = 1;
        }
        else {
            color = ContextCompat.getColor(getContext(), R.color.indexbar_textColor);
        }
        p.setColor(color);
        p.setFakeBoldText(true);
        p.setTextSize(this.barWidth / 2);
        // Spreads the sections evenly between the top and bottom margins; a height of 820 with 26
        // sections gives (820 - 40) / 26 = 30 px per slot.
        final float height = (getHeight() - 2 * this.topOffset) / ((Integer.parseInt("0") == 0) ? this.sections.length : 1.0f);
        this.sectionHeight = height;
        for (int i = 0; i < this.sections.length; ++i) {
            final String section = this.sections[i].toUpperCase();
            final float x = this.barLeft + p.getTextSize() / 1.5f;
            // Vertically centred within the section's slot
            final float y = this.topOffset + ((i + 1) * this.sectionHeight - this.sectionHeight / 2);
            canvas.drawText(section, x, y, p);
        }
    }

    /**
     * Fills from barLeft to the view's right edge, so the background matches the area that
     * onTouchEvent treats as the bar.
     */
    public final void drawBackground(final Canvas canvas) {
        int color = 1;
        float left = 1.0f;
        float top = 1.0f;
        Paint p;
        if (Integer.parseInt("0") != 0) {
            p = null;
        }
        else {
            color = ContextCompat.getColor(getContext(), R.color.indexbar_background_color);
            p = new Paint();
            p.setColor(color);
            left = this.barLeft;
            top = 0.0f;
        }
        final float bottom = getBottom();
        final float right = getWidth();
        canvas.drawRect(left, top, right, bottom, p);
    }

    /**
     * Keeps a computed index within 0 to sections.length - 1, so -1 becomes 0 and 30 becomes 25
     * for 26 sections; with no sections it returns -1.
     */
    public final int clampSectionIndex(final int section) {
        final int lower = Math.max(0, section);
        return Math.min(((Integer.parseInt("0") != 0) ? 1 : this.sections.length) - 1, lower);
    }

    /**
     * Refreshes the indicator once more, then posts a message that HideHandler handles after 1000
     * ms to hide it.
     */
    public final void scheduleHide() {
        this.updateIndicator();
        HideHandler handler;
        if (Integer.parseInt("0") != 0) {
            handler = null;
        }
        else {
            handler = new HideHandler();
        }
        this.hideHandler = handler;
        if (Integer.parseInt("0") == 0) {
            this.hideHandler.sendEmptyMessageDelayed(0, 1000L);
        }
        this.touching = false;
    }

    public final void updateIndicator() {
        // Only a non-empty selection makes the indicator VISIBLE (0); otherwise it is set to GONE
        // (8).
        if (this.selectedSection != null && !this.selectedSection.equals("")) {
            this.indicatorView.setVisibility(0);
            this.indicatorView.setText(this.selectedSection.toUpperCase());
        }
        else {
            this.indicatorView.setVisibility(8);
        }
        this.indicatorView.invalidate();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final float x = event.getX();
        final int action = event.getAction();
        switch (action) {
            default: {
                return true;
            }
            // ACTION_DOWN: touches left of the bar go to the default handling; on the bar, a Y of
            // 95 gives (95 - 20) / 30 = 2.5, floored to section 2.
            case 0: {
                if (x < this.barLeft) {
                    return super.onTouchEvent(event);
                }
                final float n = (event.getY() - this.topOffset) / this.sectionHeight;
                final int sectionIndex = this.clampSectionIndex((int) Math.floor(n));
                this.selectedSection = this.sections[sectionIndex];
                final SectionIndexer indexer = (SectionIndexer) this.listView.getAdapter();
                // Scrolls the list to the first row that the adapter reports for this section.
                this.listView.setSelection(indexer.getPositionForSection(sectionIndex));
                this.touching = true;
                return true;
            }
            // ACTION_UP: the condition reduces to touching or lifting on the bar; either case
            // schedules the hide and consumes the event.
            case 1: {
                if ((this.touching && x < this.barLeft) || !(x < this.barLeft)) {
                    this.scheduleHide();
                    return true;
                }
                return super.onTouchEvent(event);
            }
            // ACTION_MOVE repeats the down mapping but also updates the indicator, so the label
            // follows the finger while dragging.
            case 2: {
                if (x < this.barLeft) {
                    return super.onTouchEvent(event);
                }
                final float n = (event.getY() - this.topOffset) / this.sectionHeight;
                final int sectionIndex = this.clampSectionIndex((int) Math.floor(n));
                this.selectedSection = this.sections[sectionIndex];
                final SectionIndexer indexer = (SectionIndexer) this.listView.getAdapter();
                this.listView.setSelection(indexer.getPositionForSection(sectionIndex));
                this.updateIndicator();
                this.touching = true;
                return true;
            }
        }
    }

    /**
     * Hides the outer view's indicator when the delayed message from scheduleHide arrives, setting
     * it GONE (8) and redrawing it.
     */
    public class HideHandler extends Handler
    {
        private HideHandler() {}

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final View indicator = getIndicator(VerticalIndexBarView.this);
            indicator.setVisibility(8);
            getIndicator(this.getOuterView()).invalidate();
        }

        private VerticalIndexBarView getOuterView() {
            return VerticalIndexBarView.this;
        }
    }
}
