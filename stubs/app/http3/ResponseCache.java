package app.http3;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the analytics agent's web-request instrumentation (outside code): the calls being traced, and the
 * interceptor it puts first in an OkHttp client.
 */
public class ResponseCache implements Interceptor {

    public static final ResponseCache INSTANCE = new ResponseCache();
    public static final Map<Request, CallEntry> cacheMap = new HashMap<>();

    public CallEntry putEntry(Request request, CachedResponse event) {
        CallEntry entry = new CallEntry();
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
