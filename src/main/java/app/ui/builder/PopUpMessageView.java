/*
 * Shows a title and message in a pop-up by inflating one of two layouts into itself and filling
 * its text views. setTitleAndMessage picks the long layout only for messages over 200 characters
 * on devices whose manufacturer doesn't match a string produced by TextHelper, then adds the
 * inflated view as a child. onLayout places every child inside the padding, reducing its size by
 * the right and bottom padding.
 */
package app.ui.builder;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.lifecycle.TextHelper;

public class PopUpMessageView extends LinearLayout
{
    public PopUpMessageView(Context context) {
        super(context);
    }

    public PopUpMessageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setTitleAndMessage(String title, String message) {
        Context context = getContext();
        String state = "0";
        // Integer.parseInt("0") is zero, so the working else branches run: the default layout
        // becomes popup_message and factor becomes 27.
        int parseInt = Integer.parseInt("0");
        String activeState = "31";
        View emptyView = null;
        int seed = 1;
        String layoutState;
        int step;
        LayoutInflater inflater;
        int layoutRes;
        if (parseInt != 0) {
            layoutState = "0";
            step = 14;
            inflater = null;
            layoutRes = 1;
        } else {
            inflater = LayoutInflater.from(context);
            step = 4;
            layoutRes = R.layout.popup_message;
            layoutState = "31";
        }
        int titleStep = 0;
        int factor;
        if (step != 0) {
            factor = 27;
            layoutState = "0";
        } else {
            layoutRes = 1;
            factor = 0;
        }
        int key;
        if (Integer.parseInt(layoutState) != 0) {
            key = 1;
        } else {
            // key is 27 × 9 = 243 and is passed to TextHelper along with the seed TextHelper
            // returns.
            seed = TextHelper.getSeed();
            key = factor * 9;
        }
        // The leading ! negates the whole equalsIgnoreCase result: the long layout is used only
        // when the manufacturer does not match and the message has more than 200 characters (201
        // selects it, 200 does not); otherwise popup_message. seed decides which of the two
        // encoded strings is transformed.
        View inflate = inflater.inflate(!TextHelper.transformText(key, seed * 4 % seed != 0 ? TextHelper.transformText(56, "))4)-$0.uqlr|") : " 58%\"6>")
                .equalsIgnoreCase(Build.MANUFACTURER) && message.length() > 200 ? R.layout.popup_message_long : layoutRes, this,
                false);
        int nextStep;
        if (Integer.parseInt("0") != 0) {
            nextStep = 8;
            activeState = "0";
            inflate = null;
        } else {
            // Inflated with attachToRoot false, so it is added here; each call adds another child,
            // and onLayout places all of them at the same spot.
            addView(inflate);
            nextStep = 2;
        }
        View messageView;
        if (nextStep != 0) {
            // nextStep is 2, so titleStep stays 0 and state stays "0", which sends the next check
            // into setting the message.
            messageView = inflate.findViewById(R.id.txtMessage);
        } else {
            titleStep = nextStep + 14;
            state = activeState;
            messageView = null;
        }
        if (Integer.parseInt(state) != 0) {
            titleStep += 10;
        } else {
            ((TextView) messageView).setText(message);
            // titleStep becomes 7, so the title is looked up in inflate rather than taken from the
            // null emptyView.
            titleStep += 7;
        }
        ((TextView) (titleStep != 0 ? inflate.findViewById(R.id.popup_msg_title) : emptyView)).setText(title);
    }

    // Every child is placed at the same padded position.
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The four paddings pass through the shuffled padding variable: childLeft ends as left,
        // rightInset as right, childTop as top, and padding as bottom.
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
            step = 11;
            state = "18";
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
        // Each child starts at the padding corner and spans its measured size less the right and
        // bottom padding: with padding 10/20/30/40 (left/top/right/bottom) and a 200×100 child,
        // layout is (10, 20, 180, 80).
        for (int index = 0; index < childCount; index++) {
            View child;
            String childState;
            int childRight;
            int childStep;
            if (Integer.parseInt("0") != 0) {
                child = null;
                childState = "0";
                childRight = 1;
                childStep = 14;
            } else {
                child = getChildAt(index);
                childStep = 7;
                childRight = childLeft;
                childState = "18";
            }
            if (childStep != 0) {
                childRight += child.getMeasuredWidth();
                childState = "0";
                childStep = 0;
            } else {
                childStep += 6;
            }
            int layoutRight;
            if (Integer.parseInt(childState) != 0) {
                childStep += 4;
                layoutRight = 1;
            } else {
                layoutRight = childRight - rightInset;
                childStep += 5;
                childState = "18";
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
                layoutBottom = layoutBottom + measuredHeight - padding;
            }
            // The bounds passed into onLayout are not consulted; positions come only from padding
            // and measured size.
            child.layout(childLeft, childTop, layoutRight, layoutBottom);
        }
    }
}
