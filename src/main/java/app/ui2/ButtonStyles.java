package app.ui2;

import com.fnbpa.biz.R;

// The app's icon styles: each gives a tinted icon (the shell's icon image, tinted with the style's colour; DEFAULT, the
// home tiles' background, and CANCEL, behind a Cancel text, take a light colour);
// TintedImageView picks one by name from XML
public enum ButtonStyles {
    ACCOUNTS, ACCOUNTS_FALLBACK, ACH_TRANSFER, ACH_TRANSFER_FALLBACK,
    ACH_TRANSFER_PRIMARY(R.color.shell_icon_selected), ACH_TRANSFER_SECONDARY, ADDITIONAL_INFO, ALERTS,
    ALERTS_SETUP, ALERT_SUBSCRIPTION, ANOTHER_PAYMENT, APPROVALS, APPROVALS_FALLBACK, ARROW, BIOMETRICS,
    BIOMETRICS_PRIMARY(R.color.shell_icon_selected), BIOMETRICS_SECONDARY, BREADCRUMB,
    CANCEL(R.color.shell_icon_background), CHANGE_USER_ON_DARK, CHANGE_USER_ON_LIGHT, CONTACT,
    DEFAULT(R.color.shell_icon_background), DEPOSIT, DEPOSIT_FALLBACK, DEPOSIT_HISTORY, DEPOSIT_HISTORY_STYLE,
    DEPOSIT_NEW, DEPOSIT_NEW_STYLE, FINGERPRINT, GMmk, HISTORY, HISTORY_TILE,
    INFO_PRIMARY(R.color.shell_icon_selected), INFO_SECONDARY, INTERNAL_TRANSFER_FALLBACK,
    INTERNAL_TRANSFER_PRIMARY(R.color.shell_icon_selected), INTERNAL_TRANSFER_SECONDARY, NOTIFICATIONS, PAY,
    PAYMENTS, PAYMENTS_FALLBACK, PAY_TILE, PRIMARY(R.color.shell_icon_selected), SAVE_USER_ON_DARK,
    SAVE_USER_ON_LIGHT, SECONDARY, SELECT_ACCOUNT, SERVICES, TERMS_PRIMARY(R.color.shell_icon_selected),
    TERMS_SECONDARY, TRANSACTIONS, TRANSFER, TRANSFER_FALLBACK, WIRE_TRANSFER, WIRE_TRANSFER_FALLBACK,
    WIRE_TRANSFER_PRIMARY(R.color.shell_icon_selected), WIRE_TRANSFER_SECONDARY,
    alertsSelected(R.color.shell_icon_selected), alertsUnselected, homeSelected(R.color.shell_icon_selected),
    homeUnselected, iconStyles, notifiAlertsSelected(R.color.shell_icon_selected), notifiAlertsUnselected,
    servicesSelected(R.color.shell_icon_selected), servicesUnselected;

    public final int tint;
    public TintableDrawable icon;

    ButtonStyles() {
        this(R.color.shell_icon);
    }

    ButtonStyles(int tint) {
        this.tint = tint;
    }

    public TintableDrawable getIcon() {
        if (icon == null)
            icon = new ResourceDrawable(R.drawable.shell_icon, tint);
        return icon;
    }
}
