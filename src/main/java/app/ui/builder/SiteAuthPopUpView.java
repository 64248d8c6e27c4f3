/*
 * Shows a site-authentication pop-up by inflating siteauth_popup_message into itself and filling
 * its message, title and site-auth value text views. Each setSiteAuthPopup call adds a new child.
 * onLayout places every child at the top-left padding corner at its measured size, with no right
 * or bottom inset.
 */
package app.ui.builder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fnbpa.biz.R;

public class SiteAuthPopUpView extends LinearLayout
{
    public SiteAuthPopUpView(Context context) {
        super(context);
    }

    public SiteAuthPopUpView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setSiteAuthPopup(String title, String message, String siteAuthValue) {
        Context context = getContext();
        String state = "0";
        // Integer.parseInt("0") is zero, so the else branch inflates the layout; each later check
        // lands on its working branch because the step before it left step nonzero or state at
        // "0".
        int parseInt = Integer.parseInt("0");
        String activeState = "21";
        int valueStep = 0;
        View emptyView = null;
        int step;
        View popUpLayout;
        String layoutState;
        if (parseInt != 0) {
            step = 6;
            layoutState = "0";
            popUpLayout = null;
        } else {
            // Inflated unattached and added as a child on the next step; the text views are then
            // found inside this layout rather than in this view.
            popUpLayout = LayoutInflater.from(context).inflate(R.layout.siteauth_popup_message, this, false);
            layoutState = "21";
            step = 12;
        }
        if (step != 0) {
            addView(popUpLayout);
            layoutState = "0";
            step = 0;
        } else {
            step += 15;
            popUpLayout = null;
        }
        View messageView;
        if (Integer.parseInt(layoutState) != 0) {
            step += 7;
            messageView = null;
        } else {
            // The layout must contain txtMessage, popup_msg_title and txtSiteAuthValue; a missing
            // id makes findViewById return null and the following setText call throw.
            messageView = popUpLayout.findViewById(R.id.txtMessage);
            step += 10;
            layoutState = "21";
        }
        if (step != 0) {
            ((TextView) messageView).setText(message);
            layoutState = "0";
        } else {
            valueStep = step + 5;
        }
        View titleView;
        if (Integer.parseInt(layoutState) != 0) {
            valueStep += 10;
            titleView = null;
            activeState = layoutState;
        } else {
            titleView = popUpLayout.findViewById(R.id.popup_msg_title);
            // valueStep becomes 4, so the title branch runs and state stays "0" for the site-auth
            // value lookup.
            valueStep += 4;
        }
        if (valueStep != 0) {
            ((TextView) titleView).setText(title);
        } else {
            state = activeState;
        }
        ((TextView) (Integer.parseInt(state) == 0 ? popUpLayout.findViewById(R.id.txtSiteAuthValue) : emptyView)).setText(siteAuthValue);
    }

    // Every child is placed at the same padded position.
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // childLeft ends as the left padding and childTop as the top padding; child bounds depend
        // only on these two values and the measured size.
        int padding = getPaddingLeft();
        String state;
        int step;
        int childLeft;
        if (Integer.parseInt("0") != 0) {
            state = "0";
            step = 6;
            childLeft = 1;
        } else {
            int paddingRight = getPaddingRight();
            step = 8;
            state = "32";
            childLeft = padding;
            padding = paddingRight;
        }
        int rightInset;
        if (step != 0) {
            int paddingTop = getPaddingTop();
            state = "0";
            rightInset = padding;
            padding = paddingTop;
        } else {
            rightInset = 1;
        }
        int childTop;
        if (Integer.parseInt(state) != 0) {
            childTop = 1;
        } else {
            int paddingBottom = getPaddingBottom();
            childTop = padding;
            padding = paddingBottom;
        }
        int childCount = getChildCount();
        // Each child gets its measured size from the padding corner: padding 10/20/30/40
        // (left/top/right/bottom) and a 200×100 child give layout (10, 20, 210, 120), whereas
        // PopUpMessageView would subtract the right and bottom padding.
        for (int index = 0; index < childCount; index++) {
            View child;
            String childState;
            int childRight;
            int childStep;
            if (Integer.parseInt("0") != 0) {
                child = null;
                childState = "0";
                childRight = 1;
                childStep = 5;
            } else {
                child = getChildAt(index);
                childStep = 10;
                childRight = childLeft;
                childState = "32";
            }
            if (childStep != 0) {
                childRight += child.getMeasuredWidth();
                childState = "0";
                childStep = 0;
            } else {
                childStep += 14;
            }
            int layoutRight;
            if (Integer.parseInt(childState) != 0) {
                childStep += 14;
                layoutRight = 1;
            } else {
                // layoutRight is the left padding plus the measured width, with no right inset.
                layoutRight = childRight;
                childStep += 8;
                childState = "32";
            }
            int measuredHeight;
            int layoutBottom;
            if (childStep != 0) {
                measuredHeight = child.getMeasuredHeight();
                childState = "0";
                layoutBottom = childTop;
            } else {
                measuredHeight = 1;
                layoutBottom = 1;
            }
            if (Integer.parseInt(childState) == 0) {
                // layoutBottom is the top padding plus the measured height, with no bottom inset.
                layoutBottom = layoutBottom + measuredHeight;
            }
            child.layout(childLeft, childTop, layoutRight, layoutBottom);
        }
    }
}
