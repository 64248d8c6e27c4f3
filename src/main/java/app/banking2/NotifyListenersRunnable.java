/*
 * Posted with a delay by KeyboardLayoutListener once the keyboard gap drops below its threshold.
 */
package app.banking2;

/**
 * Shows all registered layout listeners again.
 */
public class NotifyListenersRunnable implements Runnable {

    public final KeyboardLayoutListener listener;

    public NotifyListenersRunnable(KeyboardLayoutListener keyboardLayoutListener) {
        listener = keyboardLayoutListener;
    }

    @Override
    public void run() {
        // No null check is made here; the list was already found non-null before this was posted.
        for (Object x : MainContainerFragment.getLayoutListeners()) {
            VisibilityState visibilityState = (VisibilityState) x;
            visibilityState.show();
        }
    }
}
