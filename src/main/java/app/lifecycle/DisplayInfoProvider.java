/*
 * Measures an activity's display into a DisplayInfo holding width, height, density and densityDpi.
 * The WindowManager is looked up by a name produced through TextHelper.transformText. On API 29
 * and below the values come from the default Display through DisplayUtil. On newer APIs the size
 * is the bounds of the maximum window metrics and the density comes from the resource
 * configuration.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

import display.DisplayUtil;

public class DisplayInfoProvider implements a1.DisplayInfoFactory {
    @Override // a1.DisplayInfoFactory
    public display.DisplayInfo createDisplayInfo(Activity activity) {
        display.DisplayInfo.Builder builder = new display.DisplayInfo.Builder();
        DisplayMetrics metrics = null;
        int offset = TextHelper.randomOffset();
        // offset * 5 % offset is 0 for every offset from 1 to 75, so the literal is always the
        // string that gets transformed with key 1927.
        WindowManager mWindowManager = (WindowManager) activity.getSystemService(TextHelper.transformText(1927, offset * 5 % offset == 0 ? "pagnd{" : TextHelper.transformText(106, "")));
        if (Build.VERSION.SDK_INT <= 29) {
            Display display = mWindowManager.getDefaultDisplay();
            metrics = Integer.parseInt("0") != 0 ? null : DisplayUtil.getMetrics(display);
            builder.setDensity(metrics.density);
            builder.setDensityDpi(metrics.densityDpi);
            Point size = Integer.parseInt("0") != 0 ? null : DisplayUtil.getSize(display);
            builder.setWidth(Integer.parseInt("0") != 0 ? 0 : size.x);
            builder.setHeight(Integer.parseInt("0") != 0 ? 0 : size.y);
        } else {
            WindowMetrics windowMetrics = mWindowManager.getMaximumWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            builder.setWidth(Integer.parseInt("0") != 0 ? 0 : bounds.width());
            builder.setHeight(Integer.parseInt("0") != 0 ? 0 : bounds.height());
            Resources resources = Integer.parseInt("0") != 0 ? null : activity.getResources();
            int densityDpi = Integer.parseInt("0") != 0 ? 1 : resources.getConfiguration().densityDpi;
            // The density is scaled against 160 dpi, so 480 dpi gives 3.0 and 160 dpi gives 1.0.
            builder.setDensity(Integer.parseInt("0") != 0 ? 1.0f : densityDpi / 160.0f);
            builder.setDensityDpi(densityDpi);
        }
        return builder.build();
    }
}
