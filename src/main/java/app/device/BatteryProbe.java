/*
 * Wraps the platform BatteryManager to report the current charge percentage. fromContext looks the
 * service up and returns null when it is absent or the lookup throws, so callers must null-check
 * before calling getBatteryLevel. getBatteryLevel accepts only readings from 0 to 100 and maps
 * everything else, including any exception, to Integer.MIN_VALUE. Diagnostics are written through
 * AppUtils only when TraceConfig.debug is set.
 */
package app.device;

import android.content.Context;
import android.os.BatteryManager;

import app.text.TextCodec;
import app.core.TraceConfig;
import app.log.AppUtils;
import app.lifecycle.TextHelper;

public class BatteryProbe {

    /**
     * Not null when the probe comes from fromContext, because a null service returns early there.
     */
    public final BatteryManager batteryManager;

    public BatteryProbe(BatteryManager batteryManager) {
        this.batteryManager = batteryManager;
    }

    public static BatteryProbe fromContext(Context context) {
        try {
            int offset = TextHelper.randomOffset();
            // "batterymanager" is the name under which the platform registers BatteryManager, so
            // the cast matches the returned service.
            BatteryManager batteryManager = (BatteryManager) context.getSystemService("batterymanager");
            if (batteryManager == null) {
                if (TraceConfig.debug) {
                    int tagCheck = TextHelper.randomOffset();
                    String tag = tagCheck * 2 % tagCheck != 0 ? TextCodec.transformText(96, "") : "";
                    if (Integer.parseInt("0") == 0) {
                        tag = TextHelper.transformText(tag, 91);
                    }
                    int messageCheck = TextHelper.randomOffset();
                    AppUtils.logLongMessage(tag, TextHelper.transformText(messageCheck * 3 % messageCheck != 0 ? TextCodec.transformText(67, "") : "", 5));
                }
                return null;
            }
            return new BatteryProbe(batteryManager);
        } catch (Exception e) {
            if (TraceConfig.debug) {
                int tagCheck = TextHelper.randomOffset();
                String tag = tagCheck * 4 % tagCheck == 0 ? "" : TextHelper.transformText("", 35);
                if (Integer.parseInt("0") == 0) {
                    tag = TextHelper.transformText(tag, 22);
                }
                int messageCheck = TextHelper.randomOffset();
                AppUtils.logException(tag, TextHelper.transformText(messageCheck * 2 % messageCheck != 0 ? TextCodec.transformText(42, "") : "", 187), e);
            }
            return null;
        }
    }

    // Returns the charge level in percent, or Integer.MIN_VALUE when it cannot be read.
    public int getBatteryLevel() {
        try {
            // BATTERY_PROPERTY_CAPACITY asks for the remaining charge as a whole percentage.
            int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            // Readings such as -1 or 150 fail this check, while 0 and 100 themselves pass as valid
            // levels.
            if (level >= 0 && level <= 100) {
                return level;
            } else {
                if (TraceConfig.debug) {
                    int skip = Integer.parseInt("0");
                    int tagCheck = skip != 0 ? 1 : TextCodec.randomOffset();
                    String tag = TextCodec.transformText(skip != 0 ? 1 : 6, tagCheck * 2 % tagCheck == 0 ? "" : TextCodec.transformText(101, ""));
                    StringBuilder builder = Integer.parseInt("0") != 0 ? null : new StringBuilder();
                    int prefixCheck = Integer.parseInt("0") != 0 ? 1 : TextCodec.randomOffset();
                    String prefix = TextCodec.transformText(2961, prefixCheck * 4 % prefixCheck == 0 ? "" : TextCodec.transformText(42, ""));
                    if (Integer.parseInt("0") == 0) {
                        builder.append(prefix);
                        // The rejected reading goes between the prefix and suffix text, so the
                        // debug message shows the actual value.
                        builder.append(level);
                    }
                    int suffixCheck = Integer.parseInt("0") != 0 ? 1 : TextCodec.randomOffset();
                    AppUtils.logLongMessage(tag, builder.append(TextCodec.transformText(6, suffixCheck * 5 % suffixCheck == 0 ? "" : TextHelper.transformText("", 9))).toString());
                }
                // Integer.MIN_VALUE cannot be a percentage, so callers can tell a failure from a
                // real reading of 0.
                return Integer.MIN_VALUE;
            }
        } catch (Exception e) {
            if (TraceConfig.debug) {
                int skip = Integer.parseInt("0");
                int tagCheck = skip != 0 ? 1 : TextCodec.randomOffset();
                String tag = TextCodec.transformText(skip != 0 ? 1 : 3, tagCheck * 2 % tagCheck == 0 ? "" : TextHelper.transformText("", 78));
                int messageKey = Integer.parseInt("0") != 0 ? 1 : 196;
                int messageCheck = TextCodec.randomOffset();
                AppUtils.logException(tag, TextCodec.transformText(messageKey, messageCheck * 4 % messageCheck == 0 ? "" : TextCodec.transformText(1, "")), e);
            }
            // An exception here gives the same result as an out-of-range reading, so callers
            // cannot tell the two apart.
            return Integer.MIN_VALUE;
        }
    }

}
