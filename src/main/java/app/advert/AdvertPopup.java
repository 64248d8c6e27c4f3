/*
 * Builds an advert popup inside the activity's PopUpView and passes the user's choice back through
 * an AdvertCallback. show pairs a body made by createView (icon, title, message) with a footer
 * made by createFooter, whose buttons get three click listeners in order. The first closes the
 * popup and runs onAccept through close. The second is a DismissClickListener, which calls
 * onDismiss and then dismisses. The third dismisses without calling the callback. Each listener
 * records the press first and records navigation even when its action throws.
 */
package app.advert;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.fingerprint.DebugSettings;
import app.http3.ClickTracker;
import app.ui2.TintableDrawable;

import footer.FooterStyle;

import com.fnbpa.biz.R;

import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.PopUpView;
import nz.co.lorvario.phone.views.TintedImageView;

public class AdvertPopup {
    public final Activity activity;
    public final TintableDrawable advert;
    public final String title;
    public final String message;
    public final String primaryLabel;
    public final String secondaryLabel;
    public final AdvertCallback callback;
    public final PopUpView popUpView;

    /**
     * The PopUpView is looked up here, once, so the activity's current layout must already contain
     * R.id.popupview when the popup is constructed.
     */
    public AdvertPopup(Activity activity, TintableDrawable advert, String title, String message, String primaryLabel, String secondaryLabel, AdvertCallback callback) {
        this.activity = activity;
        this.advert = advert;
        this.title = title;
        this.message = message;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.callback = callback;

        // findViewById returns null when the current layout has no view with this id.
        this.popUpView = activity.findViewById(R.id.popupview);
    }

    /**
     * The static accessors let the anonymous listeners below and DismissClickListener reach the
     * callback and the PopUpView.
     */
    public static AdvertCallback getCallback(AdvertPopup advertPopup) {
        return advertPopup.callback;
    }

    public static PopUpView getPopUpView(AdvertPopup advertPopup) {
        return advertPopup.popUpView;
    }

    public final View createView() {
        // Inflating with a null parent means the layout's root is not attached here;
        // showWithFooter receives it detached.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.advert_popup, null);
        TintedImageView advertIcon = inflate.findViewById(R.id.advert_icon);
        TextView advertTitle = inflate.findViewById(R.id.advert_title);
        TextView advertMessage = inflate.findViewById(R.id.advert_message);

        advertIcon.setImage(advert);
        advertTitle.setText(title);
        advertMessage.setText(message);
        return inflate;
    }

    public void show() {
        popUpView.showWithFooter(createView(), createFooter());
        DebugSettings.setEnabled(false);
    }

    public final FooterView createFooter() {
        FooterView footerView = new FooterView(activity);
        footerView.dispatchButtons(FooterStyle.DEFAULT, primaryLabel, secondaryLabel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {
                    // onAccept is handed to close as a Runnable instead of being called directly,
                    // so PopUpView.close decides when the callback runs.
                    getPopUpView(AdvertPopup.this).close(new Runnable() {
                        @Override
                        public void run() {
                            getCallback(AdvertPopup.this).onAccept();
                        }
                    });
                }
                finally {
                    // The finally block records navigation even when close throws.
                    ClickTracker.trackNavigation();
                }
            }
        }, new DismissClickListener(this), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {
                    // Unlike DismissClickListener, this listener only dismisses, so
                    // AdvertCallback.onDismiss is not called on this path.
                    getPopUpView(AdvertPopup.this).dismiss();
                }
                finally {
                    ClickTracker.trackNavigation();
                }
            }
        }, true);
        return footerView;
    }

    /**
     * Implementations supply onAccept for the first footer listener and onDismiss for
     * DismissClickListener.
     */
    public static abstract class AdvertCallback {
        public abstract void onAccept();

        public abstract void onDismiss();
    }

}
