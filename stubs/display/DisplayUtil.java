package display;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

/** Stand-in for the analytics agent's display reader (outside code): real metrics and size of a display. */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static DisplayMetrics getMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return metrics;
    }

    public static Point getSize(Display display) {
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }
}
