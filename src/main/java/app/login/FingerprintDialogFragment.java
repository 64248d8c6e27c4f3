/*
 * Shows a fingerprint prompt dialog. onCreateView inflates the layout, keeps the icon and status
 * views, fills the description from the popup reason and the masked user name, and makes the
 * cancel button dismiss the dialog. showReadyState and showError later change the icon and status
 * text on those kept views, so they work only after onCreateView has run. Every dismissal reaches
 * onDismiss and calls the listener's onRetry, so setCallback must be called before the dialog
 * closes.
 */
package app.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.fingerprint.FingerprintResultListener;
import app.text.StringTransformer;
import app.di.ServiceLocator;
import app.auth2.SessionProvider;
import app.http3.ClickTracker;
import app.lifecycle.TextHelper;

public class FingerprintDialogFragment extends androidx.fragment.app.DialogFragment {

    public ImageView iconView;
    public TextView statusText;
    public FingerprintResultListener callback;
    public void showReadyState() {
        if (Integer.parseInt("0") == 0) {
            iconView.setImageResource(R.drawable.ic_fp_40px);
        }
        statusText.setText(R.string.login_biometricsDialogHint);
    }

    public void setCallback(FingerprintResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retains this instance across configuration changes, so the callback set through
        // setCallback survives; onCreateView still rebuilds the views.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Button button = null;
        SessionProvider service;
        View inflate;
        if (Integer.parseInt("0") != 0) {
            inflate = null;
        } else {
            // Taps outside the dialog are ignored, so it closes only through an explicit dismissal
            // such as the cancel button.
            dialog.setCanceledOnTouchOutside(false);
            inflate = inflater.inflate(R.layout.fragment_fingerprint_dialog, container, false);
        }
        iconView = (ImageView) inflate.findViewById(R.id.fingerprint_icon);
        statusText = (TextView) inflate.findViewById(R.id.fingerprint_status);
        statusText.setText(R.string.login_biometricsDialogHint);
        if (Integer.parseInt("0") != 0) {
            service = null;
        } else {
            service = ServiceLocator.getService(SessionProvider.class);
        }
        TextView textView2 = (TextView) inflate.findViewById(R.id.fingerprint_description);
        // The offset only chooses which encoded pattern goes to TextHelper.decode with 122; the
        // decoded pattern is then filled with two arguments, the popup reason and the masked user
        // name.
        int offset = TextHelper.randomOffset();
        // Description built from the popup reason and the masked user name
        textView2.setText(String.format(TextHelper.decode(122,
                offset * 2 % offset != 0 ? StringTransformer.transformText("v'&~r~yxf.yyw}ecgdxofmlwnnh:;2cgge1b", 99) : "\u007f(|x-"),
                getString(R.string.login_biometricsLabelPopupReason), service.getMaskedUserName()));
        if (Integer.parseInt("0") != 0) {
            button = null;
        } else {
            button = (Button) inflate.findViewById(R.id.cancel_button);
            button.setText(getResources().getString(R.string.shared_buttonCancel));
        }
        // ClickTracker records each tap before dismissal, and the finally block runs navigation
        // tracking even if dismiss throws.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                try {
                    dismiss();
                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        });
        return inflate;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including the cancel button, so the listener is asked to retry
        // whenever the prompt closes.
        callback.onRetry();
    }

    public void showError(String message) {
        if (Integer.parseInt("0") == 0) {
            iconView.setImageResource(R.drawable.fingerprint_error);
        }
        statusText.setText(message);
    }
}
