package app.transfer.list;

import android.view.View;

import app.http3.ClickTracker;

/**
 * Handles clicks on the reload button: reloads the fragment and hides the popup
 */
public class ReloadClickListener implements View.OnClickListener {
	private final TransferClickHandler handler;

	public ReloadClickListener(TransferClickHandler handler) {
        this.handler = handler;
    }

	@Override
	public void onClick(final View view) {
        ClickTracker.trackViewPress(view);
		try {
            this.handler.fragment.reload();
			TransferClickHandler.closePopup(this.handler);
		} finally {
            ClickTracker.trackNavigation();
        }
	}
}
