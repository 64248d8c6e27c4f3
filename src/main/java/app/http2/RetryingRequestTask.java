/*
 * Android AsyncTask that runs one HTTP request described by an ActiveSession on a background
 * thread and hands the outcome to a ResponseListener. doInBackground answers cacheable requests
 * from ClassScopedCache when possible; otherwise it calls sendRequest, which repeats the call
 * while the status matches the method's RetryOnTimeout settings and publishes each matching
 * response. onProgressUpdate and onPostExecute deliver results on the main thread, but only while
 * the session reports it is not active. The context field is set in doInBackground and read by the
 * later callbacks, so the task must be executed with a session argument.
 */
package app.http2;

import android.os.AsyncTask;
import android.os.SystemClock;

import java.io.IOException;
import java.lang.reflect.Type;

import app.annotations.RetryOnTimeout;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonIOException;
import app.http3.EventDispatcher;
import app.lifecycle.TextHelper;
import strings.StringHelper;
import okhttp3.Response;
import okhttp3.Protocol;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class  RetryingRequestTask extends AsyncTask<ActiveSession, Response, AbstractResponse> {
    public ResponseListener listener;
    /**
     * Assigned at the start of doInBackground; sendRequest and both main-thread callbacks
     * dereference it.
     */
    public ActiveSession context;

    public OkHttpClient client;

    public RetryingRequestTask(ResponseListener listener, OkHttpClient client) {
        super();
        this.listener = listener;
        this.client = client;

    }

    @Override
    public void onPostExecute(AbstractResponse response) {
        // The listener hears the result only when the session is not active, and the session is
        // released after the listener returns.
        if (!context.isActive()) {
            listener.handleResponse(response);
            context.release();
        }
    }

    public final Response sendRequest(Request request) throws IOException {
        long nanos = System.nanoTime();
        Response response = EventDispatcher.execute(client.newCall(request));
        StringBuilder sb = new StringBuilder();
        int offset = TextHelper.randomOffset();
        sb.append(TextHelper.transformText(999, offset * 5 % offset == 0 ? "" : StringHelper.transform("", 124)));
        sb.append(response.code());
        StringBuilder sb2 = new StringBuilder();
        offset = TextHelper.randomOffset();
        sb2.append(TextHelper.transformText(3, offset * 3 % offset == 0 ? "" : StringHelper.transform("", 8)));
        sb2.append(response.headers());

        // Without a RetryOnTimeout setting on the target method, the first response is returned as
        // it is.
        if (!context.getListener().hasRetryOnTimeout()) return response;
        RetryOnTimeout timer = context.getListener().getRetryOnTimeout();
        // The deadline counts from before the first call. For example, maxTimeInMillis 5000 adds
        // 5,000,000,000 ns to the start time.
        long timeout = nanos + (timer.maxTimeInMillis() * 1000000L);
        // Retries while the status equals the configured code. For example, httpStatusCode 202
        // with intervalInMillis 1000 polls about once a second until another status arrives or the
        // deadline passes.
        while (response.code() == timer.httpStatusCode()) {
            if (System.nanoTime() > timeout) {
                // Past the deadline with a positive timeoutHttpCode, the last response is closed
                // and replaced by a synthetic one with that code, an empty body and the same
                // request and protocol. Otherwise the last real response is returned still open.
                if (timer.timeoutHttpCode() > 0) {
                    response.close();
                    offset = TextHelper.randomOffset();
                    return new Response.Builder()
                            .request(response.request())
                            .code(timer.timeoutHttpCode())
                            .protocol(response.protocol())
                            .body(ResponseBody.create(null, ""))
                            .message(new StringBuilder().append(timer.timeoutHttpCode()).append(TextHelper.transformText(299, offset * 5 % offset == 0 ? "" : StringHelper.transform("", 105))).toString())
                            .build();
                } else {
                    return response;
                }
            }
            offset = TextHelper.randomOffset();
            TextHelper.transformText(6, offset * 5 % offset == 0 ? "" : StringHelper.transform("", 23));
            // Each matching response is published before the sleep, so onProgressUpdate can report
            // it while polling goes on.
            publishProgress(response);
            SystemClock.sleep(timer.intervalInMillis());
            // The previous response is closed before the next call so its connection is freed.
            response.close();
            response = EventDispatcher.execute(client.newCall(request));
        }
        return response;
    }

    @Override
    public AbstractResponse doInBackground(ActiveSession... requests) {
        // Only the first session passed to execute is used.
        context = requests[0];
        MethodInfo targetMethod = context.getListener();
        // The declaring class of the target method serves, together with the URL, as the cache
        // key.
        Class type = targetMethod.getMethod().getDeclaringClass();
        Request request = context.getWrapped();
        Response response = null;
        StringBuilder sb = new StringBuilder();
        int offset = TextHelper.randomOffset();
        sb.append(TextHelper.transformText(-64, offset * 5 % offset == 0 ? "" : StringHelper.transform("", 92)));
        sb.append(request);
        sb.toString();
        StringBuilder sb2 = new StringBuilder();
        offset = TextHelper.randomOffset();
        sb2.append(TextHelper.transformText(-34, offset * 5 % offset != 0 ? StringHelper.transform("", 45) : ""));
        sb2.append(request.headers());
        CacheStore cache = ClassScopedCache.getInstance();
        String method = request.method();
        offset = TextHelper.randomOffset();
        // Caching applies only when the request method equals, ignoring case, the text from
        // transformText and the target method is marked cacheable.
        boolean processing = method.equalsIgnoreCase(TextHelper.transformText(6, offset * 5 % offset != 0 ? StringHelper.transform("", 124) : "")) && context.getListener().isCacheable();

        String bodyText = null;
        AbstractResponse handledResponse = null;
        Object data = processing ? cache.getCached(type, request.url().toString()) : null;
        Exception error = null;
        try {
            // Created reflectively before any network call. If this fails, handledResponse stays
            // null and the error block below substitutes a DefaultResponse.
            handledResponse = Errors.createInstance(context.getListener().getResponseClass());

            // Cached result: answer with a synthetic 200 response instead of calling the network
            if (data != null) {
                StringBuilder sb3 = new StringBuilder();
                offset = TextHelper.randomOffset();
                sb3.append(TextHelper.transformText('G', offset * 2 % offset == 0 ? "" : TextHelper.transformText(21, "")));
                sb3.append(data.toString());
                handledResponse.setData(data);
                Response.Builder builder = new Response.Builder();
                offset = TextHelper.randomOffset();
                String message = TextHelper.transformText(171, offset * 5 % offset != 0 ? TextHelper.transformText(37, "") : "");
                // The cache hit gets a synthetic bodiless HTTP/1.1 response with code 200 so
                // callers see a normal response object.
                response = builder.message(message).code(200).request(request).protocol(Protocol.HTTP_1_1).build();
            } else {
                response = sendRequest(request);
                if (!response.isSuccessful()) {
                    // On a non-success status, the body is kept only as text and no data is set.
                    bodyText = response.body().string();
                } else {
                    Type dataType = context.getListener().getResponseType();
                    // When the declared response type is OkHttp's Response itself, the raw
                    // response is stored as data and its body text is passed to setUrl.
                    if (dataType.equals(Response.class)) {
                        handledResponse.setData(response);
                        handledResponse.setUrl(response.body().string());
                    } else {
                        try {
                            ResponseParser parser = Errors.createInstance(context.getListener().getParserClass());
                            handledResponse.setData(parser.parseBody(response.body().byteStream(), dataType));
                            // Only successfully parsed data is cached, with the target method's
                            // expiry.
                            if (processing) {
                                cache.putCached(type, response.request().url().toString(), handledResponse.getData(), context.getListener().getCacheExpiry());
                            }
                        } catch (JsonSyntaxException  ex) {
                            error = ex;
                        } catch (JsonIOException  ex) {
                            error = ex;
                        } catch (ProxyException ex) {
                            error = ex;
                        }

                    }
                }
            }

        } catch (InstantiationException | IllegalAccessException | IOException  ex) {
            // IOException covers both the network call and reading the body.
            error = ex;
            offset = TextHelper.randomOffset();
            TextHelper.transformText(33, offset * 2 % offset == 0 ? "" : StringHelper.transform("", 90));

        }
        // On any error, the URL is logged, data is cleared and the exception is attached, so the
        // listener can tell failure from success.
        if (error != null) {
            Errors.logError(error, request.url().toString());
            if (handledResponse == null) {
                handledResponse = new DefaultResponse();
            }
            handledResponse.setData(null);
            handledResponse.setError(error);
        }
        // Receives the OkHttp response, which stays null if the failure happened before one
        // existed; bodyText is null except after a non-success status.
        handledResponse.setRequest(response);
        handledResponse.setBodyText(bodyText);
        return handledResponse;
    }

    @Override
    public void onProgressUpdate(Response... progress) {
        AbstractResponse ongoingResponse;
        // Each interim retry response is wrapped in a fresh DefaultResponse. Unlike onPostExecute,
        // the session is not released here.
        if (!context.isActive()) {
            ongoingResponse = new DefaultResponse();
            ongoingResponse.setRequest(progress[0]);
            listener.handleResponse(ongoingResponse);
        }
    }
}
