/*
 * A popup presenter for the transfers screen. It keeps a reference to the TransfersFragment so
 * popup buttons can act on it. getClickListener lazily builds a map from button type to listener,
 * with one entry that reloads the fragment and closes the popup and another that only closes it.
 * Entries in that map override whatever listener the base class would supply for the same type.
 */
package app.transfer.list;

import android.view.View;

import app.banking2.PopupPresenter;
import app.http3.ClickTracker;
import app.lifecycle.TextHelper;
import nz.co.lorvario.phone.modules.transfers.fragments.TransfersFragment;
import app.text.TextDecoder;

import java.util.HashMap;

public class TransferClickHandler extends PopupPresenter {
    public TransfersFragment fragment;

    public void setFragment(final TransfersFragment fragment) {
        this.fragment = fragment;
    }

    public HashMap<String, View.OnClickListener> clickListeners;

    public static void closePopup(final TransferClickHandler handler) {
        handler.hidePopup();
    }

    /**
     * Override to provide custom OnClickListener for Popup buttons
     *
     * @return OnClickListener for the given button type
     */
    @Override
    public View.OnClickListener getClickListener(String type) {
        View.OnClickListener listener = super.getClickListener(type);
        // The map is built once, on the first lookup, and reused afterwards. The reload entry
        // needs setFragment to have been called before that button is pressed.
        if (clickListeners == null) {
            clickListeners = new HashMap<String, View.OnClickListener>();
            int seed = TextDecoder.seed();
            clickListeners.put(TextDecoder.decode(seed * 4 % seed != 0 ? TextHelper.inject(14, "") : "", 53), new ReloadClickListener(this));
            int otherSeed = TextDecoder.seed();
            // This listener only hides the popup, still wrapped in the same press and navigation
            // tracking as the reload button.
            clickListeners.put(TextDecoder.decode(otherSeed * 4 % otherSeed == 0 ? "" : TextDecoder.decode("", 1), 166), new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    ClickTracker.trackViewPress(view);
                    try {
                        hidePopup();
                    } finally {
                        ClickTracker.trackNavigation();
                    }
                }
            });
        }

        // Only perform special handling if we need to
        if (listener == null || clickListeners.containsKey(type)) {
            // A type held in the map always wins over the base listener. When the base returns
            // null and the type is not in the map, this returns null.
            return clickListeners.get(type);
        }

        // Reached only when the base class supplied a listener for a type this handler does not
        // override.
        return listener;
    }
}
