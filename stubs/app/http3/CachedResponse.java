package app.http3;

import java.io.IOException;

import app.log.AppUtils;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the analytics agent's web-request instrumentation (outside code): one traced OkHttp call, with its
 * request and response sizes in bytes (startTime/endTime of ApiCall, -1 while unknown).
 */
public class CachedResponse extends ApiCall {

    public final Request request;
    public final boolean debug;
    public final boolean intercepted;

    public CachedResponse(Request request, CacheOptions settings, ClientSettings source, int statusCode, boolean debug, boolean intercepted) {
        super(settings, source, statusCode);
        this.request = request;
        this.debug = debug;
        this.intercepted = intercepted;
    }

    /** The request's size: its headers and body as sent. */
    public void applyCacheControl() {
        try {
            long body = request.body() == null ? 0L : Math.max(0L, request.body().contentLength());
            startTime = request.headers().byteCount() + body;
        } catch (IOException e) {
            startTime = -1L;
        }
    }

    /** The response's size: its headers and, when known, its body. */
    public void computeSize(Response response) {
        if (response != null) {
            long body = response.body() == null ? 0L : Math.max(0L, response.body().contentLength());
            endTime = response.headers().byteCount() + body;
        }
    }

    @Override
    public String getName() {
        return typeName(request);
    }

    @Override
    public String getTitle() {
        return request == null ? null : request.url().host();
    }

    @Override
    public String getKind() {
        return request == null ? null : request.method();
    }

    /** The address the request is reported under, without its query. */
    @Override
    public String getSummary() {
        if (requestUrl == null && request != null) {
            requestUrl = AppUtils.truncateUrlQuery(request.url().toString());
        }
        return requestUrl;
    }
}
