/*
 * Keeps one shared throttle record for the SDK, created lazily under a class lock and replaced
 * whenever a new session record is set up, with the forced flag carried over. Each record holds
 * its creation time, the time it was last checked, a source tag and a limit state that starts
 * UNDECIDED. handleTrafficLimitation settles that state once from a request's retry-after value
 * and a random roll against its threshold. syncTime compares the last-check and creation times
 * with the SDK timeout policy; when either limit has passed it calls
 * ConnectionMode.createSessionPacket and then re-reads the shared instance, which that call may
 * have replaced.
 */
package app.config4;

import app.config2.ClientConfig;
import app.config2.PrivacyPolicy;
import app.config2.Request;
import app.config2.Timeout;
import app.core.BuildConfig;
import app.core.ConnectionMode;
import app.core.HybridClock;
import app.core.SdkCore;
import app.lifecycle.TextHelper;
import app.log.AppUtils;
import app.text.TextCodec;

import java.util.Random;

public class RequestThrottle {
    public String lastError;
    /**
     * Creation time in HybridClock milliseconds, used for the maximum-age check in syncTime and by
     * getElapsed.
     */
    public final long baseTime;
    public static ClientHelper clientHelper;
    public long startTime;
    public int trafficCount;
    public String sourceTag;
    /**
     * Stays -1 until handleTrafficLimitation stores the request's retry-after value.
     */
    public int retryAfter;
    public static final String logTag;
    public long pauseTime;
    public PrivacyPolicy config;
    public Random random;
    /**
     * Volatile so the unlocked null checks in the double-checked creation see a fully built
     * instance.
     */
    public static volatile RequestThrottle instance;
    public boolean forced;
    /**
     * Starts equal to baseTime; syncTime overwrites it directly, while updateLastCheck only moves
     * it forward.
     */
    public volatile long lastCheck;
    /**
     * Starts UNDECIDED; handleTrafficLimitation sets it once to ACCEPTED or REJECTED.
     */
    public LimitState limitState;
    public final ClientConfig deviceInfo;
    public volatile int generation;

