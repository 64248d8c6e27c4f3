package app.ui.notifications;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.fnbpa.biz.R;

/**
 *
 * Each AlertItemView provides a view to draw a row of the alerts list
 */
public class AlertItemView {


    public View getView(alerts2.Alert alert, LayoutInflater inflater,
                        ViewGroup parent) {

        // get all of the important ui components
        View alertItemView = inflater.inflate(R.layout.notifi_alerts_list_item, parent,
                false);
        TextView nameTextView = alertItemView.findViewById(R.id.alert_name_text_view);
        TextView statusTextView = alertItemView.findViewById(R.id.alert_state_text_view);

        nameTextView.setText(alert.getName());

        // the status message depends on the alert's subscriptions and conditions
        String stateMsg = null;
        Resources r = alertItemView.getContext().getResources();
        int styleId;
        if (alert.getSubscriptions().isEmpty()) {
            if (alert.getConditions().isEmpty()) {
                stateMsg = r.getString(R.string.shared_statusOff);
            } else {
                stateMsg = r.getString(R.string.alerts_alertSetupNoAlertsStatus);
            }
            styleId = R.style.font_alert_state;
        } else if (alert.getConditions().isEmpty() == false &&
                    alert.getSubscriptions() != null) {
            String alertsStatusString = r.getString(R.string.alerts_alertSetupAlertsStatus);
            stateMsg = java.lang.String.format(alertsStatusString, alert.getSubscriptions().size());
            styleId = R.style.font_alert_state_selected;

        } else {
            stateMsg = r.getString(R.string.shared_statusOn);
            styleId = R.style.font_alert_state_selected;
        }

        // Set the style based on whether the alert has any subscriptions
        TextViewCompat.setTextAppearance(statusTextView, styleId);
        statusTextView.setText(stateMsg);

        return alertItemView;
    }

}
