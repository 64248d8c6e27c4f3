/*
 * Reacts to each global layout pass of the shared container view by treating the gap between the
 * root view's height and the container's height as the keyboard height. When that gap changes and
 * exceeds 200 dp, the footer is set GONE and every registered VisibilityState is hidden at once.
 * Otherwise the footer is made VISIBLE and a NotifyListenersRunnable is posted to show them again.
 * The last gap seen is stored in the fragment's lastKeyboardHeight, so repeated passes with an
 * unchanged gap do nothing.
 */
package app.banking2;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.fnbpa.biz.R;

import app.lifecycle.TextHelper;
import app.logging.Logger;
import codec.StringCodec;

/*
Hides the footer and the registered listeners when the container view shrinks by more than 200 dp,
and shows them again otherwise.
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Supplies both the lastKeyboardHeight state and the dp-to-pixel conversion used below.
     */
    public final MainContainerFragment mainFragment;

    public KeyboardLayoutListener(MainContainerFragment mainContainerFragment) {
        mainFragment = mainContainerFragment;
    }

    @Override
    public void onGlobalLayout() {
        View rootView = MainContainerFragment.getContainerView().getRootView();
        // For example, a root view of 2000 px with a container of 1200 px gives a heightDiff of
        // 800.
        int heightDiff = rootView.getHeight() - MainContainerFragment.getContainerView().getHeight();

        View footer = MainContainerFragment.getContainerView().findViewById(R.id.footer_container);
        // If the container has no footer, the pass does nothing and lastKeyboardHeight is left as
        // it was.
        if (footer != null) {
            LinearLayout array = (LinearLayout) footer;
            // lastKeyboardHeight starts at -1, so the first pass with a real gap always gets past
            // this check.
            if (heightDiff == mainFragment.lastKeyboardHeight) {
                return;
            }

            int tagSeed = StringCodec.seed();
            String tag = StringCodec.decode(tagSeed * 3 % tagSeed != 0 ? StringCodec.decode("", 94) : "", -7);
            int prefixSeed = StringCodec.seed();
            String prefix = StringCodec.decode(prefixSeed * 2 % prefixSeed == 0 ? "" : StringCodec.decode("", 35), 1539);
            Logger.log(tag, prefix + heightDiff);
            // Recorded before branching, so the next layout pass with the same gap returns early
            // at the check above.
            mainFragment.lastKeyboardHeight = heightDiff;
            // The threshold is converted to pixels for the current density; at density 2.0 it is
            // 400 px, so a gap of 800 hides the footer.
            if (heightDiff > MainContainerFragment.dipToPxStatic(mainFragment, rootView.getContext(), 200.0f)) { // if more than 200 dp, its probably a keyboard...
                int hideTagSeed = StringCodec.seed();
                String hideTag = StringCodec.decode(hideTagSeed * 2 % hideTagSeed != 0 ? TextHelper.decode(89, "") : "", 188);
                int hideMessageSeed = StringCodec.seed();
                Logger.log(hideTag, StringCodec.decode(hideMessageSeed * 3 % hideMessageSeed != 0 ? StringCodec.decode("", 124) : "", 1025));
                array.setVisibility(View.GONE);

                if (MainContainerFragment.getLayoutListeners() != null) {
                    // Set all the registered listeners to a "GONE" state.
                    for (Object x : MainContainerFragment.getLayoutListeners()) {
                        // The cast is needed because getLayoutListeners returns a raw List.
                        VisibilityState visibilityState = (VisibilityState) x;
                        visibilityState.hide();
                    }
                }
            } else {
                int showTagSeed = StringCodec.seed();
                String showTag = StringCodec.decode(showTagSeed * 5 % showTagSeed != 0 ? TextHelper.decode(86, "") : "", 6);
                int showMessageSeed = StringCodec.seed();
                Logger.log(showTag, StringCodec.decode(showMessageSeed * 2 % showMessageSeed == 0 ? "" : StringCodec.decode("", 44), 68));
                array.setVisibility(View.VISIBLE);
                // Delay in milliseconds before the listeners are shown again.
                int spannedMessageDelay = 10;

                if (MainContainerFragment.getLayoutListeners() != null) {
                    // show the listeners again after a short delay
                    Handler handler = new Handler();
                    handler.postDelayed(new NotifyListenersRunnable(this), spannedMessageDelay);
                }
            }
        }
    }
}
