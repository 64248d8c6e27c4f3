/*
 * Second footer listener of AdvertPopup: it records the press, tells the callback onDismiss before
 * dismissing the PopUpView, and records navigation whether or not those calls throw.
 */
package app.advert;

import android.view.View;

import app.http3.ClickTracker;

public class DismissClickListener implements View.OnClickListener {
    public final AdvertPopup advertPopup;

    public DismissClickListener(AdvertPopup advertPopup) {
        this.advertPopup = advertPopup;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackViewPress(view);
        try {
            AdvertPopup.getCallback(advertPopup).onDismiss();
            AdvertPopup.getPopUpView(advertPopup).dismiss();
        } catch (Throwable th) {
            ClickTracker.trackNavigation();
            throw th;
        }
        ClickTracker.trackNavigation();
    }
}
