/*
 * Comparator for camera sizes by pixel area, width times height.
 */
package amount;

import android.hardware.Camera;

import java.util.Comparator;

public final class PreviewSizeComparator implements Comparator<Camera.Size> {

    // Orders sizes by area, largest first
    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        int lhsSize = lhs.height * lhs.width;
        int rhsSize = rhs.height * rhs.width;
        // Example: 1920x1080 (2073600) against 1280x720 (921600) returns -1; equal areas such as
        // 1600x900 and 1440x1000 compare as 0.
        if (lhsSize > rhsSize) {
            return -1;
        }
        if (lhsSize == rhsSize) {
            return 0;
        }
        return 1;
    }

}
