/*
 * Clears the motion listener's focus-requested flag when an autofocus finishes, whether or not it
 * succeeded, so movement can trigger the next one.
 */
package amount;

import android.hardware.Camera;

public class AutoFocusResultListener implements Camera.AutoFocusCallback {
   public final MotionListener motionListener;

   public AutoFocusResultListener(MotionListener motionListener) {
      this.motionListener = motionListener;
   }

   @Override
   public void onAutoFocus(boolean success, Camera camera) {
      MotionListener.setFocusRequested(this.motionListener, false);
   }
}