    public RequestThrottle(final long baseTime, final Random random, final PrivacyPolicy config, final ClientConfig deviceInfo) {
        this.trafficCount = 0;
        this.retryAfter = -1;
        this.lastError = null;
        this.limitState = LimitState.UNDECIDED;
        this.forced = false;
        this.baseTime = baseTime;
        this.lastCheck = baseTime;
        this.random = random;
        this.generation = 0;
        this.config = config;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Only builds an instance when none exists; if one is already there, its forced flag is left
     * as it is.
     */
    public static void initWithFlag(final PrivacyPolicy privacyPolicy, final boolean forced) {
        if (RequestThrottle.instance == null) {
            synchronized (RequestThrottle.class) {
                if (RequestThrottle.instance == null) {
                    createInstance(privacyPolicy).setForced(forced);
                }
            }
        }
    }

    /**
     * If another thread created the instance while this one waited for the lock, the inner check
     * fails and the existing instance is returned below.
     */
    public static RequestThrottle getOrCreateInstance(final PrivacyPolicy privacyPolicy) {
        if (RequestThrottle.instance == null) {
            synchronized (RequestThrottle.class) {
                if (RequestThrottle.instance == null) {
                    return createInstance(privacyPolicy);
                }
            }
        }
        return RequestThrottle.instance;
    }

    /**
     * The new record's base time, and so its first lastCheck, is the current HybridClock time.
     */
    public static RequestThrottle createInstance(final PrivacyPolicy privacyPolicy) {
        return performCommonInstanceSetup(privacyPolicy, HybridClock.millis());
    }

    // replaces the shared instance, carrying over the forced flag of the previous one
    public static RequestThrottle performCommonInstanceSetup(final PrivacyPolicy config, final long time) {
        // The SDK request config supplies the ClientConfig that the new record keeps as
        // deviceInfo.
        final Request config2 = SdkCore.getInstance().getConfig();
        // Read before the assignment below replaces the instance; with no previous instance,
        // forced is false.
        final boolean forced = RequestThrottle.instance != null && RequestThrottle.instance.getForced();
        (RequestThrottle.instance = new RequestThrottle(time, RequestThrottle.clientHelper.createRandom(), config, config2.getClientConfig())).setForced(forced);
        return RequestThrottle.instance;
    }

    /**
     * With skipExpiry true it only stamps lastCheck. Example: seconds limit 30000, lastCheck 1000,
     * time 32000 gives 31000 < 32000, so the session counts as expired.
     */
    public static RequestThrottle syncTime(final boolean skipExpiry, final long time) {
        RequestThrottle requestThrottle = current();
        if (!skipExpiry) {
            Timeout policy = SdkCore.getInstance().getPolicy();
            long lastCheckTime;
            if (Integer.parseInt("0") != 0) {
                lastCheckTime = 0L;
                policy = null;
            } else {
                lastCheckTime = requestThrottle.lastCheck;
            }
            // either the time since the last check or the time since creation is over its limit
            if (lastCheckTime + policy.getSecondsMillis() < time || requestThrottle.baseTime + policy.getMinutesMillis() < time) {
                // Passes the expired record's policy and the check time on to the new-session
                // packet.
                ConnectionMode.createSessionPacket(true, requestThrottle.getConfig(), time);
                // Copies the expired record's source tag onto the current shared instance before
                // the session event is tracked.
                if (requestThrottle.getSourceTag() != null) {
                    RequestThrottle.instance.setSourceTag(requestThrottle.sourceTag);
                    ConnectionMode.trackSessionEvent(RequestThrottle.instance);
                }
                // From here on the result is the shared instance, not the expired record.
                requestThrottle = RequestThrottle.instance;
            }
        }
        // Stamped with no ordering check, on whichever record is returned.
        requestThrottle.lastCheck = time;
        return requestThrottle;
    }

    public static RequestThrottle syncNow(final boolean skipExpiry) {
        return syncTime(skipExpiry, HybridClock.millis());
    }

    /**
     * With no instance yet, one is created with the default privacy policy.
     */
    public static RequestThrottle current() {
        if (RequestThrottle.instance != null) {
            return RequestThrottle.instance;
        }
        return getOrCreateInstance(PrivacyPolicy.DEFAULT);
    }

    /**
     * Always replaces the instance, even when one exists; the forced argument then overrides the
     * carried-over flag.
     */
    public static void reset(final PrivacyPolicy privacyPolicy, final boolean forced) {
        performCommonInstanceSetup(privacyPolicy, HybridClock.millis()).setForced(forced);
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    public void setForced(final boolean forced) {
        this.forced = forced;
    }

    public boolean isThrottled() {
        return this.limitState.isThrottling();
    }

    public long getBaseTime() {
        return this.baseTime;
    }

    // true when a random value below bound falls under threshold
    public final boolean rollChance(final int bound, final int threshold) {
        // Example: bound 100 and threshold 25 give nextInt values 0 to 99, true for 0 to 24, about
        // a 25% chance; a threshold of 0 or less never passes and one at or above bound always
        // passes.
        return this.random.nextInt(bound) < threshold;
    }

    public ClientConfig getDeviceInfo() {
        return this.deviceInfo;
    }

    /**
     * The decision is made once; later calls return at once. A retry-after of zero or less gives
     * REJECTED; a positive one gives ACCEPTED only when the roll against the request threshold
     * passes, for example about 30% of the time for threshold 30.
     */
    public void handleTrafficLimitation(final Request request) {
        if (this.limitState != LimitState.UNDECIDED) {
            return;
        }
        final int count = this.retryAfter = request.getRetryAfter();
        final int fallbackKey = 1;
        boolean b = false;
        if (count > 0) {
            b = true;
        }
        // In debug builds, logs that the retry-after value did not enable the roll.
        if (!b && BuildConfig.debug) {
            final String tag = RequestThrottle.logTag;
            int seed;
            int key;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                key = 1;
            } else {
                seed = TextHelper.seed();
                key = 1053;
            }
            AppUtils.logLongMessage(tag, TextHelper.transformText(key, seed * 4 % seed == 0 ? "" : TextCodec.transformText("", 58)));
        }
        if (b) {
            b = this.rollChance(100, request.getThreshold());
            // In debug builds, the failed-roll log message ends with the threshold that was used.
            if (!b && BuildConfig.debug) {
                final String tag = RequestThrottle.logTag;
                final StringBuilder builder = new StringBuilder();
                final int key = Integer.parseInt("0") == 0 ? 6 : fallbackKey;
                final int seed = TextHelper.seed();
                AppUtils.logLongMessage(tag, builder.append(TextHelper.transformText(key, seed * 5 % seed == 0 ? "" : TextHelper.transformText(18, ""))).append(request.getThreshold()).toString());
            }
        }
        LimitState limitState;
        if (b) {
            limitState = LimitState.ACCEPTED;
        }
        else {
            limitState = LimitState.REJECTED;
        }
        // Once set, the early return above keeps this state for the rest of the record's life.
        this.limitState = limitState;
    }

    public boolean isBlocked() {
        return this.limitState.isBlocking();
    }

    @Deprecated
    public void setConfig(final PrivacyPolicy config) {
        this.config = config;
    }

    public boolean getForced() {
        return this.forced;
    }

    /**
     * Milliseconds since this record was created, measured on the same HybridClock as baseTime.
     */
    public long getElapsed() {
        return HybridClock.millis() - this.baseTime;
    }

    /**
     * Synchronized and monotonic: an equal or earlier time is ignored.
     */
    public synchronized void updateLastCheck(final long lastCheck) {
        if (lastCheck > this.lastCheck) {
            this.lastCheck = lastCheck;
        }
    }

    public PrivacyPolicy getConfig() {
        return this.config;
    }

    public void setSourceTag(final String sourceTag) {
        this.sourceTag = sourceTag;
    }

    static {
        // The log tag is BuildConfig.prefix followed by a TextHelper-produced suffix.
        StringBuilder sb = new StringBuilder().append(BuildConfig.prefix);
        int seed = TextHelper.seed();
        logTag = sb.append(TextHelper.transformText(4, seed * 3 % seed == 0 ? "" : TextCodec.transformText("", 84))).toString();
        // Created here before any instance exists, because record setup calls createRandom on it.
        RequestThrottle.clientHelper = new ClientHelper();
        RequestThrottle.instance = null;
    }
}
