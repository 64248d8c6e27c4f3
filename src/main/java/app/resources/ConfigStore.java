/*
 * Reads three text assets into fields at construction and makes sure a config directory under the
 * app's files directory exists. init then takes raw JSON and shows a loading dialog for the given
 * activity. It lets parseConfig write one JSON value into a file in that directory, passes the
 * resulting body string to the stored ResultCallback and hides the dialog. The callback must be
 * supplied through init before deliver runs, because deliver reads the field that init sets.
 */
package app.resources;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

import app.di.ServiceLocator;
import app.lifecycle.TextHelper;
import app.logging.Logger;
import app.text.TextCodec;
import app.ui.LoadingDialog;

/**
 * A wrapper on config storage
 */
public abstract class ConfigStore {
    /**
     * Static, so one value shapes the directory of every instance; set it before constructing,
     * because the constructor creates the directory.
     */
    public static String subDir;  // if present, will add subdirectory of this name

    /**
     * The three sdk fields hold asset text filled in by loadTemplates; a field becomes an empty
     * string if its asset can't be opened.
     */
    public String sdkKeys = null;
    public String sdkConfig = null;
    public String sdkTemplate = null;
    /**
     * Message handed to the callback; init sets it for each outcome and parseConfig may replace
     * it.
     */
    public String body;
    public Context appContext;
    public JSONObject json;
    public ResultCallback callback;

    public ConfigStore(Context context) {
        // appContext must be set before loadTemplates and getDir, which both read it.
        appContext = context;
        loadTemplates();
        getDir();
    }

    public static String getDirPath(Context context) {
        String prefix = "";
        // With subDir "cfg" the path is filesDir/cfg/<name>; with null it is filesDir/<name>,
        // because prefix adds nothing.
        String partialDir = subDir != null ? File.separator + subDir : prefix;
        String dir =  context.getFilesDir().getAbsolutePath() + partialDir +
                prefix + File.separator + TextHelper.transformText(531, "");
        return dir;
    }

    public final void loadTemplates() {
        String fn;

        StringBuffer sBuf = new StringBuffer();
        fn = TextCodec.transform("", 241);
        readAsset(sBuf, fn);
        sdkConfig = sBuf.toString();

        sBuf = new StringBuffer();
        fn = TextCodec.transform("", 144);
        readAsset(sBuf, fn);
        sdkKeys = sBuf.toString();

        sBuf = new StringBuffer();
        fn = TextCodec.transform("", 25);
        readAsset(sBuf, fn);
        sdkTemplate = sBuf.toString();
    }

    public final void readAsset(StringBuffer sBuf, String fName) {
        try {
            InputStream stream = appContext.getResources().getAssets().open(fName);
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            String line;
            // Each line gets a trailing newline, so the result ends with one even if the asset did
            // not.
            while ((line = br.readLine()) != null) {
                sBuf.append(line);
                sBuf.append("\n");
            }
            br.close();
            stream.close();
        } catch (Exception ex) {
        }
    }

    public void init(String resourceData, ResultCallback callback, Activity activity, String message) {

        final LoadingDialog loadingDialog = ServiceLocator.findService(LoadingDialog.class);
        // The dialog shows only when an activity is given; attachActivity hides it on every branch
        // below.
        if (activity != null) loadingDialog.show(activity, message);

        this.callback = callback;

        // Null and empty input both take the else branch.
        if (resourceData != null && !resourceData.equals("")) {
            // Default body for parsed JSON, set before parseConfig so that its error path can
            // overwrite it.
            body = TextCodec.transform("", 96);
            try {
                this.json = new JSONObject(resourceData);
                parseConfig();
                // deliver comes before attachActivity on each branch, so the callback runs while
                // the dialog is still showing.
                deliver();
                attachActivity(activity);
            } catch (JSONException ex) {
                Logger.logDebug(TextCodec.transform("", 6),
                    TextCodec.transform("", 465));
                body = TextCodec.transform("", 6);
                deliver();
                attachActivity(activity);
            }
        } else {
            Logger.logInfo(TextCodec.transform("", 167),
                    TextCodec.transform("", 1121));
            body = TextCodec.transform("", 259);
            deliver();
            attachActivity(activity);
        }
    }

    public final void attachActivity(Activity activity) {
        final LoadingDialog loadingDialog = ServiceLocator.findService(LoadingDialog.class);
        if (activity != null && loadingDialog != null) {
            loadingDialog.hide(activity);
        }
    }

    public final void closeWriter(OutputStreamWriter writer) {
        if (writer != null) {
            try {
                writer.flush();
                writer.close();
            } catch (IOException e) {
                Logger.logError(TextHelper.transformText(82, ""),
                        TextHelper.transformText(73, ""), e);
            }
        }
    }

    public void deliver() {
        callback.onResult(body);
    }

    public String getDir() {
        String dir = getDirPath(appContext);
        File d = new File(dir);
        if (!d.exists()) {
            d.mkdirs();
        }
        return dir;
    }

    public final void writeFile(String body, String name) {
        OutputStream os = null;
        OutputStreamWriter so = null;

        try {
            // The directory comes from getDirPath and is not created here; the constructor's
            // getDir call made it. An existing file with that name is overwritten.
            File file = new File(getDirPath(appContext), name);
            os = new FileOutputStream(file);
            so = new OutputStreamWriter(os);
            so.write(body);
        } catch (IOException e) {
            Logger.logError(TextCodec.transform("", 75),
                    TextCodec.transform("", 1665), e);
        } finally {
            // The writer is closed first so that its buffered characters reach the stream before
            // the stream closes.
            if (so != null) {
                closeWriter(so);
            }
            if (os != null) {
                closeStream(os);
            }
        }
    }

    /**
     * Writes the configuration data, when present and not empty, to a file in the config directory.
     */
    public void parseConfig() {
        try {
            if (this.json.has(TextHelper.transformText(-47, ""))) {
                String data = this.json.getString(TextHelper.transformText(567, ""));
                // An empty value is logged rather than written, so no empty file is created.
                if (!data.equals("")) {
                    writeFile(data, TextHelper.transformText(6, ""));
                } else {
                    Logger.logDebug(TextHelper.transformText(837, ""),
                            TextHelper.transformText(513, ""));
                }
            }
        } catch (JSONException ex) {
            Logger.logDebug(TextHelper.transformText(-59, ""),
                    TextHelper.transformText(4, ""));
            // Replaces the body that init set, so the callback gets this message instead.
            body = TextHelper.transformText(19, "");
        }
    }

    public final void closeStream(OutputStream os) {
        try {
            if (os != null) {
                os.close();
            }
        } catch (IOException e) {
            Logger.logError(TextHelper.transformText(9, ""),
                    TextHelper.transformText(901, ""), e);
        }
    }

    /**
     * Receives the body once per init call.
     */
    public interface ResultCallback {
        void onResult(String s);
    }

}
