/*
 * Offers fingerprint login setup when the device has no fingerprint enrolled. initialize checks
 * the enrolment status and, only for NOT_ENROLLED, hands the controller a popup view and a
 * two-button modal footer. The view's title comes from the R string table and its content from the
 * resource provider. The footer's clicks are forwarded back to the same controller.
 */
package app.auth3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.cheque.ContextInitializer;
import app.cheque.FooterListener;
import app.fingerprint.FingerprintUtils;
import footer.FooterStyle;
import app.http3.ClickTracker;
import app.strings.StringDecoder;
import app.template.ResourceProvider;
import app.ui2.ButtonStyles;

import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.TintedImageView;

public class FingerprintSetupPresenter implements ContextInitializer {

    public FooterListener controller;

    public FingerprintSetupPresenter(FooterListener controller) {
        this.controller = controller;
    }

    @Override
    public void initialize(Context context) {
        // only show if no Fingerprint
        if(FingerprintUtils.getStatus(context) == FingerprintUtils.Status.NOT_ENROLLED) {
            controller.bindFooter(createView(context), createFooter(context));
        }
    }

    public final View createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because the parent is null, the inflated root's layout parameters are not applied here.
        View view = inflater.inflate(R.layout.login_auth_setup_popup, null);
        TintedImageView icon = view.findViewById(R.id.AuthSetupIcon);
        icon.setImage(ButtonStyles.FINGERPRINT.getIcon());
        TextView titleView = view.findViewById(R.id.AuthSetupTitle);
        titleView.setText(R.string.login_fingerprintLoginSetupTitle);
        TextView contentView = view.findViewById(R.id.AuthSetupContent);
        // the resource key is stored encoded
        int key = StringDecoder.key();
        // The content text is looked up by key from the shared ResourceProvider instance, not from
        // the R string table used for the title.
        String content = ResourceProvider.getInstance().getStringResource(
                StringDecoder.decode(key * 2 % key != 0 ? StringDecoder.decode("", 81) : "ii`agUmecijba`zzaZx\u007fptHyikoCnlwakr", 5));
        contentView.setText(content);
        return view;
    }

    public final FooterView createFooter(Context context) {
        FooterView footer = new FooterView(context);

        // The first click handler calls onLoadStarted and the second calls onLoadFinished; each
        // records the pressed view first.
        footer.configureModal(FooterStyle.MODAL,
                context.getString(R.string.login_fingerprintLoginNotEnrolledButtonSettings),
                context.getString(R.string.login_touchidEnrolledButtonCancel),
                v -> {
                    ClickTracker.trackViewPress(v);
                    try {
                        controller.onLoadStarted();
                    } finally {
                        // Because this runs in finally, navigation is tracked even when the
                        // controller call throws.
                        ClickTracker.trackNavigation();
                    }
                },
                v -> {
                    ClickTracker.trackViewPress(v);
                    try {
                        controller.onLoadFinished();
                    } finally {
                        ClickTracker.trackNavigation();
                    }
                },
                true);

        return footer;
    }
}
