/*
 * Tracks one ping exchange as a TaskNode of kind PING: child packets added to it raise timeout and
 * acknowledgment counters, a java.util.Timer drives ticks through scheduleTask, its TimerTask,
 * tickSession and onTick, and refresh finally stops the timer, unhooks the session and hands a
 * boolean verdict to super.update. A static currentInstance holds the newest session; sessions it
 * displaces, or that onTick detaches, go into allSessions so shutdownAll can still refresh them.
 * pingInterval, maxWait and enabled are shared statics seeded from ClientOptions defaults,
 * replaceable through applyConfig and read at use time. A session is made with create or
 * createInternal and started with ensureStarted, restart or startWithDelay.
 */
package app.core;

import app.config2.ClientOptions;
import app.config2.SslSettings;
import app.config4.RequestThrottle;
import app.lifecycle.TextHelper;
import app.log.AppUtils;
import app.net.ConnectionRequest;
import app.net.DeferredRequest;
import app.text.TextDecorator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class PingSession extends TaskNode {
    /**
     * Newest session installed by swapCurrent; detach clears it only while it still points at the
     * given session. Volatile so getCurrentInstance can read it without a lock.
     */
    public static volatile PingSession currentInstance;
    /**
     * Serves both as the log tag and as the thread name of every Timer built in swapTimer.
     */
    public static final String logTag;
    /**
     * Delay in milliseconds that restart and ensureStarted use for the first tick; it starts as
     * the port of the ClientOptions defaults and applyConfig overwrites it.
     */
    public static int pingInterval;
    /**
     * Total wait budget in milliseconds; onTick subtracts the time already used, getSessionLimit()
     * minus getDeadline(), to size the tick countdown.
     */
    public static int maxWait;
    /**
     * While true, refresh always computes a true candidate verdict; when false, the verdict also
     * needs recorded activity or errorSeen.
     */
    public static boolean enabled;
    /**
     * Synchronized list of sessions that are no longer current but not yet refreshed; shutdownAll
     * refreshes each one, and refresh removes its own entry.
     */
    public static List<PingSession> allSessions;
    /**
     * Set by onTick and refresh and overwritten with scheduled by disposeTimer; while true,
     * findPending returns null.
     */
    public volatile boolean stopped;
    /**
     * Value of getSessionLimit() at the last touch; 0 means touch has not run, which getTimeout
     * and refresh treat as no activity.
     */
    public volatile long lastActivity = 0L;
    /**
     * Count of type 100 or 110 child events not yet consumed; consumeTimeout lowers it one at a
     * time.
     */
    public volatile int timeoutCount = 0;
    /**
     * Count of type 5 child events, lowered by onChildRemoved; while this or timeoutCount is above
     * zero, onTick keeps a countdown going.
     */
    public volatile int ackCount = 0;
    /**
     * Set by onChildAdded and not cleared anywhere in this class, as is ackSeen below; refresh and
     * getTimeout read both.
     */
    public volatile boolean timeoutSeen = false;
    public volatile boolean ackSeen = false;
    /**
     * Overwritten on every child event that is neither type 100, 110 nor 5, so it reflects only
     * the latest such event.
     */
    public volatile boolean errorSeen = false;
    /**
     * Becomes true once onTick has started the countdown, so later ticks count down instead of
     * scheduling again; refresh also sets it.
     */
    public volatile boolean scheduled = false;
    /**
     * When true, refresh skips the verdict and passes false to super.update.
     */
    public boolean quiet2 = false;
    /**
     * Changed only inside the synchronized swapTimer; each scheduleTask call replaces it with a
     * new Timer.
     */
    public volatile Timer timer = null;
    public boolean paused = false;

    static {
        // Builds logTag from TraceConfig.prefix followed by a string returned by
        // TextHelper.transformText.
        StringBuilder builder = new StringBuilder().append(TraceConfig.prefix);
        int seed = TextHelper.randomOffset();
        logTag = builder.append(TextHelper.transformText(6,
                seed * 5 % seed == 0 ? ""
                : TextDecorator.decorate("", 59))).toString();
        // Each default comes from its own ClientOptions.buildDefaults call: port becomes
        // pingInterval and backlog becomes maxWait.
        pingInterval = ClientOptions.buildDefaults().port;
        maxWait = ClientOptions.buildDefaults().backlog;
        enabled = true;
        allSessions = Collections.synchronizedList(new ArrayList<>(5));
    }

    /**
     * Passes MessageKind.PING, a zero long and a null last argument to TaskNode, then registers a
     * packet for this node with AnalyticsTracker using getTime().
     */
    public PingSession(String text, RequestThrottle priority, int rank, boolean isConcurrent) {
        super(text, MessageKind.PING, 0L, priority, rank, isConcurrent, null);
        AnalyticsTracker.createPacket(text, 1, getTime(), this, priority, rank);
    }

    /**
     * Public factory; it always builds a concurrent session and makes it current.
     */
    public static PingSession create(String text, RequestThrottle priority, int rank) {
        return createInternal(text, priority, rank, true);
    }

    /**
     * Installs session as current under the class lock and returns the session it replaced; the
     * replaced one is added to allSessions so shutdownAll can still reach it. Passing null retires
     * the current session without installing another, as shutdownAll does.
     */
    public static synchronized PingSession swapCurrent(PingSession session) {
        PingSession previous = currentInstance;
        currentInstance = session;
        if (previous != null) {
            allSessions.add(previous);
        }
        return previous;
    }

    /**
     * Builds the session, makes it current through swapCurrent and, in debug mode, logs its text
     * and getDeadline(); returns the new session.
     */
    public static PingSession createInternal(String text, RequestThrottle priority, int rank, boolean isConcurrent) {
        PingSession ps = new PingSession(text, priority, rank, isConcurrent);
        swapCurrent(ps);
        if (TraceConfig.debug) {
            String tag = logTag;
            String blank = "0";
            int offset;
            int modePick;
            // Integer.parseInt("0") is 0, so the else branch runs. Every parseInt test in this
            // class has an argument that is "0" on the paths that run, so the branches that would
            // leave arrays or references null never execute.
            if (Integer.parseInt("0") != 0) {
                offset = 1;
                modePick = 1;
            } else {
                offset = TextHelper.randomOffset();
                modePick = 3;
            }
            String fmt = TextHelper.transformText(modePick,
                    offset * 4 % offset == 0 ? ""
                    : TextHelper.transformText(41, ""));
            int flag = Integer.parseInt("0");
            Object[] target = null;
            int step;
            String token;
            Object[] cursor;
            Object[] vals;
            if (flag != 0) {
                step = 13;
                token = "0";
                cursor = null;
                vals = null;
            } else {
                // On the running path vals has two slots, text at index 0 and the deadline at
                // index 1, both passed to String.format.
                vals = new Object[2];
                token = "0";
                step = 4;
                cursor = vals;
            }
            if (step != 0) {
                cursor[0] = text;
            } else {
                blank = token;
            }
            long limit;
            if (Integer.parseInt(blank) != 0) {
                limit = 0L;
            } else {
                limit = ps.getDeadline();
                target = vals;
            }
            // target was set to vals just above, so this fills the second format argument.
            target[1] = limit;
            AppUtils.logLongMessage(tag, String.format(fmt, vals));
        }
        return ps;
    }

    /**
     * Copies SslSettings into the shared statics: port into pingInterval, backlog into maxWait and
     * useSni into enabled. Sessions read these values when they next start, schedule or refresh,
     * so a countdown already scheduled keeps the ticks it has.
     */
    public static void applyConfig(SslSettings settings) {
        int value = settings.port;
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 10;
        } else {
            pingInterval = value;
            value = settings.backlog;
            step = 13;
        }
        boolean useSni;
        if (step != 0) {
            maxWait = value;
            useSni = settings.useSni;
        } else {
            useSni = false;
        }
        // step is 13 on the running path, so enabled takes settings.useSni rather than false.
        enabled = useSni;
    }

    /**
     * Static entry that the TimerTask calls on the timer thread to deliver a tick.
     */
    public static void tickSession(PingSession session, int index) {
        session.onTick(index);
    }

    public static PingSession getCurrentInstance() {
        return currentInstance;
    }

    /**
     * Retires the current session into allSessions, then refreshes every collected session.
     * Because refresh removes each session from allSessions, the loop runs over a copy taken under
     * the list's own lock, not over the list it changes. An exception from one refresh is logged
     * only in debug mode and the loop goes on.
     */
    public static void shutdownAll() {
        swapCurrent(null);
        List<PingSession> allCopy;
        synchronized (allSessions) {
            allCopy = new ArrayList<>(allSessions);
        }
        for (PingSession step : allCopy) {
            try {
                step.refresh();
            } catch (Exception ex) {
                if (TraceConfig.debug) {
                    String tag = logTag;
                    int offset;
                    int modePick;
                    if (Integer.parseInt("0") != 0) {
                        offset = 1;
                        modePick = 1;
                    } else {
                        offset = TextHelper.randomOffset();
                        modePick = 3;
                    }
                    AppUtils.logException(tag,
                            TextHelper.transformText(modePick,
                            offset * 3 % offset == 0 ? "" : TextHelper.transformText(126, "")), ex);
                }
            }
        }
    }

    /**
     * Takes the timer out under the lock in swapTimer, then cancels it outside the lock through
     * disposeTimer; with no timer, disposeTimer receives null and only updates stopped.
     */
    public void stopTimer() {
        final Timer current = swapTimer(false);
        disposeTimer(current);
    }

    /**
     * Classifies a newly added child packet by type: 100 and 110 count as timeouts, 5 as an
     * acknowledgment, and anything else sets errorSeen from isImportant. A null event returns
     * before any logging. In debug mode the child's text and this session's text are logged first.
     */
    @Override
    public void onChildAdded(Packet event) {
        if (event == null) {
            return;
        }
        if (TraceConfig.debug) {
            String tag = logTag;
            int offset = TextDecorator.randomOffset();
            String mode;
            if (offset * 2 % offset != 0) {
                mode = TextHelper.transformText(41, "");
            } else {
                mode = "";
            }
            int limit;
            String text1;
            if (Integer.parseInt("0") != 0) {
                limit = 10;
                text1 = "0";
            } else {
                mode = TextDecorator.decorate(mode, 2025);
                limit = 8;
                text1 = "0";
            }
            int index = 0;
            String id = null;
            Object[] cursor;
            Object[] vals;
            if (limit != 0) {
                cursor = new Object[2];
                text1 = "0";
                vals = cursor;
                limit = 0;
            } else {
                limit += 12;
                cursor = null;
                vals = null;
            }
            int modePick;
            if (Integer.parseInt(text1) != 0) {
                limit += 6;
                modePick = 1;
            } else {
                id = event.getText();
                limit += 11;
                modePick = 0;
            }
            if (limit != 0) {
                cursor[modePick] = id;
                index = 1;
                cursor = vals;
            }
            cursor[index] = getText();
            AppUtils.logLongMessage(tag, String.format(mode, vals));
        }
        switch (event.getType()) {
            case 100:
            case 110: {
                // The parseInt test is false, so this is a plain increment, as in the ack case
                // below.
                timeoutCount = Integer.parseInt("0") != 0 ? 1 : timeoutCount + 1;
                timeoutSeen = true;
                break;
            }
            case 5: {
                ackCount = Integer.parseInt("0") != 0 ? 1 : ackCount + 1;
                ackSeen = true;
                break;
            }
            default: {
                errorSeen = isImportant(event);
                break;
            }
        }
    }

    @Override
    public void refresh() {
        stopTimer();
        int flag = Integer.parseInt("0");
        String blank = "0";
        boolean result = false;
        String token;
        int value;
        boolean limit;
        PingSession pingSession1;
        PingSession pingSession2;
        if (flag != 0) {
            token = "0";
            value = 6;
            limit = false;
            pingSession1 = null;
            pingSession2 = null;
        } else {
            pingSession1 = this;
            pingSession2 = pingSession1;
            value = 14;
            token = "0";
            limit = true;
        }
        int offset;
        if (value != 0) {
            // Both references are this on the running path, so scheduled and stopped both become
            // true; with scheduled true, a late onTick cannot start a new countdown.
            pingSession1.scheduled = limit;
            pingSession2.stopped = limit;
            token = "0";
            offset = 0;
        } else {
            offset = value + 14;
        }
        int detachFlag = Integer.parseInt(token);
        int builderStep = 11;
        int next;
        PingSession owner;
        PingSession target;
        if (detachFlag != 0) {
            next = offset + 11;
            owner = null;
            target = null;
        } else {
            next = offset + 3;
            owner = this;
            target = owner;
        }
        List<PingSession> sessions;
        PingSession self;
        if (next != 0) {
            // keep is false, so the session is not put back into allSessions; the next line then
            // removes the entry it may already have there.
            owner.detach(target, false);
            sessions = allSessions;
            self = this;
        } else {
            sessions = null;
            self = null;
        }
        sessions.remove(self);
        // Debug log of six values in order: text, quiet2, timeoutSeen, ackSeen, errorSeen and
        // lastActivity.
        if (TraceConfig.debug) {
            String tag = logTag;
            int randomVal = TextDecorator.randomOffset();
            String text;
            if (randomVal * 4 % randomVal == 0) {
                text = "0";
            } else {
                text = TextHelper.transformText(25, "");
            }
            int fmtSwitch = Integer.parseInt("0");
            int lastSlot = 4;
            int argMode;
            String fields;
            if (fmtSwitch != 0) {
                fields = "0";
                argMode = 4;
            } else {
                text = TextDecorator.decorate(text, 5);
                fields = "0";
                argMode = 8;
            }
            Object[] args;
            Object[] cursor;
            int idx;
            if (argMode != 0) {
                args = new Object[6];
                fields = "0";
                cursor = args;
                idx = 0;
            } else {
                idx = argMode + 8;
                args = null;
                cursor = null;
            }
            String name;
            int slot;
            if (Integer.parseInt(fields) != 0) {
                idx += 15;
                name = null;
                slot = 1;
            } else {
                name = getText();
                idx += 4;
                fields = "0";
                slot = 0;
            }
            int argIndex;
            if (idx != 0) {
                cursor[slot] = name;
                fields = "0";
                cursor = args;
                idx = 0;
                argIndex = 1;
            } else {
                idx += 10;
                argIndex = 0;
            }
            int step;
            Boolean defer;
            if (Integer.parseInt(fields) != 0) {
                step = idx + 14;
                defer = null;
                argIndex = 1;
            } else {
                defer = quiet2;
                step = idx + 14;
                fields = "0";
            }
            int step2;
            if (step != 0) {
                cursor[argIndex] = defer;
                argIndex = 2;
                fields = "0";
                cursor = args;
                step2 = 0;
            } else {
                step2 = step + 6;
            }
            Boolean done;
            if (Integer.parseInt(fields) != 0) {
                step2 += 13;
                done = null;
            } else {
                done = timeoutSeen;
                step2 += 13;
                fields = "0";
            }
            int step3;
            if (step2 != 0) {
                cursor[argIndex] = done;
                fields = "0";
                cursor = args;
                step3 = 0;
                argIndex = 3;
            } else {
                step3 = step2 + 5;
            }
            int step4;
            Boolean acked;
            if (Integer.parseInt(fields) != 0) {
                step4 = step3 + 8;
                blank = fields;
                acked = null;
            } else {
                acked = ackSeen;
                step4 = step3 + 3;
            }
            if (step4 != 0) {
                cursor[argIndex] = acked;
                blank = "0";
                cursor = args;
                step4 = 0;
            } else {
                step4 += 9;
                lastSlot = argIndex;
            }
            Boolean err;
            if (Integer.parseInt(blank) != 0) {
                step4 += 9;
                err = null;
            } else {
                err = errorSeen;
                step4 += 12;
            }
            if (step4 != 0) {
                cursor[lastSlot] = err;
                cursor = args;
                lastSlot = 5;
            }
            cursor[lastSlot] = lastActivity;
            AppUtils.logLongMessage(tag, String.format(text, args));
        }
        if (!quiet2) {
            boolean shouldUpdate;
            // shouldUpdate is false only when enabled and errorSeen are both false and either
            // neither flag was seen or lastActivity is not positive. Example: enabled false,
            // ackSeen true, lastActivity 500 gives true; the same with lastActivity 0 gives false.
            if ((!timeoutSeen && !ackSeen || lastActivity <= 0L) && !enabled && !errorSeen) {
                shouldUpdate = false;
            } else {
                shouldUpdate = true;
            }
            // With a positive verdict and pending acknowledgments, a session whose text equals a
            // label built from TextDecorator output followed by SdkCore.appLabel is handled
            // through its children.
            if (shouldUpdate && ackCount > 0) {
                String pingText = getText();
                StringBuilder builder;
                if (Integer.parseInt("0") != 0) {
                    builder = null;
                } else {
                    builder = new StringBuilder();
                    builderStep = 8;
                }
                int randomVal;
                int divisor;
                int factor;
                if (builderStep != 0) {
                    randomVal = TextDecorator.randomOffset();
                    divisor = randomVal;
                    factor = 5;
                } else {
                    divisor = 1;
                    randomVal = 1;
                    factor = 1;
                }
                String frag;
                if (randomVal * factor % divisor == 0) {
                    frag = "";
                } else {
                    frag = TextDecorator.decorate("", 57);
                }
                if (pingText.equals(builder.append(Integer.parseInt("0") == 0 ? TextDecorator.decorate(frag, 1037) : frag)
                        .append(SdkCore.appLabel).toString())) {
                    // Works on a copy of the children. If the first child is a ConnectionRequest
                    // and no child is a DeferredRequest, that request is completed and result
                    // stays false; otherwise, including an empty copy, the verdict is passed on.
                    Vector<Packet> snapshot = copyChildren();
                    if (snapshot.size() > 0 && !containsBlocking(snapshot) && snapshot.get(0) instanceof ConnectionRequest) {
                        ((ConnectionRequest) snapshot.get(0)).complete();
                    } else {
                        result = shouldUpdate;
                    }
                } else {
                    result = shouldUpdate;
                }
            } else {
                result = shouldUpdate;
            }
        }
        // result starts false and is changed only in the branches above.
        super.update(result);
    }

    /**
     * Consumes one pending timeout only if the given creation time matches getCreated(), recording
     * activity through touch when it does. A done session, a zero count or a different time leave
     * the count unchanged. The return is the count afterwards, which this method never takes below
     * zero.
     */
    public int consumeTimeout(final long created) {
        if (isDone()) {
            return timeoutCount;
        }
        if (timeoutCount > 0) {
            if (created == getCreated()) {
                touch();
                timeoutCount = timeoutCount - 1;
            }
        }
        return timeoutCount;
    }

    /**
     * Returns true as soon as any child is a DeferredRequest; an empty vector gives false. refresh
     * uses it to hold back completing a ConnectionRequest while a deferred one is present.
     */
    public final boolean containsBlocking(Vector<Packet> children) {
        for (Packet event : children) {
            if (event instanceof DeferredRequest) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles one tick, with remaining ticks left in the countdown. It marks the session stopped
     * and, until the countdown is scheduled, detaches it from currentInstance into allSessions. If
     * timeouts or acknowledgments are pending, the first tick starts a countdown sized from
     * maxWait, and later ticks return while remaining is positive. When nothing is pending or the
     * countdown is over, it stops the timer and calls refresh.
     */
    public final void onTick(int remaining) {
        int firstDelay = 1;
        stopped = true;
        int roundStep = 8;
        int formatStep = 10;
        String blank = "0";
        int offset = 0;
        String token = "0";
        // Debug log of text, remaining, timeoutCount and ackCount.
        if (TraceConfig.debug) {
            String tag = logTag;
            int modePick = TextDecorator.randomOffset();
            String str;
            if (modePick * 3 % modePick == 0) {
                str = "";
            } else {
                str = TextDecorator.decorate("", 100);
            }
            int step;
            String text3;
            if (Integer.parseInt("0") != 0) {
                step = 12;
                text3 = "0";
            } else {
                str = TextDecorator.decorate(str, 1855);
                text3 = "0";
                step = 4;
            }
            Object[] args;
            Object[] cursor;
            int idx;
            if (step != 0) {
                args = new Object[4];
                text3 = "0";
                cursor = args;
                idx = 0;
            } else {
                idx = step + 13;
                args = null;
                cursor = null;
            }
            int slot;
            String name;
            if (Integer.parseInt(text3) != 0) {
                idx += 7;
                slot = 1;
                name = null;
            } else {
                name = getText();
                idx += 6;
                text3 = "0";
                slot = 0;
            }
            int argIndex;
            int step2;
            if (idx != 0) {
                cursor[slot] = name;
                argIndex = 1;
                cursor = args;
                step2 = 0;
                text3 = "0";
            } else {
                step2 = idx + 8;
                argIndex = 0;
            }
            if (Integer.parseInt(text3) != 0) {
                step2 += 5;
            } else {
                cursor[argIndex] = remaining;
                step2 += 7;
                text3 = "0";
            }
            int timeoutSlot;
            PingSession source;
            Object[] target;
            if (step2 != 0) {
                timeoutSlot = 2;
                source = this;
                target = args;
                step2 = 0;
                text3 = "0";
            } else {
                step2 += 11;
                source = null;
                target = null;
                timeoutSlot = 1;
            }
            if (Integer.parseInt(text3) == 0) {
                target[timeoutSlot] = source.timeoutCount;
            }
            int ackSlot;
            PingSession ackSource;
            Object[] ackTarget;
            if (step2 + 10 != 0) {
                ackSlot = 3;
                ackSource = this;
                ackTarget = args;
            } else {
                ackSlot = 1;
                ackSource = null;
                ackTarget = null;
            }
            ackTarget[ackSlot] = ackSource.ackCount;
            AppUtils.logLongMessage(tag, String.format(str, args));
        }
        // A session that is still current is moved out of currentInstance and kept in allSessions,
        // where shutdownAll can find it.
        if (!scheduled) {
            detach(this, true);
        }
        if (timeoutCount > 0 || ackCount > 0) {
            if (!scheduled) {
                scheduled = true;
                if (TraceConfig.debug) {
                    String tag = logTag;
                    int randomVal = TextDecorator.randomOffset();
                    String str;
                    if (randomVal * 2 % randomVal == 0) {
                        str = "";
                    } else {
                        str = TextDecorator.decorate("", 118);
                    }
                    if (Integer.parseInt("0") != 0) {
                        formatStep = 8;
                    } else {
                        str = TextDecorator.decorate(str, 7);
                    }
                    Object[] args;
                    if (formatStep != 0) {
                        args = new Object[1];
                    } else {
                        args = null;
                    }
                    args[0] = getText();
                    AppUtils.logLongMessage(tag, String.format(str, args));
                }
                // Remaining budget is maxWait minus the time already spent, getSessionLimit()
                // minus getDeadline().
                long wait = maxWait;
                long sessionLimit;
                Packet self;
                int step;
                if (Integer.parseInt("0") != 0) {
                    sessionLimit = 0L;
                    self = null;
                    step = 13;
                } else {
                    sessionLimit = getSessionLimit();
                    step = 9;
                    self = this;
                }
                if (step != 0) {
                    wait -= sessionLimit - self.getDeadline();
                }
                // ticks of one second above a second of waiting, else of 100 ms
                int unit;
                if (wait > 1000L) {
                    unit = 1000;
                } else {
                    // A negative remaining budget is raised to 0, which gives a count of -1 below;
                    // that countdown ends on its first run.
                    if (wait < 0L) {
                        wait = 0L;
                    }
                    unit = 100;
                }
                float ticks = wait;
                if (Integer.parseInt("0") != 0) {
                    blank = "0";
                } else {
                    ticks /= (float) unit;
                    roundStep = 15;
                }
                int count;
                if (roundStep != 0) {
                    // Rounds the number of units and drops one. Example: maxWait 5000 with 1200
                    // already spent gives wait 3800, unit 1000, ticks 3.8 and count 3, so ticks
                    // come at about 1, 2 and 3 seconds and the third, with remaining 0, ends in
                    // refresh. A wait of 450 gives unit 100, ticks 4.5, Math.round 5 and count 4.
                    count = Math.round(ticks) - 1;
                } else {
                    offset = roundStep + 15;
                    count = 1;
                    token = blank;
                }
                PingSession owner;
                if (Integer.parseInt(token) != 0) {
                    offset += 4;
                    count = 1;
                    owner = null;
                } else {
                    offset += 11;
                    owner = this;
                    firstDelay = unit;
                }
                long period;
                long delay;
                if (offset != 0) {
                    period = unit;
                    delay = firstDelay;
                } else {
                    delay = 0L;
                    period = 0L;
                }
                // First tick after one unit, then one every unit, with repeat true so each run
                // ticks. scheduleTask replaces the timer whose thread is running this tick;
                // Timer.cancel does not interrupt a task that is running, so this tick returns
                // normally.
                owner.scheduleTask(delay, period, count, true);
                return;
            }
            // A countdown is running and work is pending, so this tick only waits; if both counts
            // reach zero before the end, the next tick falls through to refresh early.
            if (remaining > 0) {
                return;
            }
        }
        // Reached when nothing is pending or the countdown has run out; refresh calls stopTimer
        // again and then finds no timer.
        stopTimer();
        if (TraceConfig.debug) {
            String tag = logTag;
            int randomVal = TextDecorator.randomOffset();
            String str;
            if (randomVal * 4 % randomVal != 0) {
                str = TextHelper.transformText(46, "");
            } else {
                str = "";
            }
            AppUtils.logLongMessage(tag, String.format(Integer.parseInt("0") == 0 ? TextDecorator.decorate(str, 93) : str, getText()));
        }
        refresh();
    }

    /**
     * Cancels and purges a timer already taken out of the field, and copies scheduled into
     * stopped, so a session that has not started its countdown becomes unstopped and findPending
     * works again. A null timer only updates stopped. Debug mode logs the timer and the new
     * stopped value.
     */
    public final void disposeTimer(Timer oldTimer) {
        stopped = scheduled;
        if (TraceConfig.debug) {
            String tag = logTag;
            StringBuilder builder = new StringBuilder();
            String blank = "0";
            int flag = Integer.parseInt("0");
            int seed = 1;
            int step;
            int modePick;
            if (flag != 0) {
                step = 8;
                modePick = 1;
            } else {
                modePick = 33;
                step = 12;
            }
            int offset;
            int factor;
            int divisor;
            if (step != 0) {
                offset = TextHelper.randomOffset();
                factor = 4;
                divisor = offset;
            } else {
                offset = 1;
                divisor = 1;
                factor = 1;
            }
            String prefix = TextHelper.transformText(modePick,
                    offset * factor % divisor == 0 ? ""
                    : TextHelper.transformText(22, ""));
            int step2;
            String token;
            if (Integer.parseInt("0") != 0) {
                step2 = 9;
                token = "0";
            } else {
                builder.append(prefix);
                builder.append(oldTimer);
                step2 = 13;
                token = "0";
            }
            int suffixMode;
            if (step2 != 0) {
                suffixMode = 57;
            } else {
                suffixMode = 1;
                blank = token;
            }
            int factor2;
            int divisor2;
            if (Integer.parseInt(blank) != 0) {
                factor2 = 1;
                divisor2 = 1;
            } else {
                seed = TextHelper.randomOffset();
                factor2 = 2;
                divisor2 = seed;
            }
            AppUtils.logLongMessage(tag,
                    builder.append(TextHelper.transformText(suffixMode,
                    seed * factor2 % divisor2 != 0 ? TextDecorator.decorate("", 80) : ""))
                    .append(stopped).toString());
        }
        if (oldTimer != null) {
            oldTimer.cancel();
            oldTimer.purge();
        }
    }

    /**
     * With create true, disposes any existing timer and installs a new Timer whose thread is named
     * logTag, returning it; java.util.Timer(String) runs a non-daemon thread until cancelled. With
     * create false, removes and returns the current timer, which may be null. Synchronized so
     * concurrent start and stop calls each see one timer.
     */
    public final synchronized Timer swapTimer(boolean create) {
        Timer localTimer;
        if (create) {
            if (timer != null) {
                disposeTimer(timer);
            }
            localTimer = new Timer(logTag);
            timer = localTimer;
        } else {
            localTimer = timer;
            timer = null;
        }
        return localTimer;
    }

    /**
     * Schedules a repeating task on a fresh timer after delay ms and then every period ms. The
     * task keeps its own countdown starting at count: while positive, each run decrements it and
     * ticks with the new value only if repeat is true; once it is zero or below, the run stops the
     * timer and delivers a final tick. startWithDelay passes count 0 and repeat false, which makes
     * the first run that final tick.
     */
    public final void scheduleTask(long delay, long period, int count, boolean repeat) {
        int retries = 3;
        // Debug log of text, delay, period and count.
        if (TraceConfig.debug) {
            String tag = logTag;
            String blank = "0";
            int seed;
            int modePick;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                modePick = 1;
            } else {
                seed = TextHelper.randomOffset();
                modePick = 16;
            }
            String fmt = TextHelper.transformText(modePick,
                    seed * 5 % seed != 0 ? TextDecorator.decorate("", 21)
                    : "");
            int flag = Integer.parseInt("0");
            String token = "0";
            Object[] target = null;
            String text;
            int step;
            Object[] args;
            if (flag != 0) {
                text = "0";
                step = 7;
                args = null;
            } else {
                args = new Object[4];
                text = "0";
                step = 10;
            }
            int offset = 0;
            String name;
            int idx;
            int slot;
            if (step != 0) {
                name = getText();
                text = "0";
                idx = 0;
                slot = 0;
            } else {
                idx = step + 7;
                slot = 1;
                name = null;
            }
            int delaySlot;
            if (Integer.parseInt(text) != 0) {
                idx += 9;
                token = text;
                delaySlot = 0;
            } else {
                args[slot] = name;
                idx += 9;
                delaySlot = 1;
            }
            if (idx != 0) {
                args[delaySlot] = delay;
            } else {
                offset = idx + 4;
                blank = token;
            }
            long periodValue;
            int periodSlot;
            if (Integer.parseInt(blank) != 0) {
                offset += 12;
                periodValue = 0L;
                periodSlot = 1;
            } else {
                offset += 3;
                periodSlot = 2;
                periodValue = period;
                target = args;
            }
            if (offset != 0) {
                target[periodSlot] = periodValue;
                target = args;
            }
            target[3] = count;
            AppUtils.logLongMessage(tag, String.format(fmt, args));
        }
        final TimerTask localTimerTask = new TimerTask() {
            public int remaining = count;

            @Override
            public void run() {
                if (remaining > 0) {
                    // The parseInt test is false, so this is a plain decrement.
                    remaining = Integer.parseInt("0") == 0 ? remaining - 1 : 1;
                    if (!repeat) {
                        return;
                    }
                } else {
                    // Stops the timer before the final tick; the run in progress still completes,
                    // and onTick may then install a new timer through scheduleTask.
                    PingSession.this.stopTimer();
                }
                tickSession(PingSession.this, remaining);
            }
        };
        // a fresh timer is tried again when the current one was already cancelled
        while (retries > 0) {
            try {
                // Timer.schedule with a period throws IllegalArgumentException for a negative
                // delay or a period that is not positive; that exception ends the loop with
                // nothing scheduled. At most three attempts are made.
                swapTimer(true).schedule(localTimerTask, delay, period);
            } catch (IllegalArgumentException ex) {
            } catch (IllegalStateException ex) {
                retries--;
                continue;
            }
            break;
        }
    }

    @Override
    public StringBuilder describe() {
        StringBuilder localStringBuilder = new StringBuilder();
        int seed = TextDecorator.randomOffset();
        localStringBuilder.append(TextDecorator.decorate(seed * 2 % seed == 0 ? ""
                : TextHelper.transformText(5, ""), 90)).append(protocol.getProtocolId());
        seed = TextDecorator.randomOffset();
        localStringBuilder.append(TextDecorator.decorate(seed * 4 % seed != 0 ? TextDecorator.decorate("", 45) : "",
                475)).append(AppUtils.urlEncode(getText()));
        seed = TextDecorator.randomOffset();
        localStringBuilder.append(TextDecorator.decorate(seed * 5 % seed != 0
                ? TextHelper.transformText(49, "") : "", 1209))
                .append(Thread.currentThread().getId());
        seed = TextDecorator.randomOffset();
        localStringBuilder.append(TextDecorator.decorate(seed * 4 % seed != 0 ? TextHelper.transformText(50, "")
                : "", -71)).append(getCreated());
        seed = TextDecorator.randomOffset();
        localStringBuilder.append(TextDecorator.decorate(seed * 3 % seed != 0
                ? TextHelper.transformText(64, "") : "", 85)).append(getTime());
        seed = TextDecorator.randomOffset();
        localStringBuilder.append(TextDecorator.decorate(seed * 4 % seed == 0 ? ""
                : TextHelper.transformText(99, ""), 3)).append(getCode());
        seed = TextDecorator.randomOffset();
        localStringBuilder.append(TextDecorator.decorate(seed * 4 % seed != 0
                ? TextHelper.transformText(97, "")
                : "", 165)).append(getDeadline());
        seed = TextDecorator.randomOffset();
        localStringBuilder.append(TextDecorator.decorate(seed * 3 % seed != 0
                ? TextHelper.transformText(28, "") : "", -77)).append(rank);
        seed = TextDecorator.randomOffset();
        localStringBuilder.append(TextDecorator.decorate(seed * 5 % seed != 0
                ? TextHelper.transformText(45, "") : "", 215));
        String blank = "0";
        long sentAt;
        Packet self;
        if (Integer.parseInt("0") != 0) {
            sentAt = 0L;
            self = null;
        } else {
            sentAt = getSentAt();
            self = this;
        }
        // self is this on the running path, so the value is getSentAt() minus getDeadline().
        localStringBuilder.append(sentAt - self.getDeadline());
        seed = TextDecorator.randomOffset();
        localStringBuilder.append(TextDecorator.decorate(seed * 4 % seed == 0 ? ""
                : TextHelper.transformText(120, ""), -33)).append(paused ? "" : "");
        seed = TextDecorator.randomOffset();
        return localStringBuilder.append(TextDecorator.decorate(seed * 3 % seed != 0 ? TextHelper.transformText(58, "") : "", -56))
                .append(concurrent ? "" : blank);
    }

    /**
     * Schedules the next single tick after pingInterval ms, replacing any running timer, then
     * records activity; with pingInterval at or below zero the tick runs at once on the calling
     * thread before touch.
     */
    public void restart() {
        startWithDelay(pingInterval);
        touch();
    }

    /**
     * Six failure kinds, RESET, REFUSED, CLOSED, ABORTED, FAILED and TIME, count as important;
     * onChildAdded stores the result in errorSeen.
     */
    public final boolean isImportant(Packet packet) {
        switch (packet.getKind()) {
            case RESET:
            case REFUSED:
            case CLOSED:
            case ABORTED:
            case FAILED:
            case TIME:
                return true;
            default:
                return false;
        }
    }

    /**
     * Acts only on a child that is currently among the children: logs it in debug mode, records
     * activity and lowers ackCount by one, whatever the child's type.
     */
    public void onChildRemoved(TaskNode child) {
        if (copyChildren().contains(child)) {
            if (TraceConfig.debug) {
                String tag = logTag;
                String blank = "0";
                int seed;
                int modePick;
                if (Integer.parseInt("0") != 0) {
                    seed = 1;
                    modePick = 1;
                } else {
                    seed = TextHelper.randomOffset();
                    modePick = 3;
                }
                String fmt = TextHelper.transformText(modePick,
                        seed * 3 % seed == 0 ? "" : TextHelper.transformText(64, ""));
                int flag = Integer.parseInt("0");
                String name = null;
                int step;
                String token;
                Object[] cursor;
                Object[] args;
                if (flag != 0) {
                    step = 4;
                    token = "0";
                    cursor = null;
                    args = null;
                } else {
                    args = new Object[2];
                    token = "0";
                    step = 11;
                    cursor = args;
                }
                int index = 0;
                int slot;
                if (step != 0) {
                    name = child.getText();
                    slot = 0;
                } else {
                    slot = 1;
                    blank = token;
                }
                if (Integer.parseInt(blank) == 0) {
                    cursor[slot] = name;
                    index = 1;
                    cursor = args;
                }
                cursor[index] = getText();
                AppUtils.logLongMessage(tag, String.format(fmt, args));
            }
            touch();
            ackCount--;
        }
    }

    /**
     * Sets lastActivity to getSessionLimit() unless the session is done; debug mode logs the value
     * and its distance from getDeadline(). Synchronized on this session.
     */
    public synchronized void touch() {
        if (isDone()) {
            return;
        }
        lastActivity = getSessionLimit();
        if (TraceConfig.debug) {
            String tag = logTag;
            int divisor = TextDecorator.randomOffset();
            String fmt;
            if (divisor * 3 % divisor == 0) {
                fmt = "";
            } else {
                fmt = TextHelper.transformText(57, "");
            }
            String text1 = "0";
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 13;
            } else {
                fmt = TextDecorator.decorate(fmt, 66);
                text1 = "0";
                step = 9;
            }
            int offset = 0;
            Object[] args;
            if (step != 0) {
                args = new Object[2];
                step = 0;
                text1 = "0";
            } else {
                step += 10;
                args = null;
            }
            int fmtSwitch = Integer.parseInt(text1);
            long current = 0L;
            long lastActivityCopy;
            int argMode;
            if (fmtSwitch != 0) {
                step += 9;
                lastActivityCopy = 0L;
                argMode = 1;
            } else {
                lastActivityCopy = lastActivity;
                step += 12;
                text1 = "0";
                argMode = 0;
            }
            if (step != 0) {
                args[argMode] = lastActivityCopy;
                text1 = "0";
            } else {
                offset = step + 15;
            }
            if (Integer.parseInt(text1) != 0) {
                offset += 6;
            } else {
                current = lastActivity;
                offset += 10;
            }
            // offset is 10 on the running path, so the logged value is lastActivity minus
            // getDeadline().
            args[1] = offset != 0 ? current - getDeadline() : current;
            AppUtils.logLongMessage(tag, String.format(fmt, args));
        }
    }

    @Override
    public boolean shouldRun() {
        return super.shouldRun();
    }

    /**
     * A stopped session offers no pending entry; otherwise the parent decides.
     */
    @Override
    public DiskEntry findPending() {
        if (stopped) {
            return null;
        }
        return super.findPending();
    }

    /**
     * Before any timeout or acknowledgment has been seen, returns lastActivity when touch has run
     * and otherwise the parent's timeout. Once either flag is set it always returns lastActivity,
     * which is 0 if touch never ran. Both debug branches log lastActivity and lastActivity minus
     * getDeadline().
     */
    @Override
    public long getTimeout() {
        boolean timedOut = timeoutSeen;
        int fmtSwitch = 15;
        String text1 = "0";
        long current = 0L;
        int offset = 0;
        String token = "0";
        PingSession owner = null;
        if (!timedOut && !ackSeen) {
            if (lastActivity > 0L) {
                if (TraceConfig.debug) {
                    String tag = logTag;
                    int seed = TextDecorator.randomOffset();
                    String fmt;
                    if (seed * 5 % seed == 0) {
                        fmt = "";
                    } else {
                        fmt = TextHelper.transformText(99, "");
                    }
                    int step;
                    String localObject;
                    if (Integer.parseInt("0") != 0) {
                        step = 4;
                        localObject = "0";
                    } else {
                        fmt = TextDecorator.decorate(fmt, 26);
                        localObject = "0";
                        step = 13;
                    }
                    Object[] args = null;
                    Object[] title = null;
                    int idx;
                    if (step != 0) {
                        args = new Object[2];
                        title = args;
                        idx = 0;
                        localObject = "0";
                    } else {
                        idx = step + 13;
                    }
                    int argMode;
                    long lastActivityCopy;
                    if (Integer.parseInt(localObject) != 0) {
                        idx += 6;
                        argMode = 1;
                        text1 = localObject;
                        lastActivityCopy = 0L;
                    } else {
                        lastActivityCopy = lastActivity;
                        idx += 12;
                        argMode = 0;
                    }
                    if (idx != 0) {
                        args[argMode] = lastActivityCopy;
                        args = title;
                    } else {
                        offset = idx + 9;
                        token = text1;
                    }
                    int limit;
                    if (Integer.parseInt(token) != 0) {
                        limit = offset + 15;
                    } else {
                        current = lastActivity;
                        limit = offset + 13;
                    }
                    args[1] = limit != 0 ? current - getDeadline() : current;
                    AppUtils.logLongMessage(tag, String.format(fmt, title));
                }
                return lastActivity;
            }
            return super.getTimeout();
        }
        if (TraceConfig.debug) {
            String tag = logTag;
            int seed = TextDecorator.randomOffset();
            String fmt;
            if (seed * 3 % seed == 0) {
                fmt = "";
            } else {
                fmt = TextDecorator.decorate("", 17);
            }
            String localObject;
            if (Integer.parseInt("0") != 0) {
                fmtSwitch = 5;
                localObject = "0";
            } else {
                fmt = TextDecorator.decorate(fmt, 52);
                localObject = "0";
            }
            Object[] args;
            if (fmtSwitch != 0) {
                args = new Object[2];
                fmtSwitch = 0;
                localObject = "0";
            } else {
                fmtSwitch += 6;
                args = null;
            }
            int argMode;
            PingSession source;
            Object[] cursor;
            if (Integer.parseInt(localObject) != 0) {
                fmtSwitch += 6;
                argMode = 1;
                source = null;
                text1 = localObject;
                cursor = null;
            } else {
                fmtSwitch += 2;
                source = this;
                cursor = args;
                argMode = 0;
            }
            if (fmtSwitch != 0) {
                cursor[argMode] = source.lastActivity;
            } else {
                offset = fmtSwitch + 11;
                token = text1;
            }
            Object[] target;
            if (Integer.parseInt(token) != 0) {
                offset += 10;
                target = null;
            } else {
                offset += 14;
                owner = this;
                target = args;
            }
            long lastActivityCopy;
            long deadline;
            if (offset != 0) {
                lastActivityCopy = owner.lastActivity;
                deadline = getDeadline();
            } else {
                lastActivityCopy = 0L;
                deadline = 0L;
            }
            target[1] = lastActivityCopy - deadline;
            AppUtils.logLongMessage(tag, String.format(fmt, args));
        }
        return lastActivity;
    }

    /**
     * Clears currentInstance only if it still equals pingSession, so a newer session is never
     * removed; with keep true and a non-null session, the detached session is added to
     * allSessions. When another session is current, nothing changes.
     */
    public final synchronized void detach(PingSession pingSession, boolean keep) {
        if (currentInstance == pingSession) {
            currentInstance = null;
            if (keep && pingSession != null) {
                allSessions.add(pingSession);
            }
        }
    }

    /**
     * Replaces any timer with a single tick after delay ms, driven by scheduleTask with count 0
     * and repeat false. A delay of zero or less skips the timer and ticks at once on the calling
     * thread with remaining 0.
     */
    public void startWithDelay(int delay) {
        stopTimer();
        if (delay <= 0) {
            onTick(0);
            return;
        }
        if (TraceConfig.debug) {
            String tag = logTag;
            int seed = TextDecorator.randomOffset();
            String fmt;
            if (seed * 5 % seed == 0) {
                fmt = "";
            } else {
                fmt = TextHelper.transformText(89, "");
            }
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 8;
            } else {
                fmt = TextDecorator.decorate(fmt, 17);
                step = 9;
            }
            Object[] args;
            if (step != 0) {
                args = new Object[1];
            } else {
                args = null;
            }
            args[0] = getText();
            AppUtils.logLongMessage(tag, String.format(fmt, args));
        }
        long period = 0L;
        long first = 0L;
        // Both the first delay and the period equal delay; the period matters only until the first
        // run stops the timer.
        if (Integer.parseInt("0") == 0) {
            period = delay;
            first = period;
        }
        scheduleTask(first, period, 0, false);
    }

    /**
     * Starts a tick only when no timer exists, so a running countdown is left alone.
     */
    public void ensureStarted() {
        if (timer == null) {
            startWithDelay(pingInterval);
        }
    }
}
