/*
 * Keeps at most one Runnable scheduled on an Android Handler, so that it runs once after
 * intervalMillis. start stores the runnable, marks the refresher scheduled and posts it; it
 * replaces the stored task only when the new one has a different class. restart cancels the
 * pending post and posts it again, so the full interval counts again from that call. stop clears
 * the flag, cancels the post and forgets the task. loadInterval reads the delay from a
 * PreferenceReader found through ServiceLocator, and falls back to 300000 ms when the value is
 * zero or any exception is thrown.
 */
package app.cheque;

import android.os.Handler;
import app.crypto.PreferenceReader;
import app.di.ServiceLocator;
import app.lifecycle.TextHelper;
import app.logging.Logger;
import app.text.TextCodec;
import java.util.Arrays;

/**
 * Posts a task on a handler after a configurable interval and re-posts it on demand.
 */
public class PeriodicRefresher {
    /**
     * Created in the constructor with the no-argument Handler constructor, so it posts to the
     * Looper of the thread that built this object. Every post and removal in this class goes
     * through it.
     */
    public Handler handler;
    /**
     * Delay in milliseconds used by start and restart. It starts at 300000 and changes only in
     * loadInterval, which does not re-post a task that is already pending, so a new value takes
     * effect at the next start or restart.
     */
    public long intervalMillis;
    /**
     * Set true by start and false by stop. restart does nothing while it is false, even if a task
     * is still stored, and running the task does not reset it.
     */
    public boolean scheduled;
    /**
     * The one runnable this refresher posts and cancels. It is null before the first start and
     * after stop, and restart checks it before anything else.
     */
    public Runnable task;

    /**
     * Logs one message, then sets the defaults: no task, not scheduled, and a five-minute
     * interval. It must run on a thread that has a Looper, because the no-argument Handler
     * constructor throws a RuntimeException when there is none.
     */
    public PeriodicRefresher() {
        int seed = TextHelper.randomOffset();
        String tag = TextHelper.transformText(40, seed * 4 % seed != 0 ? TextHelper.transformText(103, "") : "");
        int messageSeed = TextHelper.randomOffset();
        Logger.log(tag,
                TextHelper.transformText(4,
                messageSeed * 4 % messageSeed != 0 ? TextCodec.transform("", 63)
                : ""));
        this.handler = new Handler();
        intervalMillis = 300_000L; // 5 minutes
        scheduled = false;
        task = null;
    }

