/*
 * Traces OkHttp calls by building a CachedResponse per call and pushing it through dispatch at
 * each state change. When tracing is enabled, execute dispatches the call once as PENDING, runs
 * it, then dispatches again through updateState as NETWORK or FAILED. dispatch looks up a
 * RequestDispatcher in the shared ResponseCache.cacheMap, or creates one for a PENDING event, and
 * forwards the event to it. Once the entry reports dispatched, dispatch removes it and sends it.
 * installInterceptor puts the ResponseCache instance first among the application interceptors and
 * adds ResponseInterceptor as a network interceptor.
 */
package app.http3;

import app.text.TextDecoder;
import app.core.TraceConfig;
import app.log.AppUtils;
import app.lifecycle.TextHelper;

import java.util.List;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Dispatches events for traced HTTP calls.
 */
public class EventDispatcher {

    /**
     * Log tag built once in the static initializer from TraceConfig.prefix plus a transformText
     * suffix.
     */
    public static final String tag;

    /**
     * Passed with debugEnabled into each CachedResponse that execute builds; this class itself
     * only assigns false to both.
     */
    public static boolean interceptorsInstalled;

    public static boolean debugEnabled;

    static {
        final StringBuilder stringBuilder = new StringBuilder().append(TraceConfig.prefix);
        int offset = TextHelper.randomOffset();
        tag = stringBuilder.append(TextHelper.transformText(176,
                offset * 2 % offset != 0 ? TextDecoder.transformText("", 40) : "")).toString();
        EventDispatcher.interceptorsInstalled = false;
        EventDispatcher.debugEnabled = false;
    }

    /**
     * Events without a request are ignored, and every later step also needs
     * ThreadFlags.flags.verbose, or the event is dropped.
     */
    public static void dispatch(final CachedResponse e) {
        if (e.request == null) {
            return;
        }
        if (ThreadFlags.flags.verbose) {
            if (TraceConfig.debug) {
                int offset = TextDecoder.randomOffset();
                String format = offset * 3 % offset != 0 ? TextHelper.transformText(71, "") : "";
                if (Integer.parseInt("0") == 0) {
                    format = TextDecoder.transformText(format, 5);
                }
                AppUtils.logLongMessage(EventDispatcher.tag, String.format(format, e.source, e.settings, e.request.getClass().getName(), e.getSummary(), e.request.hashCode()));
            }
            // An existing entry is reused, and a new one is registered only for a PENDING event,
            // so later events for an unknown request are dropped.
            RequestDispatcher entry = ResponseCache.cacheMap.get(e.request);
            if (entry == null && ClientSettings.PENDING == e.source) {
                entry = ResponseCache.INSTANCE.putEntry(e.request, e);
            }
            if (entry == null) {
                return;
            }
            else {
                entry.handleEvent(e);
                // Entries keep collecting events until handleEvent marks them dispatched.
                if (!entry.dispatched) {
                    return;
                }
                // Removal happens under the map's monitor before send, so a later event for the
                // same request finds no entry and is dropped unless it is PENDING.
                synchronized (ResponseCache.cacheMap) {
                    ResponseCache.cacheMap.remove(e.request);
                }
                entry.send(e);
            }
        }
    }

    /**
     * Removing before adding means repeated calls leave one copy of each interceptor instead of
     * stacking them.
     */
    public static void installInterceptor(final OkHttpClient.Builder builder) {
        try {
            final List<Interceptor> interceptors = builder.interceptors();
            String s = "0";
            if (Integer.parseInt(s) != 0) {
                s = "0";
            }
            else {
                interceptors.remove(ResponseCache.INSTANCE);
                s = "0";
            }
            if (Integer.parseInt(s) != 0) {
                s = "0";
            }
            else {
                // Index 0 makes the cache interceptor run before any other application
                // interceptor.
                interceptors.add(0, ResponseCache.INSTANCE);
                s = "0";
            }
            if (Integer.parseInt(s) != 0) {
                s = "0";
            }
            else {
                builder.networkInterceptors().remove(ResponseInterceptor.INSTANCE);
                s = "0";
            }
            builder.addNetworkInterceptor(ResponseInterceptor.INSTANCE);
        }
        catch (Exception ex) {
            // Any exception is logged and swallowed, so the builder may keep the changes made
            // before the failure.
            AppUtils.logException(EventDispatcher.tag, ex.getMessage(), ex);
        }
    }

    /**
     * With tracing off, the call runs with no events; with tracing on, a null call returns null.
     */
    public static Response execute(final Call httpCall) throws java.io.IOException {
        if (!TraceConfig.enabled.get()) {
            return httpCall.execute();
        }
        if (httpCall == null) {
            return null;
        }
        // Starts with source PENDING and status 0, so the first dispatch creates the
        // RequestDispatcher entry.
        final CachedResponse cachedResponse = new CachedResponse(
                                                    httpCall.request(), 
                                                    CacheOptions.NONE, 
                                                    ClientSettings.PENDING, 
                                                    0, 
                                                    EventDispatcher.debugEnabled, 
                                                    EventDispatcher.interceptorsInstalled);
        Response execute = null;
        try {
            // Dispatched before the network call, so the entry exists before the later updates
            // arrive.
            dispatch(cachedResponse);
            if (Integer.parseInt("0") == 0) {
                execute = httpCall.execute();
            }
            cachedResponse.applyCacheControl();
            cachedResponse.computeSize(execute);
            int offset = TextHelper.randomOffset();
            // The query params are taken from a response header whose name comes from
            // TextHelper.transformText.
            cachedResponse.setQueryParams(execute.headers(TextHelper.transformText(3,
                    offset * 5 % offset == 0 ? "" : TextDecoder.transformText("", 16))));
            // Records the status code and the message, stored in responseBody, with source
            // NETWORK, then dispatches again.
            updateState(cachedResponse, execute.code(), execute.message(), ClientSettings.NETWORK);
            return execute;
        }
        catch (Exception napsackEx) {
            // On any exception the error, status 0, the exception text and FAILED are recorded and
            // dispatched before the rethrow, so callers still see the original failure.
            cachedResponse.error = napsackEx;
            updateState(cachedResponse, 0, napsackEx.toString(), ClientSettings.FAILED);
            throw napsackEx;
        }
    }

    /**
     * Overwrites status, body and source, then dispatches; the cast means apiCall must be a
     * CachedResponse, or a ClassCastException is thrown.
     */
    public static void updateState(final ApiCall apiCall, int statusCode, final String responseBody, final ClientSettings source) {
        if (apiCall != null) {
            apiCall.statusCode = statusCode;
            if (Integer.parseInt("0") == 0) {
                apiCall.responseBody = responseBody;
            }
            apiCall.source = source;
            dispatch((CachedResponse) apiCall);
        }
    }

}
