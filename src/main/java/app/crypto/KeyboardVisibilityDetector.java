/*
 * Holds keyboard visibility state and fans changes out to its listeners. startListening attaches a
 * KeyboardLayoutListener to the activity's content view, which writes open and lastKeyboardHeight
 * and calls dispatchVisibility.
 */
package app.crypto;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import app.screen.ProgressListener;

public class KeyboardVisibilityDetector {

    public boolean open = false;

    public int lastKeyboardHeight = -1;

    /**
     * Overwritten by each startListening, so stopListening removes only the latest listener and
     * should be given the same activity.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    /**
     * Filled by callers directly; each listener gets the open flag and the height difference.
     */
    public List<ProgressListener> listeners = new ArrayList<>();


    public void stopListening(final Activity act) {
        final View contentView = act.findViewById(android.R.id.content);
        final ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
    }

    public void startListening(final Activity act) {
        final View contentView = act.findViewById(android.R.id.content);
        layoutListener = new KeyboardLayoutListener(this, contentView);
        final ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
    }

    public final void dispatchVisibility(boolean isKeyboardOpen, int heightDiffer) {
        for (ProgressListener listener : listeners) {
            listener.onProgress(isKeyboardOpen, heightDiffer);
        }
    }
}
