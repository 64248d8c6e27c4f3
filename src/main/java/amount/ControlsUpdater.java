/*
 * Runnable that syncs the capture controls with the DeviceIds flag captureEnabled: when capture is
 * off it first runs the permission check, then shows or hides the capture button and sets the
 * shutter's clickable and enabled state.
 */
package amount;

import android.view.View;

public class ControlsUpdater implements Runnable {

    public final DeviceIds deviceIds;

    public ControlsUpdater(DeviceIds deviceIds) {
        this.deviceIds = deviceIds;
    }

    @Override
    public void run() {
        if (!deviceIds.captureEnabled) {
            DeviceIds.getPermissionChecker(deviceIds).checkPermission(deviceIds.getActivity());
        }
        DeviceIds.getCaptureButton(deviceIds).setVisibility(deviceIds.captureEnabled ? View.VISIBLE : View.GONE);
        deviceIds.shutterButton.setClickable(this.deviceIds.captureEnabled);
        this.deviceIds.shutterButton.setEnabled(this.deviceIds.captureEnabled);
    }

}
