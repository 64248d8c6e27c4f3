/*
 * Decides whether the device looks rooted using three checks: build tags containing "test-keys", a
 * superuser APK at a fixed system path, and whether running "which su" prints anything. Each check
 * turns its own errors into false and logs them only when TraceConfig.debug is set. isRooted joins
 * the checks with short-circuit OR, so a later check runs only when the earlier ones return false.
 */
package app.core;

import android.os.Build;

import app.log.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class RootDetector {

    public final static String tag = TraceConfig.prefix + app.lifecycle.TextHelper.transformText(5, "");

    public static final File suFile = new File("/system/app/Superuser.apk");

    public static final String suCommand[] = new String[]{"/system/xbin/which", "su"};

    public static boolean isTestBuild() {
        String tags = Build.TAGS;
        // A null Build.TAGS counts as not a test build.
        return tags != null && tags.contains("test-keys");
    }

    public static boolean hasSuFile() {
        try {
            return suFile.exists();
        } catch (Exception ignored) {
            if (TraceConfig.debug) {
                AppUtils.logException(tag, suFile.toString(), ignored);
            }
            return false;
        }
    }

    public static boolean canExecuteSu() {
        Process process;
        try {
            // If the process cannot be started, for example because the binary is missing, the
            // method returns false before reading anything.
            process = Runtime.getRuntime().exec(suCommand);
        } catch (Exception ignored) {
            return false;
        }
        BufferedReader in = null;
        try {
            List<String> outputList = new ArrayList<>();
            in = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String line;
            // Reads standard output to end of stream, so this blocks until the process closes its
            // output.
            while ((line = in.readLine()) != null) {
                outputList.add(line);
            }
            // any output means the command could be run
            return outputList.size() > 0;
        } catch (Exception ignored) {
            if (TraceConfig.debug) {
                AppUtils.logException(tag, app.lifecycle.TextHelper.transformText("", 16), ignored);
            }
            // The reader is null if its construction threw, so it is closed only when it was
            // created.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    if (TraceConfig.debug) {
                        AppUtils.logException(tag, app.lifecycle.TextHelper.transformText("", 10), closeError);
                    }
                }
            }
            return false;
        }
    }

    public static boolean isRooted() {
        // The cheap property and file checks come first, so a process is spawned only when both of
        // them are false.
        return isTestBuild() || hasSuFile() || canExecuteSu();
    }

}
