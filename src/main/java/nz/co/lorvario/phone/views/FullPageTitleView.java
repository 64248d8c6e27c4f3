/*
 * Builds a full-page header inside a LinearLayout: setupTitle inflates the fullpage_title layout
 * and fills in the title, an optional subtitle and a cancel button, and the two show methods are
 * shortcuts that pass the shared cancel text. The headerAdded flag lets setup run only on the
 * first call, so later calls leave the header unchanged. hasBorder is read during that first
 * setup, so it must be set beforehand to change the title background. onLayout places every child
 * at the padded top-left corner instead of stacking them.
 */
package nz.co.lorvario.phone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.lifecycle.TextHelper;

import app.http3.ClickTracker;

import app.lifecycle.ViewUtils;

import app.ui2.ButtonStyles;

public class FullPageTitleView extends LinearLayout {
    /**
     * Set to TRUE by the first setupTitle call; while it is TRUE, setupTitle does nothing.
     */
    public Boolean headerAdded = Boolean.FALSE;
    /**
     * Read only inside the first setupTitle call; changing it after the header exists has no
     * visible effect.
     */
    public boolean hasBorder = false;

    public FullPageTitleView(Context context) {
        super(context);
    }

    public FullPageTitleView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public void showWithCancel(String titleKey, OnClickListener onCancel) {
        setupTitle(titleKey, null, getContext().getString(R.string.shared_buttonCancel), onCancel);
    }

    /**
     * The cancel button performs a back press through ViewUtils, and trackNavigation sits in
     * finally so it is recorded even if the back press throws.
     */
    public void showDismissable(String titleKey) {
        setupTitle(titleKey,null, getContext().getString(R.string.shared_buttonCancel), new OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {
                    ViewUtils.handleBackPress();
                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        });
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int count = getChildCount();
        // Every child is laid out at the top-left padding corner with its measured size shrunk by the opposite paddings.
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            // For example, with left and right padding of 8 and a measured width of 100, the child
            // spans x = 8 to 100, so it is 92 pixels wide.
            childAt.layout(paddingLeft, paddingTop, paddingLeft + childAt.getMeasuredWidth() - paddingRight,
                    paddingTop + childAt.getMeasuredHeight() - paddingBottom);
        }
    }

    public void setupTitle(String titleKey, String subTitle, String cancelButtonText, final OnClickListener onCancel) {
        TextView btnCancel;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (!this.headerAdded) {
            this.headerAdded = Boolean.TRUE;
            // Inflated without attaching and then added, so the findViewById calls below search
            // this view's tree, which now includes the header.
            View header = inflater.inflate(R.layout.fullpage_title, this, false);
            addView(header);
            TextView title = (TextView) findViewById(R.id.SharedPageHeader);
            title.setText(titleKey);
            // 8 is the accessibility event type for a focused view, so assistive services are told
            // the title has focus.
            title.sendAccessibilityEvent(8);
            btnCancel = (TextView) findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(onCancel);
            btnCancel.setText(cancelButtonText);
            // The cancel button's content description is its visible text followed by a suffix
            // produced by TextHelper.decode.
            StringBuilder append = new StringBuilder().append(cancelButtonText);
            int seed = TextHelper.getSeed();
            btnCancel.setContentDescription(append.append(TextHelper.decode(seed * 4 % seed == 0 ? "]uuvlj"
                    : TextHelper.decode(">8lk?$)*>!#.t5-{x*0\u007f'1`/523g0?k8no;?", 11), 31)).toString());
            TextView mSubTitle = (TextView) findViewById(R.id.txtSubTitle);
            // A null or empty subtitle sets the view to GONE (8), so it takes no space in the
            // header.
            if (subTitle == null || subTitle.length() == 0) {
                mSubTitle.setVisibility(8);
            } else {
                mSubTitle.setText(subTitle);
            }
            if (this.hasBorder) {
                LinearLayout titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
                // Paddings are read before the background is replaced, since a new background may reset them.
                int paddingTop = titleLayout.getPaddingTop();
                int paddingRight = titleLayout.getPaddingRight();
                int paddingLeft = titleLayout.getPaddingLeft();
                titleLayout.setBackgroundResource(R.drawable.title_background_no_border);
                // The bottom padding becomes the small-border dimension, while the other three
                // sides keep the values read before the background change.
                titleLayout.setPadding(paddingLeft, paddingTop, paddingRight, (int) getResources().getDimension(R.dimen.listitem_clickable_item_smallborder));
            }
            btnCancel.setBackground(ButtonStyles.CANCEL.getIcon().getDrawable());
        }
    }
}
