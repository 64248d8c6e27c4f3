/*
 * Reacts to camera open, disconnect and error events for the shared DeviceIds. Each event first
 * releases the image reader; opening stores the device and starts the preview, while disconnect
 * and error close the device and clear the stored reference.
 */
package amount;

import android.hardware.camera2.CameraDevice;

public class DeviceStateCallback extends CameraDevice.StateCallback {

    public final DeviceIds deviceIds;

    public DeviceStateCallback(DeviceIds deviceIds) {
        this.deviceIds = deviceIds;
    }

    @Override
    public void onOpened(CameraDevice cameraDevice) {
        DeviceIds.getImageReader(deviceIds).release();
        DeviceIds.setCameraDevice(deviceIds, cameraDevice);
        DeviceIds.startPreview(deviceIds);
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
        DeviceIds.getImageReader(deviceIds).release();
        cameraDevice.close();
        DeviceIds.setCameraDevice(deviceIds, null);
    }

    @Override
    public void onError(CameraDevice cameraDevice, int error) {
        DeviceIds.getImageReader(deviceIds).release();
        cameraDevice.close();
        DeviceIds.setCameraDevice(deviceIds, null);

        // On error the capture-request handler runs and then the activity finishes with its
        // result.
        deviceIds.onCaptureRequested();
        deviceIds.finishWithResult();
    }

}
