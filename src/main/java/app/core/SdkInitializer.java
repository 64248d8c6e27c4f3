/*
 * Static entry points that start and control the SDK. Both init variants go through initInternal.
 * It skips isolated processes and restricted environments, then calls ConnectionMode.init under
 * initLock, at most once. The remaining methods return early when TraceConfig.enabled is false,
 * and setUserId also requires ConnectionMode.isEnabled. setSettings stores RequestOptions in
 * SdkCore's session and schedules a session packet, while getSettings reads the current options
 * back from RequestThrottle or falls back to the privacy default.
 */
package app.core;

import android.app.Activity;
import android.app.Application;

import app.config2.PreferenceStore;
import app.config2.PrivacyPolicy;
import app.config2.RequestOptions;
import app.config2.SslSettings;
import app.config4.RequestThrottle;
import app.env.EnvChecker;
import app.init.InitCallbacks;
import app.init.InitHandler;
import app.log.AppUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class SdkInitializer {

    public static final String prefTag = TraceConfig.prefix + app.lifecycle.TextHelper.transformText("", 665);
    public static final String logTag = SdkCore.getVersionName() + app.lifecycle.TextHelper.transformText("", 5);
    public static final Object initLock = new Object();
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void initWithActivity(Activity activity, SslSettings settings) {
        // The cast throws ClassCastException if the application context is not an Application.
        initInternal((Application) activity.getApplicationContext(), activity, settings);
    }

    public static String getName() {
        return app.lifecycle.TextHelper.transformText(3, "");
    }

    public static void initWithApplication(Application application, SslSettings settings) {
        initInternal(application, null, settings);
    }

    public static boolean isEnabled() {
        return TraceConfig.enabled.get() && ConnectionMode.isEnabled();
    }

    public static void flushSettings() {
        if (!TraceConfig.enabled.get()) {
            return;
        }
        // sessionHandler may be null; the session controller is deactivated in either case.
        if (ConnectionMode.sessionHandler != null) {
            ConnectionMode.sessionHandler.expireOlderThan(HybridClock.millis(), SdkCore.getInstance().getConfig().getSessionTimeout());
        }
        ConnectionMode.sessionController.setActive(false);
    }

    public static void setUserId(String userId) {
        if (!SdkInitializer.isEnabled()) {
            return;
        }
        RequestThrottle spp = RequestThrottle.syncNow(false);
        // The id is applied only when the config allows USER_ID, but the session event is tracked
        // either way.
        if (spp.getConfig().allows(MessageKind.USER_ID)) {
            // An empty string is turned into null, so "" and null both clear the source tag.
            userId = (userId == null || userId.isEmpty()) ? null : userId;
            spp.setSourceTag(userId);
        }
        ConnectionMode.trackSessionEvent(spp);
    }

    public static void setSettings(RequestOptions srl) {
        if (!TraceConfig.enabled.get()) {
            return;
        }
        // getOptions is null until SdkCore.init has run, so this line needs init first.
        if (!SdkCore.getInstance().getOptions().ocspStapling) {
            return;
        }
        // insecure options are never cached
        if (!srl.isSecure() && srl.isCacheable()) {
            // The options are rebuilt through the builder with caching off; an insecure, cacheable
            // input is never stored as cacheable.
            srl = srl.toBuilder().setCacheable(false).build();
            if (TraceConfig.debug) {
                AppUtils.logInfo(prefTag, app.lifecycle.TextHelper.transformText("", 615));
            }
        }
        // Options equal to the current ones skip both the write and the packet, so repeated calls
        // with the same options do nothing.
        if (srl.equals(getSettings())) {
            return;
        }
        PreferenceStore session = SdkCore.getInstance().session;
        session.saveSettings(srl);
        // The options are saved before the packet is scheduled, so the PrivacyPolicy is built from
        // the same options that were stored.
        ConnectionMode.scheduleSessionPacket(true, new PrivacyPolicy(srl));
    }

    public static void initInternal(Application application, Activity activity,
                                    SslSettings settings) {
        if (application == null || settings == null) {
            return;
        }
        // Isolated processes never initialize; the warning is logged only when
        // enableSessionTickets is set.
        if (AppUtils.isIsolatedProcess()) {
            if (settings.enableSessionTickets) {
                AppUtils.logLongMessage(prefTag, app.lifecycle.TextHelper.transformText(-91, ""));
            }
            return;
        }
        if ((new EnvChecker()).isRestricted()) {
            return;
        }
        // The lock together with the flag check means concurrent callers run ConnectionMode.init
        // at most once.
        synchronized (initLock) {
            if (initialized.get()) {
                return;
            }
            try {
                ConnectionMode.init(application, activity, settings, new InitCallbacks(DefaultText.getDefault(), settings.keyAlias, settings.hostname, application, new InitHandler(application)));
                // The flag is set only after init returns normally, so an exception leaves it
                // false and a later call tries again.
                initialized.set(true);
            } catch (Exception ignored) {
                if (TraceConfig.debug)
                    AppUtils.logError(prefTag, app.lifecycle.TextHelper.transformText(5, ""), ignored);
            }
        }
    }

    public static void flushEvents() {
        if (!TraceConfig.enabled.get()) {
            return;
        }
        ConnectionMode.flushQueues();
    }

    public static RequestOptions getSettings() {
        if (!TraceConfig.enabled.get()) {
            // While disabled, this returns PrivacyPolicy.DEFAULT's config and never touches
            // RequestThrottle.
            return PrivacyPolicy.DEFAULT.getConfig();
        }
        return RequestThrottle.current().getConfig().getConfig();
    }

}