    /**
     * Schedules a task to run once after intervalMillis. A null runnable throws
     * NullPointerException at getClass. Tasks are compared by class, not by instance. If the
     * stored task has the same class as the argument, the stored instance is kept and re-posted,
     * and the argument is dropped.
     */
    public void start(Runnable runnable) {
        int seed = TextCodec.offset();
        String tag;
        if (seed * 5 % seed != 0) {
            tag = TextHelper.transformText(48, "");
        } else {
            tag = "";
        }
        // The literal parses to zero, so the else branch runs and sets phase to 7. Because phase
        // is non-zero, the builder used for the log line is then created.
        int mode = Integer.parseInt("0");
        String number = "0";
        int stage = 5;
        String pending;
        int phase;
        if (mode != 0) {
            pending = "0";
            phase = 5;
        } else {
            tag = TextCodec.transform(tag, 15);
            phase = 7;
            pending = "0";
        }
        PeriodicRefresher owner = null;
        StringBuilder builder;
        if (phase != 0) {
            builder = new StringBuilder();
            pending = "0";
        } else {
            builder = null;
        }
        int branch = Integer.parseInt(pending);
        int step = 2;
        int key = 1;
        int value;
        int divisor;
        int factor;
        if (branch != 0) {
            value = 1;
            divisor = 1;
            factor = 1;
        } else {
            value = TextCodec.offset();
            divisor = value;
            factor = 2;
        }
        String prefix;
        if (value * factor % divisor == 0) {
            prefix = "";
        } else {
            prefix = TextCodec.transform("", 125);
        }
        if (Integer.parseInt("0") != 0) {
            step = 13;
            number = "0";
        } else {
            prefix = TextCodec.transform(prefix, -39);
        }
        boolean active = false;
        int delayStage = 10;
        Class<?> taskClass;
        int counter;
        if (step != 0) {
            // The prefix starts the log line and the runnable's simple class name follows it, so
            // the log shows which kind of task is being scheduled.
            builder.append(prefix);
            taskClass = runnable.getClass();
            counter = 0;
            number = "0";
        } else {
            counter = step + 10;
            taskClass = null;
        }
        String message;
        if (Integer.parseInt(number) != 0) {
            counter += 11;
            message = null;
        } else {
            message = builder.append(taskClass.getSimpleName()).toString();
            counter += 12;
        }
        PeriodicRefresher target;
        // counter is 0 plus 12 at this point, so this branch always runs: the message is logged
        // and scheduled is set true on this instance.
        if (counter != 0) {
            Logger.log(tag, message);
            target = this;
            active = true;
        } else {
            target = null;
        }
        target.scheduled = active;
        // The task is replaced only when none is stored or the classes differ. The old task's
        // pending post is removed first, so it cannot fire after being replaced. Example: if a
        // ResumeTask is stored, a second ResumeTask instance replaces nothing; a task of another
        // class cancels and replaces it.
        if (this.task == null || runnable.getClass() != this.task.getClass()) {
            int replaceSeed = TextCodec.offset();
            String replaceTag;
            if (replaceSeed * 3 % replaceSeed != 0) {
                replaceTag = TextHelper.transformText(121, "");
            } else {
                replaceTag = "";
            }
            if (Integer.parseInt("0") == 0) {
                replaceTag = TextCodec.transform(replaceTag, 3);
                stage = 11;
            }
            int multiplier;
            int modulus;
            if (stage != 0) {
                key = TextCodec.offset();
                multiplier = 4;
                modulus = key;
            } else {
                multiplier = 1;
                modulus = 1;
            }
            Logger.log(replaceTag,
                    TextCodec.transform(key * multiplier % modulus == 0 ? ""
                    : TextHelper.transformText(83, ""), -47));
            this.handler.removeCallbacks(this.task);
            this.task = runnable;
        }
        Handler current = this.handler;
        // Any earlier post of the current task is cancelled before the new post. Repeated start
        // calls therefore leave one pending run instead of stacking several.
        if (Integer.parseInt("0") == 0) {
            current.removeCallbacks(this.task);
            delayStage = 8;
        }
        Handler poster;
        if (delayStage != 0) {
            poster = this.handler;
            owner = this;
        } else {
            poster = null;
        }
        // Posts the stored task, which may be an earlier instance rather than the argument. It
        // runs once; it repeats only if start or restart is called again.
        poster.postDelayed(owner.task, intervalMillis);
    }

    /**
     * Pushes the pending run back by a full interval. With the default 300000 ms, a restart four
     * minutes after start makes the task run five minutes after the restart instead of one minute
     * later. Nothing happens when no task is stored or after stop. It also posts again after the
     * task has already run, because running does not clear scheduled.
     */
    public void restart() {
        if (task != null) {
            if (scheduled) {
                int seed = TextCodec.offset();
                String tag;
                if (seed * 3 % seed == 0) {
                    tag = "";
                } else {
                    tag = TextCodec.transform("", 110);
                }
                String number = "0";
                int phase;
                if (Integer.parseInt("0") != 0) {
                    phase = 4;
                } else {
                    tag = TextCodec.transform(tag, 6);
                    phase = 14;
                }
                int value;
                int factor;
                int divisor;
                if (phase != 0) {
                    value = TextCodec.offset();
                    factor = 3;
                    divisor = value;
                } else {
                    value = 1;
                    divisor = 1;
                    factor = 1;
                }
                String message;
                if (value * factor % divisor == 0) {
                    message = "";
                } else {
                    message = TextHelper.transformText(25, "");
                }
                int stage;
                String pending;
                if (Integer.parseInt("0") != 0) {
                    stage = 15;
                    pending = "0";
                } else {
                    message = TextCodec.transform(message, 235);
                    stage = 7;
                    pending = "0";
                }
                PeriodicRefresher owner = null;
                Handler current;
                int counter;
                if (stage != 0) {
                    Logger.log(tag, message);
                    current = this.handler;
                    counter = 0;
                } else {
                    counter = stage + 9;
                    number = pending;
                    current = null;
                }
                // number is still "0" on this path, so the pending post is always removed before
                // the new one is added.
                if (Integer.parseInt(number) == 0) {
                    current.removeCallbacks(task);
                }
                Handler poster;
                // counter is 0, so counter + 6 is 6 and the branch that uses this handler is
                // taken.
                if (counter + 6 != 0) {
                    poster = this.handler;
                    owner = this;
                } else {
                    poster = null;
                }
                poster.postDelayed(owner.task, intervalMillis);
            }
        }
    }

