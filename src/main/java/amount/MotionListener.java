/*
 * Triggers camera autofocus when accelerometer readings change by more than 0.5 on any axis
 * between consecutive events, but only while the controller still has a camera. The focusRequested
 * flag blocks new requests until AutoFocusResultListener reports completion and clears it through
 * setFocusRequested.
 */
package amount;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class MotionListener implements SensorEventListener {
   public float baseX;
   public float baseY;
   public float baseZ;
   public final SensorFocusController controller;
   public boolean baselineSet;
   public boolean focusRequested;

   public MotionListener(SensorFocusController controller) {
      this.controller = controller;
   }

   public static void setFocusRequested(MotionListener m, boolean focusRequested) {
      m.focusRequested = focusRequested;
   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int sensorAccuracy) {
   }

   @Override
   public void onSensorChanged(SensorEvent event) {
      if (SensorFocusController.getCamera(this.controller) != null) {
         float x = event.values[0];
         float y = event.values[1];
         float z = event.values[2];
         // The first reading becomes its own baseline, so it yields zero deltas and never triggers
         // focus.
         if (!this.baselineSet) {
            this.baseX = x;
            this.baseY = y;
            this.baseZ = z;
            this.baselineSet = true;
         }

         float deltaX = Math.abs(this.baseX - x);
         float deltaY = Math.abs(this.baseY - y);
         float deltaZ = Math.abs(this.baseZ - z);
         AutoFocusResultListener autoFocusListener = new AutoFocusResultListener(this);
         // Refocus when the device has moved noticeably since the last reading.
         if ((deltaX > 0.5F || deltaY > 0.5F || deltaZ > 0.5F) && !this.focusRequested) {
            this.focusRequested = true;
            SensorFocusController.getCamera(this.controller).autoFocus(autoFocusListener);
         }

         // The baseline moves to every reading, so deltas measure change since the previous event:
         // x going 0.0, 0.3, 0.6 never exceeds 0.5 and triggers no focus.
         this.baseX = x;
         this.baseY = y;
         this.baseZ = z;
      }
   }
}
