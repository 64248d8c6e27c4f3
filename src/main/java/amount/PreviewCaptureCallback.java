/*
 * Drives still capture from preview results through the phase stored in DeviceIds. Both partial
 * and complete results go to process, which reads the autofocus and auto-exposure states for the
 * current phase. It then advances the phase, asks DeviceIds to run or retry precapture metering,
 * or sets CAPTURED and takes the still. The flag shouldCapture defers captureStill until after the
 * switch, so one result requests at most one still.
 */
package amount;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import app.logging.Logger;
import app.lifecycle.TextHelper;

public class PreviewCaptureCallback extends CameraCaptureSession.CaptureCallback {

    public final DeviceIds deviceIds;

    public PreviewCaptureCallback(DeviceIds deviceIds) {
        this.deviceIds = deviceIds;
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        process(partialResult);
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        process(result);
    }

    public final void process(CaptureResult result) {
        boolean shouldCapture = false;
        DeviceIds.PreviewState state = DeviceIds.getState(deviceIds);
        switch (state) {
            case IDLE: {
                break;
            }

            // FOCUS: a missing AF state means the result carries none, so capture goes ahead at
            // once without changing the phase.
            case FOCUS: {
                Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                if (afState == null) {
                    shouldCapture = true;
                    break;
                }
                // A settled AF state (locked, inactive or passively focused) counts as done; if
                // exposure has also converged or is unreported, capture proceeds, otherwise
                // precapture metering starts. Other AF states leave the phase unchanged until a
                // later result.
                if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState
                        || CaptureResult.CONTROL_AF_STATE_INACTIVE == afState
                        || CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED == afState) {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        DeviceIds.setState(deviceIds, DeviceIds.PreviewState.CAPTURED);
                        shouldCapture = true;
                    } else {
                        DeviceIds.runPrecapture(deviceIds);
                    }
                }
                break;
            }

            case PRECAPTURE: {
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // PRECAPTURE: once AE reports precapture running, flash required or nothing, move
                // to LOCKED to wait for metering to finish; any other AE state retries exposure.
                if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE ||
                        aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {
                    DeviceIds.setState(deviceIds, DeviceIds.PreviewState.LOCKED);
                    break;
                } else {
                    DeviceIds.retryExposure(deviceIds);
                }
                break;
            }

            case LOCKED: {
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // LOCKED: capture as soon as AE has left the precapture state or stops reporting
                // one.
                if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                    DeviceIds.setState(deviceIds, DeviceIds.PreviewState.CAPTURED);
                    shouldCapture = true;
                }
                break;
            }
            case CAPTURED:
            default:
                Logger.log(TextHelper.decode("", 110), TextHelper.decode("", 143) + DeviceIds.getState(deviceIds));
        }

        if (shouldCapture) {
            DeviceIds.captureStill(deviceIds);
        }
    }

}
