package app.http3;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the analytics agent's web-request instrumentation (outside code): one traced OkHttp call.
 */
public class CachedResponse extends ApiCall {

    public final Request request;
    public final boolean debug;
    public final boolean intercepted;
    public long size = -1L;

    public CachedResponse(Request request, DeviceIds settings, ClientSettings source, int statusCode, boolean debug, boolean intercepted) {
        super(settings, source, statusCode);
        this.request = request;
        this.debug = debug;
        this.intercepted = intercepted;
        this.requestUrl = request == null ? null : request.url().toString();
        this.startTime = System.currentTimeMillis();
    }

    public void applyCacheControl() {
        endTime = System.currentTimeMillis();
    }

    public void computeSize(Response response) {
        if (response != null && response.body() != null) {
            size = response.body().contentLength();
        }
    }

    @Override
    public String getName() {
        return requestUrl;
    }

    @Override
    public String getTitle() {
        return request == null ? null : request.method();
    }

    @Override
    public String getKind() {
        return typeName(request);
    }

    @Override
    public String getSummary() {
        return statusCode + " " + responseBody;
    }
}
