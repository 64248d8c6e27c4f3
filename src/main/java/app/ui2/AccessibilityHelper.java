package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import com.fnbpa.biz.R;

import app.lifecycle.TextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class containing helper methods for use with accessibility features.
 */
public class AccessibilityHelper {

    /**
     * Hides the containers from accessibility and sends the accessibility focus to the loading image.
     *
     * @param activity Activity to focus the loading image of.
     */
    public static void focusLoadingView(Activity activity) {
        setContainersAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, activity);
        View loadingImageView = activity.findViewById(R.id.imageViewLoadingBackground);
        if (loadingImageView != null) {
            sendFocusEventDelayed(loadingImageView, 100);
        }
    }

    /**
     * Replaces the first two characters of the text with a decoded prefix.
     *
     * @param inString text whose beginning is replaced
     * @return text with the new prefix
     */
    public static String replacePrefix(String inString) {
        if (inString.contains("")) {
            inString = TextHelper.transformText(4, "").concat(inString.substring(2));
        }
        return inString;
    }


    /**
     * Splits the text on spaces and spaces out the characters of every word
     * that matches a decoded pattern.
     *
     * @param inString Text to process.
     * @return String with the matching words' characters divided by white space.
     */
    public static String spaceOutLetters(String inString) {
        String outString = "";
        String[] stringArray = inString.split(" ");
        for (String string : stringArray) {
            if (string.matches(TextHelper.transformText(-17, ""))) {
                for (char character : string.toCharArray()) {
                    outString = outString + character + " ";
                }
            } else {
                outString = outString + string + " ";
            }
        }
        return outString;
    }


    /**
     * Removes matches of a decoded pattern, then replaces matches of a second
     * decoded pattern with decoded text.
     *
     * @param inputString text to process
     * @return processed text, or an empty string for empty input
     */
    public static String applyDecodedReplacements(String inputString) {
        String outputString = "";
        if (!TextUtils.isEmpty(inputString)) {

            String pattern1 = TextHelper.transformText(3, "");
            outputString = inputString.replaceAll(pattern1, "");

            String pattern2 = TextHelper.transformText(3, "");
            outputString = outputString.replaceAll(pattern2, TextHelper.transformText(178, ""));

        }
        return outputString;
    }

    /**
     * Replaces matches of a decoded pattern with decoded text.
     *
     * @param indicatorText text to process
     * @return processed text, or an empty string for empty input
     */
    public static String replaceDecodedPattern(String indicatorText) {
        String outputString = "";
        if (!TextUtils.isEmpty(indicatorText)) {
            String pattern3 = TextHelper.transformText(-81, "");
            outputString = indicatorText.replaceAll(pattern3, TextHelper.transformText(3, ""));
        }
        return outputString;
    }

    /**
     * Checks if any view in the provided hierarchy has accessibility focus
     *
     * @param root hierarchy to start the search at
     * @return True if a descendant, or the root when it is not a group, has accessibility focus, false otherwise.
     */
    public static boolean hasAccessibilityFocus(View root) {
        // Breadth-first traversal
        List<View> toCheck = new ArrayList<View>();
        List<View> checked = new ArrayList<View>();
        toCheck.add(root);
        while (!toCheck.isEmpty()) {
            View curView = toCheck.remove(0);
            checked.add(curView);
            if (curView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) curView;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child.isAccessibilityFocused()) {
                        return true;
                    } else {
                        toCheck.add(child);
                    }
                }
            } else if (curView.isAccessibilityFocused()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delays sending the focus to an ImageView
     *
     * @param activity    hosting the image view
     * @param delayMillis number of milliseconds delay before sending the focus
     */
    public static void focusFirstImage(final Activity activity,
                                       final int delayMillis) {
        final View v = activity.findViewById(R.id.imageView2);
        ((ImageView) v).requestFocus();
        sendFocusEventDelayed(v, delayMillis);
    }

    /**
     * Sets the accessibility importance of the app and menu containers.
     *
     * @param importantForAccessibility Set to one of the TalkBack options e.g.
     *                                  View.IMPORTANT_FOR_ACCESSIBILITY_YES etc.
     * @param activity                  Activity whose containers should have their focus set.
     */
    public static void setContainersAccessibility(int importantForAccessibility,
                                                  Activity activity) {
        if (activity != null) {
            activity.findViewById(R.id.fullAppContainer).
                    setImportantForAccessibility(importantForAccessibility);
            activity.findViewById(R.id.menuFullContainer).
                    setImportantForAccessibility(importantForAccessibility);
        }
    }

    /**
     * Checks if accessibility service is on
     *
     * @return true if service is on, false if not
     */
    public static boolean isAccessibilityEnabled(final Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService("accessibility");
        return manager.isEnabled();
    }

    /**
     * Makes the containers important for accessibility and sends the focus to a view after a delay.
     *
     * @param viewArg     view to focus
     * @param activity    activity owning the containers
     * @param delayMillis delay before the focus event is sent
     */
    public static void focusViewDelayed(final View viewArg, Activity activity, int delayMillis) {
        setContainersAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES, activity);
        sendFocusEventDelayed(viewArg, delayMillis);
    }

    /**
     * Sends a focus accessibility event from the view after a delay.
     *
     * @param view        view sending the event
     * @param delayMillis delay before the event is sent
     */
    public static void sendFocusEventDelayed(final View view, final int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }, delayMillis);
    }

    /**
     * Hides the containers from accessibility and sends the focus to the view with the given id.
     *
     * @param viewId      id of the view to focus
     * @param activity    activity containing the view
     * @param delayMillis delay before the focus event is sent
     */
    public static void focusViewById(int viewId, Activity activity, int delayMillis) {
        setContainersAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, activity);
        sendFocusEventDelayed(activity.findViewById(viewId), delayMillis);
    }

    /**
     * Helper method for setting the before traversal for an accessibility scrolled view.
     *
     * @param viewToScroll  View that will be scrolled.
     * @param scrollToViewId View to scroll to.
     */
    public static void setTraversalOrderBefore(View viewToScroll, int scrollToViewId) {
        viewToScroll.setAccessibilityTraversalBefore(scrollToViewId);
    }

    /**
     * Announces the text through the accessibility service.
     *
     * @param view view making the announcement
     * @param text text to announce
     */
    public static void announceText(final View view, final CharSequence text) {
        view.announceForAccessibility(text);
    }
}
