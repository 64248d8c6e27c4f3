package app.ui.alerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.alerts.AlertTypeCatalog;
import app.alerts2.AlertPreferenceHost;
import app.template.ResourceProvider;

/**
 * One row per alert type: its name and an on/off switch that hands the change to the host.
 */
public class AlertTypesAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final AlertTypeCatalog alertTypes;
    private final AlertPreferenceHost host;

    public AlertTypesAdapter(LayoutInflater inflater, AlertTypeCatalog alertTypes, AlertPreferenceHost host) {
        this.inflater = inflater;
        this.alertTypes = alertTypes;
        this.host = host;
    }

    @Override
    public int getCount() {
        return alertTypes.getAlertTypeCount();
    }

    @Override
    public Object getItem(int position) {
        return alertTypes.getAlertType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.listitem_alert_type, parent, false);
        // the type's text from the app's resources by its reference, as the app names its texts (else the reference)
        ((TextView) row.findViewById(R.id.alert_type_name)).setText(ResourceProvider.getInstance()
                .getStringResource("alerts_type" + alertTypes.getAlertType(position).getAlertCategory()));
        Switch toggle = row.findViewById(R.id.alert_type_switch);
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(alertTypes.isEnabled(position));
        toggle.setEnabled(!host.isInProgress());
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                host.setAlertTypeEnabled(position, isChecked);
            }
        });
        return row;
    }
}
