package app.http3;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.core.DiskEntry;
import app.core.PingSession;
import app.core.TaskHelper;
import app.config4.RequestThrottle;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the analytics agent's web-request instrumentation (outside code): the calls being traced, each with
 * its tracker, and the interceptor it puts first in an OkHttp client.
 */
public class ResponseCache implements Interceptor {

    public static final ResponseCache INSTANCE = new ResponseCache();
    public static final Map<Request, RequestDispatcher> cacheMap = new HashMap<>();

    /** Starts tracing a call: tagged as part of the open user action, or else of the session; none if not sampled. */
    public RequestDispatcher putEntry(Request request, CachedResponse event) {
        PingSession action = PingSession.getCurrentInstance();
        DiskEntry tag = action == null ? null : TaskHelper.spawn(action);
        if (tag == null) {
            action = null;
            tag = TaskHelper.createDefault();
        }
        if (tag == null) {
            return null;
        }
        RequestDispatcher entry = new RequestDispatcher(action, action != null ? action.getThrottle() : RequestThrottle.current());
        entry.setConfig(tag);
        synchronized (cacheMap) {
            cacheMap.put(request, entry);
        }
        return entry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
