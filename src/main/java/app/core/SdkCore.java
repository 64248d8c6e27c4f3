/*
 * Process-wide singleton that holds SDK state: the current Request config, the SSL settings, the
 * application context, a PreferenceStore session and the enabled and running flags. The
 * constructor installs a default Request with mode 1, so getConfig and getPolicy return a value
 * before init. init fills the static appLabel and packageName from the package manager and opens
 * the session. setEnabled needs init to have run with a context first, because session stays null
 * until then.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;

import app.config2.PreferenceStore;
import app.config2.Request;
import app.config2.SettingsCodec;
import app.config2.SslSettings;
import app.config2.Timeout;
import app.log.AppUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkCore {

    public static String buildInfo = "";
    public static String appLabel = "";
    public static String packageName = "";
    public final static String tag = TraceConfig.prefix + app.lifecycle.TextHelper.transformText(23, "");
    /**
     * Created eagerly when the class loads; getInstance only returns this field.
     */
    public static SdkCore instance = new SdkCore();
    public AtomicBoolean running = new AtomicBoolean(false);
    public AtomicBoolean enabled = new AtomicBoolean(true);
    public int mode = 1;
    public PreferenceStore session = null;
    public boolean testMode = false;
    public Context context;
    /**
     * volatile so that a config replaced by setConfig is seen by other threads that read it
     * without a lock.
     */
    public volatile Request config;
    public SslSettings options;

    private SdkCore() {
        setConfig(new Request.Builder().setMode(1).build());
    }

    public static SdkCore getInstance() {
        return instance;
    }

    public static String getVersionName() {
        return app.lifecycle.TextHelper.transformText("", 4);
    }

    public void setEnabled(boolean z) {
        this.enabled.set(z);
        // session is null until init has received a context, so calling this earlier throws
        // NullPointerException.
        this.session.setEnabled(z);
    }

    public SslSettings getOptions() {
        return this.options;
    }

    public void setConfig(Request request) {
        if (TraceConfig.debug)
            AppUtils.logLongMessage(tag, app.lifecycle.TextHelper.transformText("", -44) + request);
        this.config = request;
    }

    public OptionalInfo getOptionalInfo() {
        return null;
    }

    public Timeout getPolicy() {
        return config.getTimeout();
    }

    public void init(SslSettings options, Context context) {
        this.options = options;
        // testMode is updated on every call, even when the context has not changed.
        this.testMode = options.preferServerOrder;
        // A repeat call with the same application context skips reloading, and a null context
        // keeps the earlier context and session.
        if (context != null && this.context != context.getApplicationContext()) {
            this.context = context.getApplicationContext();
            PackageItemInfo applicationInfo = this.context.getApplicationInfo();
            PackageManager packageManager = this.context.getPackageManager();
            appLabel = applicationInfo.loadLabel(packageManager).toString();
            // The label is limited with AppUtils.truncateString at 250.
            appLabel = AppUtils.truncateString(appLabel, 250);
            packageName = this.context.getPackageName();
            this.session = PreferenceStore.open(this.context,
                    new SettingsCodec(options.trustAlias));
            // The persisted enabled value from the session overrides the default of true.
            this.enabled.set(this.session.isEnabled());
        }
    }

    public Request getConfig() {
        return config;
    }

    public Context getContext() {
        return this.context;
    }

}
