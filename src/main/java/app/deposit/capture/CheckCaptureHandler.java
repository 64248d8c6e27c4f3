/*
 * Launches the check capture screen. execute stores the activity, fills the shared CaptureStrings
 * texts from resources and picks a capture fragment class if none was set. When autoCapture is on
 * and a service container exists, it then asks the ConnectionMode service to show that fragment.
 * The choice of fragment depends on isCameraSupported, which reads every camera's reported
 * hardware level, together with the device manufacturer. The handler registers itself as the
 * static capture listener of CheckCaptureFragment, and resetCapture clears the ready flag that
 * execute sets.
 */
package app.deposit.capture;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.fnbpa.biz.R;

import amount.DeviceIds;
import amount.CheckCaptureFragment;
import app.crypto.ConnectionMode;
import app.di.ServiceLocator;
import app.logging.Logger;
import app.lifecycle.TextHelper;
import transitions.FragmentAnimation;
import app.lifecycle.ViewUtils;

import java.util.Map;

import nz.co.lorvario.phone.modules.deposit.fragments.RemoteDepositCheckCaptureFragment;

/**
 * This workflow executes the Check Capture workflow.
 */
public class CheckCaptureHandler extends BaseActivityTask {

    /**
     * Set to true at the start of execute and back to false by resetCapture.
     */
    public boolean cameraReady = false;

    /**
     * While this is null, selectCaptureFragment fills it on the next execute. A class set
     * beforehand is used as it is, and the camera check is skipped.
     */
    public Class<? extends CheckCaptureFragment> captureFragmentClass;

    // Whether the capture is active
    public boolean captureActive;

    // True if capture is automatically launched when executed
    public boolean autoCapture = true;

    @Override
    public void execute(Activity activity, Map<String, Object> args) {
        // Stored first so that getContext returns this activity inside selectCaptureFragment and
        // isCameraSupported later in this call.
        setActivity(activity);
        Logger.log(TextHelper.transformText("", 58), TextHelper.transformText("", 14));
        cameraReady = true;

        // Configure strings for capture screens
        CaptureStrings.captureTitle = "";
        CaptureStrings.captureHint = "";
        CaptureStrings.captureMessage = "";
        CaptureStrings.captureLabel = "";
        CaptureStrings.captureTitleFront = "";
        // Each assignment overwrites a static value, so these texts follow the resources of the
        // activity passed to the most recent execute.
        CaptureStrings.captureInstructionsFront = activity.getString(R.string.deposit_captureLabelInstructionsFront);
        CaptureStrings.captureInstructionsBack = activity.getString(R.string.deposit_captureLabelInstructionsBack);
        CaptureStrings.captureTimeout = 30;
        CaptureStrings.confirmInstructionsBack = activity.getString(R.string.deposit_captureConfirmLabelInstructionsBack);
        CaptureStrings.confirmInstructionsFront = activity.getString(R.string.deposit_captureConfirmLabelInstructionsFront);
        CaptureStrings.uploadErrorMessage = activity.getString(R.string.deposit_checkLabelImageUploadError);
        CaptureStrings.cancelButtonLabel = activity.getString(R.string.shared_buttonCancel);
        CaptureStrings.retakeButtonLabel = activity.getString(R.string.deposit_captureButtonRetake);
        CaptureStrings.useButtonLabel = activity.getString(R.string.deposit_captureButtonUse);
        CaptureStrings.sendImageLoadingMessage = activity.getString(R.string.deposit_checkLoadingMessageSendImage);
        CaptureStrings.errorDialogTitle = activity.getString(R.string.shared_titleDialogNoticeError);

        Logger.log(TextHelper.transformText("", 18), TextHelper.transformText("", 437) + CaptureStrings.captureInstructionsBack);

        if (captureFragmentClass == null) {
            selectCaptureFragment();
        }

        try {

            // The new instance is only a check that the class can be built. If that fails, control
            // jumps to the catch, so no listener is registered and no screen is pushed.
            captureFragmentClass.newInstance();
            CheckCaptureFragment.setCaptureListener(this);

            // With autoCapture false or no container, the listener is still registered but no
            // screen is pushed. The args reach only the pushed fragment.
            if (autoCapture && ServiceLocator.getContainer() != null) {
                ConnectionMode controller =
                        ServiceLocator.getService(ConnectionMode.class);
                ConnectionMode.Request request = controller
                        .createRequest(captureFragmentClass)
                        .setAddToHistory(true)
                        .setAnimation(R.id.fullAppContainer)
                        .setArguments(args)
                        .setTransition(FragmentAnimation.DEFAULT);

                request.commit();
            }
        } catch (InstantiationException | IllegalAccessException e) {
            // The capture screen is not shown if the fragment cannot be created
        }

    }

    public void setCaptureActive(boolean active) {
        captureActive = active;
    }

    /**
     * DeviceIds is chosen only when no camera reports the legacy level and the manufacturer
     * differs from one fixed name. Every other case gets RemoteDepositCheckCaptureFragment. For
     * example, if the only camera reports LEGACY, isCameraSupported is true, so the manufacturer
     * test is skipped.
     */
    public final void selectCaptureFragment() {
        /*
        Choose capture component to use based on the device camera support and manufacturer
         */

        if (!isCameraSupported(getContext())) {
            if (!Build.MANUFACTURER.equalsIgnoreCase(TextHelper.transformText("", 84))) {
                captureFragmentClass = DeviceIds.class;
                return;
            }
        }
        captureFragmentClass = RemoteDepositCheckCaptureFragment.class;

    }

    /**
     * Returns true when any camera's level equals LEGACY, but the loop still visits and logs every
     * camera. For example, levels FULL and LEGACY give true, while FULL alone gives false.
     */
    public boolean isCameraSupported(Context context) {
        /*
        Determine if any camera reports legacy hardware level support
         */

        boolean hasLegacyLevel = false;

        // The context must be non-null, because this call sits outside the try.
        CameraManager manager = (CameraManager) context.getSystemService("camera");
        try {
            String[] cameraIdList = manager.getCameraIdList();
            // Check each camera for legacy level support
            for (String cameraId: cameraIdList) {
                CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(cameraId);
                // Unboxing throws NullPointerException when a camera gives no level. The catch
                // then ends the scan, and the method returns whatever it found up to that point.
                int supportLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                Logger.log(TextHelper.transformText("", -13), TextHelper.transformText("", 1833) + supportLevel);
                switch (supportLevel) {
                    case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY:
                        hasLegacyLevel = true;
                }
            }
        } catch (CameraAccessException | NullPointerException cae) {
            Logger.logError(TextHelper.transformText("", 3), cae);
        }

        return hasLegacyLevel;

    }

    /**
     * Clears the preview and marks the camera as not ready
     */
    public void resetCapture() {
        ViewUtils.clearPreview();
        cameraReady = false;
    }
}
