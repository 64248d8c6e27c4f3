/*
 * Flips the capture fragment between the live camera view and review of the captured image, driven
 * by the owner's captureEnabled flag. It sets which controls are shown and clickable, picks the
 * title text, and updates screen-reader focus and traversal order.
 */
package amount;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.deposit.capture.CaptureStrings;
import app.ui2.AccessibilityHelper;

public class CaptureViewUpdater implements Runnable {
   public final CheckCaptureFragment owner;

   public CaptureViewUpdater(CheckCaptureFragment owner) {
      this.owner = owner;
   }

   // Switches between the live camera controls and the controls for reviewing the captured image.
   @Override
   public void run() {
      boolean isCapturing = this.owner.captureEnabled;
      // These are Android visibility values, 0 for VISIBLE and 8 for GONE; the two are always
      // opposite, so capture controls and review controls never show together.
      int cameraPreviewVisibility = isCapturing ? 0 : 8;
      int controlAndPreviewVisibility = isCapturing ? 8 : 0;
      this.owner.onStatusChanged(cameraPreviewVisibility);
      this.owner.captureLayout.setVisibility(cameraPreviewVisibility);
      this.owner.backButton.setVisibility(cameraPreviewVisibility == 0 ? 0 : 8);
      if (this.owner.backButton.getVisibility() == 0) {
         this.owner.backButton.setClickable(true);
      }

      this.owner.previewImage.setVisibility(controlAndPreviewVisibility);
      this.owner.confirmButton.setVisibility(controlAndPreviewVisibility);
      // Confirm and retake accept taps only during review.
      this.owner.confirmButton.setClickable(!this.owner.captureEnabled);
      this.owner.retakeButton.setVisibility(controlAndPreviewVisibility);
      this.owner.retakeButton.setClickable(!this.owner.captureEnabled);
      this.owner.captureLayout.setVisibility(cameraPreviewVisibility);
      this.owner.captureLayout.setClickable(this.owner.captureEnabled);
      TextView titleView = CheckCaptureFragment.getTitleView(this.owner);
      String titleText;
      // The owner's flag picks capture or confirm wording and CaptureStrings.captureEnabled picks
      // front or back; for example, capturing with the static flag false shows
      // captureInstructionsBack.
      if (this.owner.captureEnabled) {
         titleText = CaptureStrings.captureEnabled ? CaptureStrings.captureInstructionsFront : CaptureStrings.captureInstructionsBack;
      } else {
         titleText = CaptureStrings.captureEnabled ? CaptureStrings.confirmInstructionsFront : CaptureStrings.confirmInstructionsBack;
      }

      titleView.setText(titleText);
      AccessibilityHelper.sendFocusEventDelayed(this.owner.pageContainer, 100);
      // Screen readers reach the title before the back button while capturing, or before retake
      // during review, when the container also gets a front or back image description.
      if (this.owner.captureEnabled) {
         AccessibilityHelper.setTraversalOrderBefore(CheckCaptureFragment.getTitleView(this.owner), R.id.camera_back);
      } else {
         AccessibilityHelper.setTraversalOrderBefore(CheckCaptureFragment.getTitleView(this.owner), R.id.camera_retake);
         LinearLayout container = this.owner.pageContainer;
         CheckCaptureFragment fragment = this.owner;
         int contentDescriptionId = CaptureStrings.captureEnabled ? R.string.deposit_newContentDescriptionFrontTouchImageView : R.string.deposit_newContentDescriptionBackTouchImageView;
         container.setContentDescription(fragment.getString(contentDescriptionId));
      }

   }
}
