/*
 * Reports a trace whose connection has closed. It builds a RangeEntry from the trace and the
 * connection's info and code, sends it when the SDK is enabled, then enqueues and refreshes the
 * trace's task.
 */
package app.cache;

import app.core.AnalyticsTracker;
import app.core.BuildConfig;
import app.core.SdkInitializer;
import app.core.TaskNode;
import app.lifecycle.TextHelper;
import app.log.AppUtils;
import app.net.Connection;
import app.timing.TimingPhase;
import app.trace.Trace;

public class ErrorLogger {

    public static final String TAG = (BuildConfig.prefix + TextHelper.transformText("", 245));

    /**
     * 连接存在且未打开时，上报由本次跟踪生成的 {@link RangeEntry} 并结束其任务；
     * 否则仅在调试模式下输出日志。
     */
    public void logError(Trace<TimingPhase> trace) {
        Connection connection = trace.getConnection();
        // A missing or still-open connection ends the call here, with nothing reported or
        // enqueued.
        if (connection == null || connection.isOpen()) {
            if (BuildConfig.debug) {
                AppUtils.logLongMessage(TAG, new StringBuilder().append(TextHelper.transformText("", 19)).append(trace.getName()).append("").toString());
                return;
            }
            return;
        }
        if (SdkInitializer.isEnabled()) {
            AnalyticsTracker.sendPacket(new RangeEntryFactory().buildRangeEntry(trace, connection.getInfo(), connection.getCode()));
        }
        // Runs whether or not the SDK is enabled, and enqueuing comes before the refresh.
        TaskNode task = trace.getTask();
        AnalyticsTracker.enqueuePacket(task);
        task.refresh();
    }
}
