/*
 * Ties a camera to accelerometer-driven refocusing: create registers a MotionListener on the
 * default accelerometer (sensor type 1) at the SENSOR_DELAY_UI rate (2), and release unregisters
 * it.
 */
package amount;

import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorFocusController {
   public final SensorEventListener sensorListener = new MotionListener(this);
   public Camera camera;
   public Sensor sensor;
   public SensorManager sensorManager;

   private SensorFocusController(Camera camera, SensorManager sensorManager) {
      this.camera = camera;
      this.sensorManager = sensorManager;
      this.sensor = sensorManager.getDefaultSensor(1);
      this.sensorManager.registerListener(this.sensorListener, this.sensor, 2);
   }

   public static SensorFocusController create(Camera camera, SensorManager sensorManager) {
      return new SensorFocusController(camera, sensorManager);
   }

   public static Camera getCamera(SensorFocusController controller) {
      return controller.camera;
   }

   /**
    * Clearing camera makes any event still delivered skip its work, since MotionListener checks
    * getCamera for null first.
    */
   public void release() {
      this.sensorManager.unregisterListener(this.sensorListener);
      this.sensor = null;
      this.camera = null;
   }
}
