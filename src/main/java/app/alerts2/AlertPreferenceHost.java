package app.alerts2;

/**
 * Holds the on/off state of the alert types while the user edits them.
 */
public interface AlertPreferenceHost {

    boolean isInProgress();

    void setAlertTypeEnabled(int position, boolean enabled);
}
