/*
 * Handles the result of setting up a capture session. When configured and a camera device is still
 * set, it stores the session, switches the request builder to continuous-picture autofocus, builds
 * the preview request and starts it repeating with the stored capture callback on the DeviceIds
 * handler, then marks the preview running. Failures are only logged.
 */
package amount;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import codec.StringCodec;
import app.logging.Logger;
import app.lifecycle.TextHelper;

public class SessionStateCallback extends CameraCaptureSession.StateCallback {

    public final DeviceIds deviceIds;

    public SessionStateCallback(DeviceIds deviceIds) {
        this.deviceIds = deviceIds;
    }

    @Override
    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
        // The device may have been closed and cleared before configuration finished; in that case
        // the new session is not stored or used.
        if (null == DeviceIds.getCameraDevice(deviceIds)) {
            return;
        }

        DeviceIds.setCaptureSession(deviceIds, cameraCaptureSession);
        try {
            DeviceIds.getRequestBuilder(deviceIds).set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            DeviceIds.setPreviewRequest(deviceIds, DeviceIds.getRequestBuilder(deviceIds).build());

            DeviceIds.getCaptureSession(deviceIds).setRepeatingRequest(
                    DeviceIds.getPreviewRequest(deviceIds),
                    DeviceIds.getCaptureCallback(deviceIds),
                    DeviceIds.getHandler(deviceIds));
            DeviceIds.setRunning(deviceIds, true);
        } catch (CameraAccessException e) {
            Logger.logException(StringCodec.decode(-72, ""), e);
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        Logger.error(TextHelper.decode("", 3), TextHelper.decode("", 5));
    }

}
