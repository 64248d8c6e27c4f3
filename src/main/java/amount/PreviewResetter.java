/*
 * Runnable that shows the captured bitmap in the preview image and resets its zoom to 1, holding
 * the shared DeviceIds lock while doing so.
 */
package amount;

public class PreviewResetter implements Runnable {

    public final DeviceIds deviceIds;

    public PreviewResetter(DeviceIds deviceIds) {
        this.deviceIds = deviceIds;
    }

    @Override
    public void run() {
        synchronized (DeviceIds.getLock(deviceIds)) {
            deviceIds.previewImage.setImageBitmap(deviceIds.capturedBitmap);
            deviceIds.previewImage.setZoom(1f);
        }
    }

}
