package app.ui.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.fnbpa.biz.R;

import alerts2.AlertCategory;

/**
 * Each CategoryItemView provides a view to draw a row of the categories list
 */
public class CategoryItemView  {

    public View getView(AlertCategory category, LayoutInflater inflater,
                        ViewGroup parent) {
        // get all of the important ui components
        View categoryItemView = inflater.inflate(R.layout.notifi_categories_list_item, parent,
                false);
        TextView nameTextView = categoryItemView.findViewById(R.id.category_name_text_view);
        TextView statusTextView = categoryItemView.findViewById(R.id.category_state_text_view);

        nameTextView.setText(category.getName());

        // the status message may depend on the number of alerts in a category
        String stateMsg = null;
        int styleId;
        int alertsSet = category.getAlertsSet();
        if (alertsSet == 0) {
            stateMsg = categoryItemView.getContext().getResources().getString(R.string.alerts_alertSetupNoAlertsStatus);
            styleId = R.style.font_alert_state;
        } else {
            String numAlertsStatusString = categoryItemView.getContext().getResources().getString(R.string.alerts_alertSetupAlertsStatus);
                stateMsg = String.format(numAlertsStatusString, alertsSet);
                styleId = R.style.font_alert_state_selected;
        }

        // Set the style based on if there are any alerts in this category
        TextViewCompat.setTextAppearance(statusTextView, styleId);
        statusTextView.setText(stateMsg);

        return categoryItemView;
    }


}
