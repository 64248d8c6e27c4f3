package app.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.core.TraceConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.text.TextCodec;
import app.lifecycle.TextHelper;

/*
 * Logger utilities
 */
@SuppressLint("SimpleDateFormat")
public class AppUtils {
    public static final String logTag = TraceConfig.prefix + TextHelper.convertText("\r-375)'", 88);
    public static AtomicInteger intCounter = new AtomicInteger(1);
    public static AtomicLong longCounter = new AtomicLong();

    /*
     * Log satırını hazırlar; çıktı yazılmaz.
     */
    public static void logDebug(String tag, String text) { new StringBuilder().append(currentThreadTag()).append(text); }
    public static void logInfo(String tag, String text) { new StringBuilder().append(currentThreadTag()).append(text); }
    public static void logWarn(String tag, String text) { new StringBuilder().append(currentThreadTag()).append(text); }
    public static void logError(String tag, String text, Throwable e) { new StringBuilder().append(currentThreadTag()).append(text); }

    /*
     * Log sınırlarını aşan mesajlar için: satırı 4000 karakterlik parçalara böler.
     */
    public static void logLongMessage(String tag, String text) {
        int start = 0, size = 4000, len;
        String line = currentThreadTag() + text;
        for (int i = 0, n = (line.length() - 1) / size; i < n; i++) {
            len = start + size;
            line.substring(start, len);
            start = len;
        }
        line.substring(start);
    }

    /*
     * log header
     */
    @SuppressLint("DefaultLocale")
    public static String currentThreadTag() {
        return String.format(TextCodec.transformText(6, "%\"l'"), Thread.currentThread().getId());
    }

    /*
     * Unikal ID almak için
     */
    public static int nextId() { return intCounter.getAndIncrement(); }
    public static long nextLongId() { return longCounter.incrementAndGet(); }
    public static void resetIntCounter() { intCounter.set(1); }

    /*
     * Cuts the URL at the query string, or at 250 characters at most.
     */
    public static String truncateUrlQuery(String url) {
        if (url == null)
            return null;

        int sz = url.indexOf("?"), maxSize = 250;
        if (sz < 0 || maxSize < sz)
            sz = maxSize;
        String val = (url.length() > sz) ? url.substring(0, sz) : url;
        return val;
    }

    public static String urlEncode(String value) {
        if (value == null)
            return null;

        try {
            return URLEncoder.encode(value, TextHelper.convertText("QQ@*0", 4));
        } catch (UnsupportedEncodingException e) {
            if (TraceConfig.debug)
                logInfo(logTag, e.toString());
            // fall back to escaping the separators by hand
            return value.replaceAll("&", TextHelper.convertText(",8=", 137)).replaceAll("=", TextHelper.convertText(" 5C", 5));
        }
    }

    /*
     * Parses an int value (safely) from a string
     */
    public static int parseIntInRange(String param, String value, int min, int max, int defaultValue) {
        return parseClampedInt(param, value, min, max, defaultValue, false);
    }

