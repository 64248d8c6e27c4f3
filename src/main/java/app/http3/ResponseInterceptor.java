/*
 * OkHttp interceptor, shared through the single INSTANCE, that stores each exchange's headers as
 * multimaps, with every call overwriting the previous values.
 */
package app.http3;

import java.util.List;
import java.util.Map;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ResponseInterceptor implements Interceptor {

    private ResponseInterceptor() {
    }

    public static final ResponseInterceptor INSTANCE = new ResponseInterceptor();

    public Map<String, List<String>> responseHeaders = null;
    public Map<String, List<String>> requestHeaders = null;

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // Captured before proceed, so if proceed throws, requestHeaders is new while
        // responseHeaders still holds the previous exchange's.
        this.requestHeaders = request.headers().toMultimap();

        Response response = chain.proceed(request);

        this.responseHeaders = response.headers().toMultimap();

        return response;
    }
}
