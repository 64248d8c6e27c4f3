/*
 * Builds a toggle button from the common_image_text_buttons layout: configure inflates it, sets
 * the icon and unselected text, and attaches a click listener that flips the inner layout's
 * selected state. The selected state lives only in imageTextLayout.isSelected(), and each flip
 * swaps the text, the optional view id and the content description together. The static getters
 * give the anonymous listener access to the instance fields. The fields stay null until configure
 * runs, and each call adds another inflated button to this layout.
 */
package nz.co.lorvario.phone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fnbpa.biz.R;

import nz.co.lorvario.toolkit.ui.WrapWidthTextView;

import app.http3.ClickTracker;

import app.lifecycle.ViewUtils;

import app.ui2.ButtonStyles;

public class ImageButtonWithTextView extends LinearLayout {
    /**
     * Assigned by configure; the three view fields are null before the first call.
     */
    public View buttonView;
    public LinearLayout imageTextLayout;
    public WrapWidthTextView textView;

    public ImageButtonWithTextView(Context context) {
        super(context);
    }

    public ImageButtonWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static accessors used by the click listener to read the current fields of the enclosing
     * instance.
     */
    public static LinearLayout getImageTextLayout(ImageButtonWithTextView instance) {
        return instance.imageTextLayout;
    }

    public static View getButtonView(ImageButtonWithTextView instance) {
        return instance.buttonView;
    }

    public static WrapWidthTextView getTextView(ImageButtonWithTextView instance) {
        return instance.textView;
    }

    /**
     * Returns the inner layout that receives clicks, not the outer buttonView.
     */
    public View getImageTextClickButton() {
        return this.imageTextLayout;
    }

    public void configure(final String unselectedText, final String selectedText, ButtonStyles buttonStyle, final OnClickListener onClickListener, final int unselectedId, final int selectedId, final String unselectedDescription, final String selectedDescription) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        this.buttonView = inflater.inflate(R.layout.common_image_text_buttons, this, false);
        this.imageTextLayout = (LinearLayout) this.buttonView.findViewById(R.id.click_button_image_text);
        TintedImageView image = (TintedImageView) this.buttonView.findViewById(R.id.click_button_image);
        final String selectedStatus = getContext().getString(R.string.shared_accessibilityElementSelectedStatus);
        final String unSelectedStatus = getContext().getString(R.string.shared_accessibilityElementNotSelectedStatus);
        image.setImage(buttonStyle.getIcon());
        this.imageTextLayout.setClickable(true);
        this.textView = (WrapWidthTextView) this.buttonView.findViewById(R.id.click_button_text);
        this.textView.setText(unselectedText);
        // Switches to the dark text appearance when ViewUtils judges the current text color to
        // need it.
        if (ViewUtils.needsDarkStyle(this.textView.getCurrentTextColor())) {
            this.textView.setTextAppearance(R.style.common_remember_me_image_button_text_dark);
        }
        // -1 keeps the id from the layout; any other value replaces the text view's id, and the
        // listener applies the same rule when toggling.
        if (unselectedId != -1) {
            this.textView.setId(unselectedId);
        }
        this.buttonView.setFocusable(true);
        this.buttonView.setContentDescription(unselectedDescription);
        // Toggles the button between its unselected and selected text, id and description.
        this.imageTextLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {
                    // A click toggles only when selectedText is non-null; with null selectedText
                    // neither branch runs, only the caller's listener fires, and the button stays
                    // unselected.
                    if (!ImageButtonWithTextView.getImageTextLayout(ImageButtonWithTextView.this).isSelected() && selectedText != null) {
                        // The selected-status string is set here and then overwritten by
                        // selectedDescription at the end of this branch.
                        ImageButtonWithTextView.getButtonView(ImageButtonWithTextView.this).setContentDescription(selectedStatus);
                        ImageButtonWithTextView.getTextView(ImageButtonWithTextView.this).setText(selectedText);
                        ImageButtonWithTextView.getImageTextLayout(ImageButtonWithTextView.this).setSelected(true);
                        if (selectedId != -1) {
                            ImageButtonWithTextView.getTextView(ImageButtonWithTextView.this).setId(selectedId);
                        }
                        ImageButtonWithTextView.getButtonView(ImageButtonWithTextView.this).setContentDescription(selectedDescription);
                    } else if (ImageButtonWithTextView.getImageTextLayout(ImageButtonWithTextView.this).isSelected() && selectedText != null) {
                        ImageButtonWithTextView.getTextView(ImageButtonWithTextView.this).setText(unselectedText);
                        ImageButtonWithTextView.getImageTextLayout(ImageButtonWithTextView.this).setSelected(false);
                        View imageTextLayout = ImageButtonWithTextView.getImageTextLayout(ImageButtonWithTextView.this);
                        // The not-selected status and the unselected description are joined with
                        // no separator and announced as one message.
                        StringBuilder sb = new StringBuilder();
                        sb.append(unSelectedStatus);
                        sb.append(unselectedDescription);
                        imageTextLayout.announceForAccessibility(sb.toString());
                        if (unselectedId != -1) {
                            ImageButtonWithTextView.getTextView(ImageButtonWithTextView.this).setId(unselectedId);
                        }
                        ImageButtonWithTextView.getButtonView(ImageButtonWithTextView.this).setContentDescription(unselectedDescription);
                    }
                    // The caller's listener runs after the state flip, so isSelected already
                    // returns the new value when it is called.
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                } finally {
                    // In finally, so navigation is recorded even if the caller's listener throws.
                    ClickTracker.trackNavigation();
                }
            }
        });
        // Calling configure again adds a second button, and the fields then point only at the
        // newest one.
        addView(this.buttonView);
    }
}
