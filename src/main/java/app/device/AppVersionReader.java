/*
 * Reads the running app's own package entry from the PackageManager and turns its version code and
 * name into an AppVersion. It picks platform API overloads by the SDK level that the LogLevel
 * config reports. Any failure comes back as null rather than an exception. A missing package is
 * logged only when TraceConfig.debug is set.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.text.TextCodec;
import app.core.TraceConfig;
import app.log.AppUtils;
import log.LogLevel;

public class AppVersionReader {
    /**
     * Built once, at class load, from TraceConfig.prefix plus text produced by TextCodec.
     */
    public static final String logTag;

    public final Context context;
    public final LogLevel config;

    static {
        StringBuilder builder = new StringBuilder().append(TraceConfig.prefix);
        int check = TextCodec.randomOffset();
        logTag = builder.append(TextCodec.transformText(23, check * 2 % check == 0 ? "" : TextCodec.transformText(90, ""))).toString();
    }

    public AppVersionReader(Context context, LogLevel config) {
        this.context = context;
        this.config = config;
    }

    @SuppressLint("NewApi")
    public AppVersion readAppVersion() {
        try {
            PackageInfo packageInfo;
            // The PackageInfoFlags overload exists only from API 33; lower levels use the int
            // flags form.
            if (config.getSdkLevel() >= 33) {
                packageInfo = (Integer.parseInt("0") != 0 ? null : context.getPackageManager())
                        .getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            } else {
                packageInfo = (Integer.parseInt("0") != 0 ? null : context.getPackageManager())
                        .getPackageInfo(context.getPackageName(), 0);
            }
            if (packageInfo == null) {
                return null;
            }
            // API 28 added getLongVersionCode, and below that level the int versionCode field is
            // read. A code under 1 or a null name still yields null through create.
            return AppVersion.create(
                    config.getSdkLevel() >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode,
                    packageInfo.versionName
            );
        } catch (PackageManager.NameNotFoundException e) {
            if (TraceConfig.debug) {
                int skip = Integer.parseInt("0");
                int check = skip != 0 ? 1 : TextCodec.randomOffset();
                AppUtils.logException(logTag, TextCodec.transformText(skip != 0 ? 1 : 32, check * 5 % check != 0 ? TextCodec.transformText(14, "") : ""), e);
            }
            return null;
        }
    }

}