    /**
     * Cancels and forgets the task. scheduled is cleared before the null check, so stop also
     * disables restart when no task was ever started. A second call finds task null and only logs.
     */
    public void stop() {
        int mode = Integer.parseInt("0");
        int stage = 5;
        int key = 1;
        int value;
        int divisor;
        int shift;
        if (mode != 0) {
            value = 1;
            divisor = 1;
            shift = 1;
        } else {
            value = TextHelper.randomOffset();
            divisor = value;
            shift = 5;
        }
        int remainder = value * 2 % divisor;
        String blank = "";
        String tag = TextHelper.transformText(shift,
                remainder == 0 ? ""
                : TextCodec.transform("", 67));
        int branch = Integer.parseInt("0");
        int level = 6;
        int messageShift;
        int phase;
        if (branch != 0) {
            messageShift = 1;
            phase = 10;
        } else {
            phase = 8;
            messageShift = 6;
        }
        int seed;
        int modulus;
        int factor;
        if (phase != 0) {
            seed = TextHelper.randomOffset();
            modulus = seed;
            factor = 4;
        } else {
            seed = 1;
            modulus = 1;
            factor = 1;
        }
        String message = TextHelper.transformText(messageShift,
                seed * factor % modulus != 0
                ? TextHelper.transformText(37, "")
                : "");
        PeriodicRefresher owner;
        if (Integer.parseInt("0") != 0) {
            owner = null;
        } else {
            Logger.log(tag, message);
            owner = this;
        }
        int counter = 0;
        owner.scheduled = false;
        if (task != null) {
            int taskValue;
            int taskDivisor;
            int taskShift;
            if (Integer.parseInt("0") != 0) {
                taskValue = 1;
                taskDivisor = 1;
                taskShift = 1;
            } else {
                taskValue = TextHelper.randomOffset();
                taskDivisor = taskValue;
                taskShift = 5;
            }
            String stopTag = TextHelper.transformText(taskShift, taskValue * 4 % taskDivisor != 0 ? TextHelper.transformText(64, "") : blank);
            StringBuilder builder;
            if (Integer.parseInt("0") != 0) {
                builder = null;
            } else {
                builder = new StringBuilder();
            }
            int prefixValue;
            int prefixDivisor;
            int prefixFactor;
            if (Integer.parseInt("0") != 0) {
                prefixValue = 1;
                prefixDivisor = 1;
                prefixFactor = 1;
            } else {
                prefixValue = TextHelper.randomOffset();
                prefixFactor = 4;
                prefixDivisor = prefixValue;
            }
            String prefix = TextHelper.transformText(35,
                    prefixValue * prefixFactor % prefixDivisor != 0 ? TextHelper.transformText(77, "") : "");
            String number;
            Runnable current;
            if (Integer.parseInt("0") != 0) {
                number = "0";
                current = null;
            } else {
                builder.append(prefix);
                current = task;
                number = "0";
                stage = 7;
            }
            if (stage != 0) {
                // The log line names the class of the task being cancelled, so it is built before
                // task is set to null.
                builder.append(current.getClass().getSimpleName());
                number = "0";
            } else {
                counter = stage + 11;
            }
            int suffixShift;
            if (Integer.parseInt(number) != 0) {
                counter += 15;
                suffixShift = 1;
            } else {
                counter += 10;
                suffixShift = 173;
            }
            int suffixFactor;
            int suffixDivisor;
            if (counter != 0) {
                key = TextHelper.randomOffset();
                suffixFactor = 3;
                suffixDivisor = key;
            } else {
                suffixFactor = 1;
                suffixDivisor = 1;
            }
            String suffix = TextHelper.transformText(suffixShift,
                    key * suffixFactor % suffixDivisor != 0 ? TextCodec.transform("", 94)
                    : "");
            if (Integer.parseInt("0") == 0) {
                Logger.log(stopTag, builder.append(suffix).toString());
                level = 12;
            }
            Handler poster;
            PeriodicRefresher target;
            if (level != 0) {
                poster = this.handler;
                target = this;
            } else {
                poster = null;
                target = null;
            }
            // The pending post is removed before the field is cleared, because once task is null
            // there is nothing left to pass to removeCallbacks.
            poster.removeCallbacks(target.task);
            task = null;
        }
    }

