/*
 * Watches each global layout of a view and reports keyboard changes to a
 * KeyboardVisibilityDetector, whose open flag and last height it updates.
 */
package app.crypto;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;
    public final KeyboardVisibilityDetector detector;

    public KeyboardLayoutListener(final KeyboardVisibilityDetector detector,
                                  final View view) {
        this.detector = detector;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        final Rect visibleFrame = new Rect();
        view.getWindowVisibleDisplayFrame(visibleFrame);
        final int rootHeight = view.getRootView().getHeight();
        final int visibleFrameHeight = visibleFrame.bottom - visibleFrame.top;
        // The hidden part of the root view is taken as the keyboard; e.g. a 2000 px root with a
        // 1200 px visible frame gives 800, which is above 100, so open.
        final int newKeyboardHeight = rootHeight - visibleFrameHeight;
        if (detector.lastKeyboardHeight != newKeyboardHeight) {
            // More than 100 px hidden counts as an open keyboard
            if (newKeyboardHeight > 100) {
                detector.open = true;
            } else {
                detector.open = false;
            }
            // Closing reports a difference of 0; the starting height of -1 means the first
            // measured height differing from it is reported.
            detector.dispatchVisibility(detector.open, detector.open ? (newKeyboardHeight - detector.lastKeyboardHeight) : 0);
            detector.lastKeyboardHeight = newKeyboardHeight;
        }
    }
}