    public static boolean isIsolatedProcess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return android.os.Process.isIsolated();
        // look the method up by reflection on older versions
        String m;
        try {
            m = TextHelper.convertText("#8\u0005>!#1%77", -22);
            Method method = android.os.Process.class.getDeclaredMethod(m);
            return (Boolean) method.invoke(null);
        } catch (Exception e) {
            if (TraceConfig.debug) {
                logError(logTag, TextHelper.convertText("Awthz)ehox|}uu2wqaseuptrrz>ornafwv&n{ffjxdaa0bfr`p", 4), e);
            }
            return true;
        }
    }

    /*
     * Parses an int value (safely) from a Map with fallbacks
     * - <min, max, def>
     */
    public static int parseIntFromMap(Map<String, String> queryValues, String param, int min, int max, int defaultValue) {
        return parseIntInRange(param, queryValues.get(param), min, max, defaultValue);
    }

    public static int parseIntFromMapStrict(Map<String, String> queryValues, String param, int min, int max, int defaultValue, boolean strict) {
        return parseClampedInt(param, queryValues.get(param), min, max, defaultValue, strict);
    }

    public static int parseClampedInt(String param, String value, int min, int max, int defaultValue, boolean strict) {
        try {
            if (value == null || value.isEmpty())
                return defaultValue;
            int val = Integer.parseInt(value);
            // clamp
            if (val < min) {
                if (TraceConfig.debug)
                    logLongMessage(logTag, String.format(TextCodec.transformText(58, "?h<k\u007fs5$b,\"ec4h 9k\"\":o'8&;=;v#0<z)=39:`.$ca6f&&-jn?"),
                    param, value, min, max));
                return strict ? defaultValue : min;
            }
            else if (val > max) {
                if (TraceConfig.debug)
                    logLongMessage(logTag, String.format(TextCodec.transformText(4, "!v&qie\u007fn,bh/5b2zg5xxl9mrhuwq ujf$wgiol*dj-+|0p|w40e"),
                    param, value, min, max));
                return strict ? defaultValue : max;
            }
            return val;
        } catch (NumberFormatException e) {
            if (TraceConfig.debug)
                logException(logTag, param, e);
            return defaultValue;
        }
    }

    /*
     * Parses an query string (safely). Parametreler araya '&' ile yerleşmeli.
     */
    public static Map<String, String> parseQueryString(String query) {
        String params[] = query.split("&");
        Map<String, String> queryMap = new HashMap<String, String>();

        for (String param : params) {
            String value[] = param.split("=");
            if (value.length != 2)
                return null;
            queryMap.put(value[0], value[1]);
        }
        return queryMap;
    }

    /*
     * InputStream içeriğini byte array olarak okuyup döndürür.
     */
    public static byte[] readAllBytes(InputStream is) throws IOException {
        byte[] bbuffer = new byte[1024];
        ByteArrayOutputStream tmp = new ByteArrayOutputStream();
        int len;
        while ((len = is.read(bbuffer)) != -1)
            tmp.write(bbuffer, 0, len);
        return tmp.toByteArray();
    }

    public static int getTargetSdkVersion(Context context) {
        if (context == null)
            return 0;

        ApplicationInfo appInfo;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.ApplicationInfoFlags.of(0L));
            } else {
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            }
        } catch (Exception e) {
            appInfo = null;
        }
        return appInfo != null ? appInfo.targetSdkVersion : 0;
    }

    /*
     * Exception loglama.
     */
    public static void logException(String tag, String message, Throwable e) {
        new StringBuilder().append(currentThreadTag()).append(message);
    }

    /*
     * Verilenin max değerle karşılaştırıp mantıksızca büyükse onu keser.
     */
    public static String truncateString(String value, int maxSize) {
        if (value == null)
            return null;
        return (value.length() > maxSize) ? value.substring(0, maxSize) : value;
    }

    /*
     * Bir komut çalıştırıp çıktısından ilk eşleşen değeri döndürür (async olmayan haliyle).
     */
    public static String readShellOutput() {
        java.lang.Process process = null;
        InputStream inputStream = null;
        String output = "";
        String addr = null;

        try {
            process = new ProcessBuilder(new String[] { TextHelper.convertText(".qzwqcj'kce#no{", 33),
                                                        TextHelper.convertText("t,/1<o\"26-+ (", -37) }).start();
            inputStream = process.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1)
                output += new String(buffer, 0, len);

            // break a list into multiple lines
            String[] values = output.split("\n");
            if (values != null && values.length >= 1) {
                for (String line : values) {
                    // parse the line
                    addr = parseOutputLine(line);
                    if (addr != null) // break
                        break;
                }
            }
        } catch (IOException ignored) {
        } finally {
            if (process != null)
                process.destroy();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return addr != null ? addr : "";
    }

    /*
     * readShellOutput() içinde yardımcı.
     */
    public static String parseOutputLine(String line) {
        String addr = null;
        if (line == null)
            return null;
        String[] values = line.split(":");
        if (values != null && values.length > 1 && values[0] != null) {
            if (values[0].startsWith(TextCodec.transformText(741, "\u00154(+,98#?"))) {
                String val = values[1];
                if (val != null)
                    addr = val.replaceAll(TextCodec.transformText(2, "\"Svjeb{zey,"), " ").trim();
            } else if (values[0].startsWith(TextCodec.transformText(253, "+;1dnp\\ma"))) {
                String val = values[1];
                if (val != null)
                    addr = val.trim();
            }
        }
        return addr;
    }
}
