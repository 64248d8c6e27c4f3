/*
 * Reacts to a finished task according to the state of its connection. A null or still-open
 * connection leads only to an optional debug line naming the task. A non-null connection that is
 * not open leads to an optional ping, an analytics record built by the EntryFactory field,
 * completion of the task's trace node and then closing the connection.
 */
package app.cache;

import codec.StringCodec;
import app.core.AnalyticsTracker;
import app.core.PingSession;
import app.core.SdkCore;
import app.core.SdkInitializer;
import app.core.TaskNode;
import app.core.TraceConfig;
import app.lifecycle.TextHelper;
import app.log.AppUtils;
import app.net.Connection;
import task.ResponseCallback;
import task.Task;

/**
 * <p>
 * Handles the response of a finished task
 * </p>
 */
public class ResponseHandler implements ResponseCallback {
    public static final String tag;
    public final EntryFactory adapter = new EntryFactory();

    static {
        // TraceConfig.prefix is read once, at class load, so later changes to it don't reach tag.
        StringBuilder stringBuilder = new StringBuilder().append(TraceConfig.prefix);
        int offset = TextHelper.randomOffset();
        tag = stringBuilder.append(TextHelper.transformText(120,
                offset * 2 % offset != 0 ? StringCodec.decode("", 68)
                : "")).toString();
    }

    @Override
    public void onResponse(final Task task) {
        Connection connection = task.getConnection();
        // A null connection is treated like an open one: nothing is closed or recorded.
        if (connection == null || connection.isOpen()) {
            if (TraceConfig.debugEnabled) {
                String logTag = tag;
                StringBuilder stringBuilder = new StringBuilder();
                int flag = Integer.parseInt("0");
                int offset = 1;
                int step;
                int key;
                if (flag != 0) {
                    step = 10;
                    key = 1;
                } else {
                    key = 112;
                    step = 12;
                }
                int factor;
                int divisor;
                if (step != 0) {
                    offset = TextHelper.randomOffset();
                    factor = 4;
                    divisor = offset;
                } else {
                    factor = 1;
                    divisor = 1;
                }
                // key is 112 on the always-taken branch; the message is that transformed text
                // followed by the task's name.
                String tmp = TextHelper.transformText(key,
                        offset * factor % divisor == 0 ? ""
                        : StringCodec.decode("", 80));
                if (Integer.parseInt("0") == 0) {
                    stringBuilder.append(tmp);
                    tmp = task.getName();
                }
                AppUtils.debug(logTag, stringBuilder.append(tmp).append("").toString());
            }
        } else {
            if (!SdkCore.getInstance().getConfig().pingDisabled) {
                PingSession session = PingSession.getInstance();
                if (session != null) {
                    session.ping();
                }
            }
            // The record combines the task with the connection's request and response, so it is
            // built before the connection is closed below.
            if (SdkInitializer.isInitialized()) {
                AnalyticsTracker.record(adapter.create(task, connection.getRequest(), connection.getResponse()));
            }
            TaskNode traceTaskNode = task.getTraceNode();
            if (Integer.parseInt("0") != 0) {
                traceTaskNode = null;
            } else {
                AnalyticsTracker.complete(traceTaskNode);
            }
            // The trace node is completed through AnalyticsTracker first and finished afterwards.
            // It is dereferenced without a check, so a task reaching here must carry one. The
            // connection is closed last.
            traceTaskNode.finish();
            connection.close();
        }
    }
}
