/*
 * Gathers device facts for the SDK and keeps them in public fields of one shared instance.
 * getInstance builds that instance from the SDK core's context and runs initialize before
 * publishing it. initialize fills the fixed facts once (build values, root flag, locale, total
 * memory, carrier, display) and calls refreshState. refreshState re-reads the values that change
 * at runtime: connection type and label, orientation, battery level, free memory and app version.
 * Context-dependent steps check for a null context or catch the lookup failure, leaving their
 * field null or at its sentinel, and in debug mode each stage logs its elapsed time from
 * HybridClock.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

import app.text.TextCodec;
import app.core.HybridClock;
import app.core.RootDetector;
import app.core.SdkCore;
import app.core.TraceConfig;
import display.DisplayInfo;
import display.DisplayUtil;
import app.lifecycle.TextHelper;
import app.log.AppUtils;
import app.log.Settings2;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public class DeviceInfoCollector {
    public static final String logTag = TraceConfig.prefix + TextHelper.transformText(689, "");
    /**
     * Volatile so that the unlocked read in getInstance sees a collector whose fields were fully
     * written by the thread that built it.
     */
    public static volatile DeviceInfoCollector instance = null;

    public final Context context;

    // --- Static device info (collected once in initialize()) ---
    public String platformTag;
    public String uniqueId;
    public String deviceModel;
    public String manufacturer;
    public String osVersion;
    public String locale;
    /**
     * Null until readTotalMemory stores a value; the same null check keeps the /proc/meminfo read
     * to at most one per instance.
     */
    public Long totalMemoryMb;

    // --- Dynamic device info (refreshable via refreshState()) ---
    public volatile ConnectionType connectionType = ConnectionType.NONE;
    public String connectionLabel = null;
    /**
     * Stays ORIENTATION_UNDEFINED when the context is null, since refreshState reads the
     * configuration only from a live context.
     */
    public int orientation = Configuration.ORIENTATION_UNDEFINED;
    public Long availMemoryMb;
    /**
     * Integer.MIN_VALUE means no reading yet; it stays so when there is no battery probe because
     * the context was null.
     */
    public int batteryLevel = Integer.MIN_VALUE;

    public DisplayInfo displayInfo = null;
    public String customTag;
    /**
     * Set only by updateCarrierName, which runs from initialize, so it is not refreshed by
     * refreshState.
     */
    public String carrierName;
    public Location location = null;
    public AppVersion appConfig;

    public final AppVersionReader configProvider;
    public final BatteryProbe batteryMonitor;

    /**
     * Holds RootDetector.isRooted() as taken once in initialize; nothing here updates it later.
     */
    public boolean environmentFlag;

    // ==================== Singleton ====================

    public static DeviceInfoCollector getInstance() {
        // The unlocked check skips the lock once the instance exists, and the second check inside
        // the lock stops two racing threads from both building one. initialize runs on the local
        // variable before assignment, so no thread sees the instance before its fields are filled;
        // if initialize throws, instance stays null and the next call tries again.
        if (instance == null) {
            synchronized (DeviceInfoCollector.class) {
                if (instance == null) {
                    DeviceInfoCollector collector = new DeviceInfoCollector(SdkCore.getInstance().getContext());
                    collector.initialize();
                    instance = collector;
                }
            }
        }
        return instance;
    }

    /**
     * With a null context both helpers stay null, and the methods that use them check for that
     * instead of failing.
     */
    public DeviceInfoCollector(Context context) {
        this.context = context;
        if (context == null) {
            configProvider = null;
            batteryMonitor = null;
        } else {
            this.configProvider = new AppVersionReader(context, new Settings2());
            this.batteryMonitor = BatteryProbe.fromContext(context);
        }
    }

    // ==================== Initialization ====================

    public final void initialize() {
        // Total memory and carrier name are read only here, not in refreshState, so they keep
        // their first values. The display info read at the end replaces any value set earlier
        // through setDisplayInfo.
        manufacturer = Build.MANUFACTURER;
        environmentFlag = RootDetector.isRooted();
        String osVer = Build.VERSION.RELEASE;
        osVersion = osVer;
        // The platform tag is the text returned by TextCodec followed directly by the OS release
        // string.
        platformTag = new StringBuilder().append(TextCodec.transformText("", 7)).append(osVer).toString();
        uniqueId = AppUtils.readShellOutput();
        deviceModel = Build.MODEL;
        locale = formatLocale(Locale.getDefault());
        readTotalMemory();
        logTelephonyTiming();
        refreshState();
        displayInfo = readDisplayInfo();
    }

    // ==================== Refreshable state ====================

    public void refreshState() {
        // refreshStart gets a real time only in debug mode; otherwise it stays 0 and the timing
        // log below is skipped.
        Long refreshStart = 0L;
        if (TraceConfig.debug) {
            refreshStart = Long.valueOf(HybridClock.millis());
        }

        updateConnectionType();

        if (context != null) {
            orientation = context.getResources().getConfiguration().orientation;
        }

        updateBatteryLevel();
        updateAvailableMemory();

        // appConfig keeps its previous value when configProvider is null, which happens only when
        // the collector was built with a null context.
        if (configProvider != null) {
            appConfig = configProvider.readAppVersion();
        }

        if (TraceConfig.debug) {
            Object[] elapsedParams3 = new Object[1];
            elapsedParams3[0] = Long.valueOf(HybridClock.millis() - refreshStart.longValue());
            AppUtils.logLongMessage(logTag, String.format(TextHelper.transformText(14, ""), elapsedParams3));
        }
    }

    // ==================== Network ====================

    public final NetworkInfo getNetworkInfo() {
        // Returns null for a null context and when the connectivity lookup throws;
        // resolveConnectionType turns a null result into ConnectionType.NONE.
        if (context == null) {
            return null;
        }
        NetworkInfo networkInfo = null;
        try {
            String connectivityName = "connectivity";
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(connectivityName);
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception connectivityError) {
            if (TraceConfig.debug) {
                AppUtils.logWarn(logTag, connectivityError.toString());
            }
        }
        return networkInfo;
    }

    /**
     * Maps the mobile subtype to a generation label, e.g. NETWORK_TYPE_LTE gives "4G" and
     * NETWORK_TYPE_UMTS gives "3G"; an unlisted subtype falls back to the platform's own subtype
     * name. The argument must be non-null, which holds for the call in updateConnectionType
     * because MOBILE is only returned for a non-null, connected NetworkInfo.
     */
    public final String getNetworkTypeName(NetworkInfo networkInfo) {
        switch (networkInfo.getSubtype()) {
            // 2G
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";

            // 3G
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";

            // 4G
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 19: // LTE carrier aggregation
                return "4G";

            // 5G
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";

            default:
                return networkInfo.getSubtypeName();
        }
    }

    // ==================== Telephony ====================

    public void logTelephonyTiming() {
        // Wraps updateCarrierName with debug timing; it is called from initialize.
        Long telephonyStart = 0L;
        if (TraceConfig.debug) {
            telephonyStart = Long.valueOf(HybridClock.millis());
        }

        updateCarrierName();

        if (TraceConfig.debug) {
            Object[] elapsedParams = new Object[1];
            elapsedParams[0] = Long.valueOf(HybridClock.millis() - telephonyStart.longValue());
            AppUtils.logLongMessage(logTag, String.format(TextHelper.transformText(465, ""), elapsedParams));
        }
    }

    public final void updateCarrierName() {
        if (context == null) {
            return;
        }
        // Cleared before the lookup so a failed or null read leaves null instead of a name from an
        // earlier call.
        carrierName = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            String operatorName = telephonyManager.getNetworkOperatorName();
            if (operatorName != null) {
                // The operator name is passed through AppUtils.truncateString with a limit of 250
                // before it is stored.
                carrierName = AppUtils.truncateString(operatorName, 250);
            }
        } catch (Exception telephonyError) {
            if (TraceConfig.debug) {
                AppUtils.logWarn(logTag, telephonyError.toString());
            }
        }
    }

    // ==================== Memory ====================

    public void readTotalMemory() {
        Long memoryStart = 0L;
        if (TraceConfig.debug) {
            memoryStart = Long.valueOf(HybridClock.millis());
        }
        // Reads the first line of /proc/meminfo, whose second whitespace-separated token is the
        // total in kB. For example, "MemTotal:  3848152 kB" splits to ["MemTotal:", "3848152",
        // "kB"], and 3848152 / 1024 gives 3757 MB after integer division.
        if (totalMemoryMb == null) {
            long totalKb = 0L;
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            boolean readFailed = false;
            try {
                fileReader = new FileReader("/proc/meminfo");
                bufferedReader = new BufferedReader(fileReader, 8192);
                String memLine = bufferedReader.readLine();
                String[] memParts = memLine.split("\\s+");
                totalKb = Long.valueOf(memParts[1]).longValue();
                bufferedReader.close();
                fileReader.close();
            } catch (IOException memoryError) {
                readFailed = true;
                if (TraceConfig.debug) {
                    AppUtils.logException(logTag, TextCodec.transformText("", 104), memoryError);
                }
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException closeError) {
                        if (TraceConfig.debug) {
                            AppUtils.logException(logTag, TextCodec.transformText("", -90), closeError);
                        }
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException closeError) {
                        if (TraceConfig.debug) {
                            AppUtils.logException(logTag, TextCodec.transformText("", 243), closeError);
                        }
                    }
                }
            } catch (Throwable readError) {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException closeError) {
                        if (TraceConfig.debug) {
                            AppUtils.logException(logTag, TextCodec.transformText("", 20), closeError);
                        }
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException closeError) {
                        if (TraceConfig.debug) {
                            AppUtils.logException(logTag, TextCodec.transformText("", 6), closeError);
                        }
                    }
                }
                throw readError;
            }
            if (!readFailed) {
                // Closed again after a successful read
                try {
                    fileReader.close();
                } catch (IOException closeError) {
                    if (TraceConfig.debug) {
                        AppUtils.logException(logTag, TextCodec.transformText("", 3), closeError);
                    }
                }
                try {
                    bufferedReader.close();
                } catch (IOException closeError) {
                    if (TraceConfig.debug) {
                        AppUtils.logException(logTag, TextCodec.transformText("", 13), closeError);
                    }
                }
            }
            totalMemoryMb = totalKb / 1024L;
        }
        if (TraceConfig.debug) {
            Object[] elapsedParams2 = new Object[1];
            elapsedParams2[0] = Long.valueOf(HybridClock.millis() - memoryStart.longValue());
            AppUtils.logLongMessage(logTag, String.format(TextCodec.transformText("", -73), elapsedParams2));
        }
    }

    /**
     * availMem is in bytes, so dividing by 1048576 (1024 × 1024) gives whole megabytes, e.g.
     * 2147483648 bytes becomes 2048. A missing ActivityManager sets the value to null instead of
     * keeping an old reading.
     */
    public final void updateAvailableMemory() {
        ActivityManager activityManager = getActivityManager();
        if (activityManager == null) {
            availMemoryMb = null;
            return;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        availMemoryMb = memoryInfo.availMem / 1048576L;
    }

    /**
     * With a null context the getSystemService call throws NullPointerException, which the catch
     * turns into a null return.
     */
    public final ActivityManager getActivityManager() {
        try {
            return (ActivityManager) context.getSystemService("activity");
        } catch (Exception activityManagerError) {
            if (TraceConfig.debug) {
                AppUtils.logWarn(logTag, activityManagerError.toString());
            }
            return null;
        }
    }

    // ==================== Battery ====================

    public final void updateBatteryLevel() {
        // Without a probe the level keeps its previous value, Integer.MIN_VALUE if it was never
        // read.
        if (batteryMonitor != null) {
            batteryLevel = batteryMonitor.getBatteryLevel();
        }
    }

    // ==================== Getters ====================

    public String getCustomTag() {
        return customTag;
    }

    public AppVersion getAppConfig() {
        return appConfig;
    }

    public DisplayInfo getDisplayInfo() {
        return displayInfo;
    }

    // ==================== Setters ====================

    public void setCustomTag(String tag) {
        customTag = tag;
    }

    public void setLocation(Location loc) {
        // The location is stored as given, null included; in debug mode it is logged through its
        // string form.
        location = loc;
        if (TraceConfig.debug) {
            String logText = TextCodec.transformText("", 6);
            AppUtils.logLongMessage(logTag, new StringBuilder().append(logText).append(location).toString());
        }
    }

    public void setDisplayInfo(DisplayInfo info) {
        // Invalid or null info is stored as null, so a value set through this method has always
        // passed isValidDisplay.
        if (!isValidDisplay(info)) {
            if (TraceConfig.debug) {
                AppUtils.logWarn(logTag, new StringBuilder().append(TextHelper.transformText(74, "")).append(info).toString());
            }
            info = null;
        }
        displayInfo = info;
    }

    public final void updateConnectionType() {
        // The type and the label come from the same NetworkInfo snapshot so they describe one
        // network. OTHER reaches the default branch, so both OTHER and NONE leave the label null.
        NetworkInfo networkInfo = getNetworkInfo();
        connectionType = resolveConnectionType(networkInfo);

        switch (connectionType) {
            case WIFI:
                connectionLabel = "802.11x";
                break;
            case MOBILE:
                connectionLabel = getNetworkTypeName(networkInfo);
                break;
            case ETHERNET:
                connectionLabel = "Ethernet";
                break;
            case NONE:
            default:
                connectionLabel = null;
                break;
        }
    }

    public ConnectionType resolveConnectionType(NetworkInfo networkInfo) {
        // A network counts only when it is both available and connected; anything else, null
        // included, is NONE. Connected types missing from the switch are reported as OTHER.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case 13: // Wi-Fi P2P
                    return ConnectionType.WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case 10:
                case 11:
                case 12:
                case 14:
                case 15:
                    return ConnectionType.MOBILE;
                case ConnectivityManager.TYPE_ETHERNET:
                    return ConnectionType.ETHERNET;
                default:
                    return ConnectionType.OTHER;
            }
        }
        return ConnectionType.NONE;
    }

    /**
     * Looser than resolveConnectionType: available or connected is enough. A network that is
     * available but not connected makes this return true while its connection type would still be
     * NONE.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = getNetworkInfo();
        boolean available = networkInfo != null && (networkInfo.isAvailable() || networkInfo.isConnected());
        if (!available && TraceConfig.debug) {
            String issueText = TextCodec.transformText("", 143);
            AppUtils.logDebug(logTag, issueText);
        }
        return available;
    }

    // ==================== Display ====================

    public DisplayInfo readDisplayInfo() {
        // Returns null for a null context or a missing default display; otherwise it builds the
        // info from DisplayUtil's metrics and pixel size.
        if (context == null) {
            return null;
        }
        String displayServiceName = "display";
        DisplayManager displayManager = (DisplayManager) context.getSystemService(displayServiceName);
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        if (display == null) {
            if (TraceConfig.debug) {
                String missingText = TextHelper.transformText(118, "");
                AppUtils.logLongMessage(logTag, missingText);
            }
            return null;
        }
        DisplayInfo.DisplayInfoBuilder builder = new DisplayInfo.DisplayInfoBuilder();
        DisplayMetrics metrics = DisplayUtil.getMetrics(display);
        builder.density(metrics.density);
        builder.densityDpi(metrics.densityDpi);
        Point size = DisplayUtil.getSize(display);
        builder.width(size.x);
        builder.height(size.y);
        return builder.build();
    }

    /**
     * All four values must be positive: width 1080, height 2340, dpi 420 and density 2.625 pass,
     * while height 0 fails. The density test !(d > 0) also rejects NaN, and the separate check
     * rejects positive infinity.
     */
    public boolean isValidDisplay(DisplayInfo info) {
        if (info == null) {
            return false;
        }
        boolean valid = info.getWidth() > 0 && info.getHeight() > 0;

        if (info.getDensityDpi() <= 0) {
            valid = false;
        }
        if (info.getDensity() == Float.POSITIVE_INFINITY || !(info.getDensity() > 0.0f)) {
            valid = false;
        }
        return valid;
    }

    // ==================== Locale ====================

    public static String formatLocale(Locale locale) {
        // Joins language and country with no separator, so a locale built from "en" and "US" gives
        // "enUS". A locale with an empty country gives the language alone, e.g. "fr".
        String language = locale.getLanguage();
        if (locale.getCountry().length() > 0) {
            language = new StringBuilder().append(language).append("").append(locale.getCountry()).toString();
        }
        return language;
    }
}