    // reads current interval preference and caches it
    public void loadInterval() {
        // elements is filled only in the catch block, with the exception's stack trace, and is
        // logged there together with the message.
        StackTraceElement[] elements = null;
        int seed = 1;
        try {
            int phase;
            String pending;
            PreferenceReader reader;
            if (Integer.parseInt("0") != 0) {
                phase = 10;
                pending = "0";
                reader = null;
            } else {
                // If getService returns null, the getDefaultInt call below throws
                // NullPointerException and the catch block applies the default interval.
                reader = ServiceLocator.getService(PreferenceReader.class);
                pending = "0";
                phase = 14;
            }
            int interval;
            PeriodicRefresher owner;
            if (phase != 0) {
                interval = reader.getDefaultInt();
                owner = this;
                pending = "0";
            } else {
                owner = null;
                interval = 1;
            }
            if (Integer.parseInt(pending) == 0) {
                // The int preference is widened to long and used as milliseconds without
                // conversion, so 60000 gives one minute. Only zero is replaced by the default
                // below; a negative value is kept as it is.
                owner.intervalMillis = interval;
                owner = this;
            }
            if (owner.intervalMillis == 0L) {
                intervalMillis = 300_000L;
            }
            int key = TextCodec.offset();
            String tag;
            if (key * 4 % key == 0) {
                tag = "";
            } else {
                tag = TextCodec.transform("", 109);
            }
            int mode = Integer.parseInt("0");
            int factor = 5;
            int stage;
            String number;
            if (mode != 0) {
                stage = 7;
                number = "0";
            } else {
                tag = TextCodec.transform(tag, 5);
                stage = 6;
                number = "0";
            }
            StringBuilder builder;
            if (stage != 0) {
                builder = new StringBuilder();
                number = "0";
            } else {
                builder = null;
            }
            int value;
            if (Integer.parseInt(number) != 0) {
                factor = 1;
                value = 1;
            } else {
                value = TextCodec.offset();
            }
            String prefix;
            if (value * factor % value != 0) {
                prefix = TextHelper.transformText(16, "");
            } else {
                prefix = "";
            }
            // Logs the interval in effect after the zero fallback, so the logged value is the one
            // start and restart will use.
            Logger.log(tag,
                    builder.append(Integer.parseInt("0") == 0 ? TextCodec.transform(prefix, 34) : prefix).append(intervalMillis).toString());
        } catch (Exception e) {
            // Any exception from the service lookup or the read lands here. Its message and stack
            // trace are logged, and the interval is reset to 300000 ms, which discards any value
            // assigned before the failure.
            int key = TextCodec.offset();
            String tag;
            if (key * 4 % key == 0) {
                tag = "";
            } else {
                tag = TextHelper.transformText(54, "");
            }
            int mode = Integer.parseInt("0");
            int stage = 15;
            String number;
            int phase;
            if (mode != 0) {
                number = "0";
                phase = 15;
            } else {
                tag = TextCodec.transform(tag, 32);
                number = "0";
                phase = 4;
            }
            StringBuilder builder;
            if (phase != 0) {
                builder = new StringBuilder();
                number = "0";
            } else {
                builder = null;
            }
            int value;
            int divisor;
            int factor;
            if (Integer.parseInt(number) != 0) {
                value = 1;
                divisor = 1;
                factor = 1;
            } else {
                value = TextCodec.offset();
                factor = 3;
                divisor = value;
            }
            String text;
            if (value * factor % divisor != 0) {
                text = TextCodec.transform("", 35);
            } else {
                text = "";
            }
            int counter;
            String pending;
            if (Integer.parseInt("0") != 0) {
                counter = 11;
                pending = "0";
            } else {
                text = TextCodec.transform(text, 117);
                pending = "0";
                counter = 15;
            }
            if (counter != 0) {
                builder.append(text);
                text = e.getMessage();
                pending = "0";
            }
            if (Integer.parseInt(pending) == 0) {
                builder.append(text);
                seed = TextCodec.offset();
            }
            String suffix;
            if (seed * 4 % seed != 0) {
                suffix = TextHelper.transformText(67, "");
            } else {
                suffix = "";
            }
            if (Integer.parseInt("0") == 0) {
                suffix = TextCodec.transform(suffix, 64);
                stage = 9;
            }
            if (stage != 0) {
                builder.append(suffix);
                elements = e.getStackTrace();
            }
            Logger.log(tag, builder.append(Arrays.toString(elements)).toString());
            intervalMillis = 300_000L;
        }
    }
}
