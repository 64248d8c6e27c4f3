/*
 * Builds one read-only row of the notification endpoint list. It inflates the row layout, fills in
 * the endpoint's name and a checkbox showing whether the endpoint is enabled, then sets an
 * accessibility description. When the endpoint's type names a device endpoint and DeviceStatus
 * reports multiple devices, a warning line is made visible and the description gets a fourth
 * argument with the multiple-devices hint. Otherwise the description takes three arguments: the
 * header title, the name, and the checked or not-checked text.
 */
package app.ui.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fnbpa.biz.R;

import alerts2.AlertSubscription;

import app.lifecycle.TextHelper;

import app.listener.DeviceStatus;

/**
 * Each EndpointItemView provides a view to draw a row of the endpoints list
 */
public class EndpointItemView {

    /**
     * The layout is inflated with attachToRoot false, so parent only supplies layout params and
     * the caller attaches the returned view.
     */
    public View getView(AlertSubscription endpoint, LayoutInflater inflater, ViewGroup parent) {

        // get all the important ui components
        View endpointItemView = inflater.inflate(R.layout.notifi_endpoints_list_item,
                parent, false);
        TextView nameEdit = endpointItemView.findViewById(R.id.endpoint_name_text_view);
        CheckBox endpointCheckBox = endpointItemView
                .findViewById(R.id.endpoint_status_checkbox);

        nameEdit.setText(endpoint.getName());
        endpointCheckBox.setChecked(endpoint.isEnabled());
        // The checkbox only mirrors endpoint.isEnabled(). Disabling it stops taps from toggling
        // it, so the row can't drift from the endpoint's state.
        endpointCheckBox.setEnabled(false);

        // build the accessibility description of the row
        String contentDescription;
        // The type is matched case-insensitively against the enum constant's name, so "device"
        // matches DEVICE. getType() must not return null here.
        if (endpoint.getType().equalsIgnoreCase(DeviceStatus.EndpointType.DEVICE.name()) && DeviceStatus.hasMultipleDevices()) {
            TextView endpointNotificationWarnning =
                    endpointItemView.findViewById(R.id.endpoint_multiple_device_warning_text_view);
            // Only this branch touches the warning view, so in the other case it keeps the
            // visibility the layout declares.
            endpointNotificationWarnning.setVisibility(View.VISIBLE);
            int offset = TextHelper.randomOffset();
            // A fourth argument, the multiple-devices hint, is passed so the warning shown on
            // screen is also part of the spoken description.
            contentDescription = String.format(TextHelper.transformText(423, offset * 5 % offset != 0 ? TextHelper.transformText(61, "") : ""),
                            inflater.getContext().getResources().getString(R.string.alerts_notifiEndpointHeaderTitle),
                            endpoint.getName(),
                            endpointCheckBox.isChecked() ?
                            inflater.getContext().getResources().getString(R.string.alerts_notifiEndpointItemChecked)
                            : inflater.getContext().getResources().getString(R.string.alerts_notifiEndpointItemNotChecked),
                            inflater.getContext().getResources().getString(R.string.alerts_multipleDevicesEndpointHint));
        } else {
            int offset = TextHelper.randomOffset();
            // The checked or not-checked text follows the checkbox state set above, which equals
            // endpoint.isEnabled().
            contentDescription = String.format(TextHelper.transformText(89, offset * 3 % offset != 0 ? TextHelper.transformText(117, "") : ""),
                            inflater.getContext().getResources().getString(R.string.alerts_notifiEndpointHeaderTitle),
                            endpoint.getName(),
                            endpointCheckBox.isChecked() ?
                            inflater.getContext().getResources().getString(R.string.alerts_notifiEndpointItemChecked)
                            : inflater.getContext().getResources().getString(R.string.alerts_notifiEndpointItemNotChecked)
            );
        }
        endpointItemView.setContentDescription(contentDescription);

        return endpointItemView;
    }


}
