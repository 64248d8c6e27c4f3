package app.http3;

import java.util.List;
import java.util.Map;

import app.http.model.HttpRequest;
import app.http.model.HttpResponse;
import app.http.model.Interceptor;

public class ResponseInterceptor implements Interceptor {

    private ResponseInterceptor() {
    }

    public static final ResponseInterceptor INSTANCE = new ResponseInterceptor();

    public Map<String, List<String>> responseHeaders = null;
    public Map<String, List<String>> requestHeaders = null;

    @Override
    public HttpResponse intercept(Chain chain) {

        HttpRequest request = chain.request();

        this.requestHeaders = request.getHeaders().toMap();

        HttpResponse response = chain.proceed(request);

        this.responseHeaders = response.getHeaders().toMap();

        return response;
    }
}
