package app.http2;

import android.net.Uri;
import android.os.AsyncTask;

import app.annotations.ParameterContentType;
import app.annotations.ParameterFlag;
import app.annotations.ParameterOption;
import app.annotations.ParameterSwitch;
import app.annotations.ParameterTag;
import app.annotations.ParameterLabel;
import app.annotations.ParameterMarker;
import app.annotations.ParameterName;
import app.annotations.ParameterTitle;

import app.lifecycle.TextHelper;
import app.text.TextShifter;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidParameterException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.security.cert.CertificateException;

import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.Headers;

import okhttp3.internal.http.HttpMethod;

/**
 * Invocation handler that turns calls on an annotated service interface into HTTP requests,
 * runs them asynchronously and passes the results to the configured ResponseListener.
 */
public class ServiceInvocationHandler implements InvocationHandler {

    public final ValueSource baseUrl;
    public final ResponseListener responseHandler;
    public final Map<Method, MethodInfo> methodCache;
    public final TrustConfig trustConfig;
    public final Configurer dispatcher;
    public final RetryPolicy timeouts;
    public final OkHttpClient client;

    public ServiceInvocationHandler(ServiceInvocationHandler.Builder builder) {
        this.validate(builder);
        this.baseUrl = Builder.baseUrlOf(builder);
        this.responseHandler = Builder.responseHandlerOf(builder);
        this.methodCache = Builder.methodCacheOf(builder);
        this.dispatcher = resolveDispatcher(builder);
        this.timeouts = resolveTimeouts(builder);
        this.trustConfig = Builder.trustConfigOf(builder);
        SSLSocketFactory sslSocketFactory = createSslFactory(trustConfig);
        this.client = buildClient(builder, timeouts, sslSocketFactory);
    }

    /**
     * Returns the dispatcher of the builder, or a DefaultConfigurer when none was set.
     *
     * @return the configurer.
     */
    public final Configurer resolveDispatcher(Builder builder) {
        return Builder.dispatcherOf(builder) != null ? Builder.dispatcherOf(builder) : new DefaultConfigurer();
    }

    /**
     * The dispatcher that configures every request builder before it is built.
     *
     * @return the configurer
     */
    public Configurer getDispatcher() {
        return this.dispatcher;
    }

    /**
     * Returns the timeouts of the builder, or DefaultTimeouts when none were set.
     *
     * @param builder override values when building the ServiceInvocationHandler
     */
    public final RetryPolicy resolveTimeouts(Builder builder) {
        return Builder.timeoutsOf(builder) == null ? new DefaultTimeouts() : Builder.timeoutsOf(builder);
    }

    /**
     * The base Url used to prepend to your Url path params.
     *
     * @return the baseUrl
     */
    public ValueSource getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * Builds the request for the invoked service method and runs it asynchronously.
     *
     * @return the ActiveSession when the method returns one, otherwise null
     */
    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args)
            throws IllegalAccessException, InstantiationException {

        ActiveSession mTaskInstance;

        MethodInfo methodInfo = Integer.parseInt("0") != 0 ? null : loadMethod(method);

        AsyncTask<ActiveSession, Response, AbstractResponse> mTaskX = new RetryingRequestTask(getResponseHandler(), getClient());

        try {

            Request rxRequest = execute(methodInfo, args);
            mTaskInstance = new ActiveSession(rxRequest, methodInfo);

            if (Integer.parseInt("0") != 0) {
                mTaskInstance = null;
            } else {
                mTaskX.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mTaskInstance);
            }

            // Hand the session back only when the service method declares it
            Class<?> returnType = method.getReturnType();
            if (returnType == ActiveSession.class) {
                return mTaskInstance;
            }

        } catch (MalformedURLException | IllegalAccessException | InstantiationException exc) {
            Errors.logError(exc, null);

            // Report the failure through an empty response of the method's response type
            AbstractResponse rxResponse = (AbstractResponse) (Integer.parseInt("0") != 0
                    ? null : Errors.createInstance(methodInfo.getResponseClass()));
            rxResponse.setError(exc);
            getResponseHandler().handleResponse(rxResponse);
        }

        return null;
    }

    /**
     * Ensures the builder carries a base URL, a response handler and a method cache.
     */
    public final void validate(Builder builder) {
        if (Builder.baseUrlOf(builder) == null) {
            int seed = TextHelper.seed();
            throw new InvalidParameterException(TextHelper.transformText(3,
                    seed * 4 % seed != 0 ? TextHelper.transformText(111, "") : ""));
        }

        if (Builder.responseHandlerOf(builder) == null) {
            int seed = TextHelper.seed();
            throw new InvalidParameterException(TextHelper.transformText(225,
                    seed * 3 % seed != 0 ? TextHelper.transformText(71, "") : ""));
        }

        if (Builder.methodCacheOf(builder) == null) {
            int seed = TextHelper.seed();
            throw new InvalidParameterException(TextHelper.transformText(2745,
                    seed * 2 % seed == 0 ? "" : TextShifter.shiftText("", 3)));
        }

    }

    public ResponseListener getResponseHandler() {
        return this.responseHandler;
    }

    public Map<Method, MethodInfo> getMethodCache() {
        return this.methodCache;
    }

    /**
     * Builds the request for a service method call.
     *
     * @param methodInfo the MethodInfo.
     * @param args       the arguments.
     *
     * @return the built request.
     *
     * @throws IllegalAccessException if Illegal access exception.
     * @throws InstantiationException if Instantiation exception.
     * @throws MalformedURLException  if Malformed Url exception.
     */
    public final Request execute(MethodInfo methodInfo, Object[] args)
            throws IllegalAccessException, InstantiationException, MalformedURLException {

        String mURL = buildUrl(methodInfo, args);
        URL mItem = new URL(mURL);

        int urlKey = 15 * 33;
        if (Integer.parseInt("0") != 0) {
            urlKey = 0;
            mItem = null;
        }

        // The decoded texts below are only used for a log line that is never written
        int seed = TextHelper.seed();
        TextHelper.transformText(urlKey, seed * 4 % seed == 0 ? "" : TextHelper.transformText(30, ""));

        StringBuilder iREfo = Integer.parseInt("0") != 0 ? null : new StringBuilder();

        String prefix;
        if (Integer.parseInt("0") != 0) {
            prefix = TextHelper.transformText(3, "");
        } else {
            int prefixSeed = TextHelper.seed();
            prefix = TextHelper.transformText(3, prefixSeed * 3 % prefixSeed != 0 ? TextShifter.shiftText("", 49) : "");
        }

        if (Integer.parseInt("0") == 0) {
            iREfo.append(prefix).append(mItem);
        }

        // log
        iREfo.toString();

        Request.Builder mIntermediateInput = Integer.parseInt("0") != 0 ? null : new Request.Builder();
        mIntermediateInput = mIntermediateInput.url(mItem);
        RequestIdGenerator idGenerator = new RequestIdGenerator();

        String method = null;
        if (Integer.parseInt("0") == 0) {
            mIntermediateInput = mIntermediateInput.tag(idGenerator);
            method = methodInfo.getHttpMethod();
        }

        RequestBody body = buildBody(methodInfo, args);

        mIntermediateInput = Integer.parseInt("0") != 0 ? null : mIntermediateInput.method(method, body);

        getDispatcher().configure(mIntermediateInput);
        applyHeaders(methodInfo, args, mIntermediateInput);

        return mIntermediateInput.build();
    }

    /**
     * Adds the method's fixed headers and the header parameters to the request builder.
     *
     * @param builder the request builder.
     */
    public final void applyHeaders(MethodInfo methodInfo, Object[] args, Request.Builder builder) {
        Map<String, String> needed_headers = new HashMap<>();

        if (methodInfo.getHeaders() != null) {
            needed_headers.putAll(methodInfo.getHeaders());
        }

        for (int i = 0; i < methodInfo.getParameterAnnotations().length; i++) {
            Annotation annotation = methodInfo.getParameterAnnotations()[i];
            Class<?> type = annotation.annotationType();

            if (type == ParameterOption.class) {
                if (args[i] != null) {
                    needed_headers.putAll((Map<String, String>) args[i]);
                }
            } else if (type == ParameterName.class) {
                if (args[i] != null) {
                    needed_headers.put(((ParameterName) annotation).value(), args[i].toString());
                }
            }
        }

        Request built_request = builder.build();
        Headers.Builder header_builder = Integer.parseInt("0") != 0 ? null : built_request.headers().newBuilder();

        for (String key : needed_headers.keySet()) {
            header_builder.add(key, needed_headers.get(key));
        }

        builder.headers(header_builder.build());
    }

    /**
     * Configure the body payload from MethodInfo that contains all the saved annotations and values
     * that we found during method and parameter-level introspection.
     *
     * @param methodInfo the annotation data.
     * @param args       values of the parameters.
     *
     * @return the request body.
     *
     * @throws IllegalAccessException if illegal access exception.
     * @throws InstantiationException if instantiation exception.
     */
    public final RequestBody buildBody(MethodInfo methodInfo, Object[] args)
            throws IllegalAccessException, InstantiationException {

        RequestBody mBodyBuilder = null;

        for (int i = 0; i < methodInfo.getParameterAnnotations().length; i++) {
            Annotation annotation = methodInfo.getParameterAnnotations()[i];
            Class<?> type = annotation.annotationType();

            if (type == ParameterMarker.class) {

                // Serialize the argument with the method's converter
                Class userClass = methodInfo.getConverterClass();
                ResponseParser parser = Integer.parseInt("0") == 0 ? (ResponseParser) Errors.createInstance(userClass) : null;
                mBodyBuilder = parser.lookupCache(args[i], methodInfo.getMethod().getGenericParameterTypes()[i]);

                break;
            }

            else if (type == ParameterContentType.class) {

                if (args[i] instanceof byte[]) {
                    // If the payload came from bytes, we have to construct it with the right constructor
                    MediaType mediaType = null;
                    byte[] bytes = null;
                    if (Integer.parseInt("0") == 0) {
                        mediaType = MediaType.Companion.get(((ParameterContentType) annotation).contentType());
                        bytes = (byte[]) args[i];
                    }
                    mBodyBuilder = RequestBody.create(mediaType, bytes);
                } else {
                    // Otherwise, it's just plain toString() String content
                    mBodyBuilder = RequestBody.create(MediaType.Companion.get(((ParameterContentType) annotation).contentType()), args[i].toString());
                }
                break; // we're done
            }
        }

        // Use an empty body with a default content type when the method needs a body but none was given
        if (mBodyBuilder == null && HttpMethod.requiresRequestBody(methodInfo.getHttpMethod())) {
            int seed = TextShifter.seed();
            String mediaType = seed * 2 % seed == 0 ? "" : TextHelper.transformText(106, "");
            mBodyBuilder = RequestBody.create(MediaType.Companion.get(Integer.parseInt("0") == 0
                    ? "application/json; charset=utf-8" : mediaType), "");
        }

        return mBodyBuilder;
    }

    /**
     * Builds the full URL from the base URL, the path and the query parameters.
     *
     * @param methodInfo the MethodInfo.
     * @param args       the arguments.
     *
     * @return String Url string
     */
    public final String buildUrl(MethodInfo methodInfo, Object[] args) {

        // Step 1 -> Start from the base URL unless the method uses an absolute URL
        boolean IS_ABSOLUTE_URL = methodInfo.isAbsoluteUrl();
        Uri.Builder mURI = null;

        if (!IS_ABSOLUTE_URL) {
            ValueSource baseUrlSource = methodInfo.getBaseUrlSource();
            if (Integer.parseInt("0") == 0) {
                mURI = Uri.parse(baseUrlSource.getValue()).buildUpon();
            }
            mURI.appendEncodedPath(replacePathParams(methodInfo, args));
        }

        // Step 2 -> Apply the parameter annotations
        for (int i = 0; i < methodInfo.getParameterAnnotations().length; i++) {
            Annotation annotation = methodInfo.getParameterAnnotations()[i];
            Class<?> type = annotation.annotationType();

            if (type == ParameterLabel.class) {
                mURI.appendQueryParameter(((ParameterLabel) annotation).value(), args[i].toString());
            } else if (type == ParameterFlag.class) {
                Map<String, String> all_params = (Map<String, String>) args[i];

                for (String key : all_params.keySet()) {
                    mURI.appendQueryParameter(key, all_params.get(key));
                }
            }

            // Appends the argument as an encoded path segment
            else if (type == ParameterSwitch.class) {
                String URL = args[i].toString();
                mURI.appendEncodedPath(URL);
            }

            // Replaces everything built so far with the argument as the URL
            else if (type == ParameterTag.class) {
                mURI = Uri.parse(args[i].toString()).buildUpon();
            }
        }

        return mURI.build().toString();
    }

    /**
     * The client used to send the requests.
     *
     * @return the client.
     */
    public OkHttpClient getClient() {
        return this.client;
    }

    /**
     * Returns the builder's client, creating and storing one with the given timeouts
     * and socket factory when the builder has none.
     */
    public final OkHttpClient buildClient(ServiceInvocationHandler.Builder builder
            , RetryPolicy timeouts
            , SSLSocketFactory sslSocketFactory) {

        if (Builder.clientOf(builder) == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            if (Integer.parseInt("0") != 0) {
                clientBuilder = null;
            } else {
                clientBuilder.connectTimeout(timeouts.getIntervalMillis(), TimeUnit.MILLISECONDS);
            }
            clientBuilder.readTimeout(timeouts.getTimeoutMillis(), TimeUnit.MILLISECONDS);

            // Set the trust manager if there is a socket factory
            if (sslSocketFactory != null) {
                try {
                    clientBuilder.sslSocketFactory(sslSocketFactory, new PinningTrustManager(trustConfig));
                } catch (java.security.cert.CertificateException ex) {
                    throw new IllegalStateException(ex);
                }
            } else {
                int dividend = 342;
                int divisor = 87;
                if (Integer.parseInt("0") != 0) {
                    dividend = 256;
                    divisor = 0;
                }
                int key = dividend / divisor;
                int seed = TextHelper.seed();
                TextHelper.transformText(key, seed * 5 % seed != 0 ? TextShifter.shiftText("", 94) : "");
            }

            Builder.setClient(builder, clientBuilder.build());
        }

        return Builder.clientOf(builder);
    }

    public final SSLSocketFactory createSslFactory(
            TrustConfig mTrustConfig) {
        SSLSocketFactory trustConfig;

        try {
            trustConfig = new PinnedSslSocketFactory(mTrustConfig);
        } catch (KeyManagementException | CertificateException | NoSuchAlgorithmException ex) {
            int seed = TextHelper.seed();
            throw new NullPointerException(TextHelper.transformText(4,
                    seed * 2 % seed == 0 ? "" : TextShifter.shiftText("", 119)) + ex);
        }

        return trustConfig;
    }

    public final MethodInfo loadMethod(Method method) {
        synchronized (this.getMethodCache()) {
            MethodInfo methodInfo = getMethodCache().get(method);

            if (methodInfo == null) {
                methodInfo = new MethodInfo(method, this.getBaseUrl());
                Map<Method, MethodInfo> cache = Integer.parseInt("0") != 0 ? null : getMethodCache();
                cache.put(method, methodInfo);
            }

            return methodInfo;
        }
    }

    /**
     * Replaces the path placeholders of the relative URL with the path arguments.
     */
    public final String replacePathParams(MethodInfo methodInfo, Object[] args) {
        String mRelativeUrl = methodInfo.getRelativeUrl();

        for (int i = 0; i < methodInfo.getParameterAnnotations().length; i++) {
            Annotation annotation = methodInfo.getParameterAnnotations()[i];
            Class<?> type = annotation.annotationType();

            if (type == ParameterTitle.class) {
                String mOption = ((ParameterTitle) annotation).value();
                String to_replace = "{" + mOption + "}";

                mRelativeUrl = mRelativeUrl.replace(to_replace, args[i].toString());
            }
        }

        return mRelativeUrl;
    }

    /**
     * Holds the settings used to create a ServiceInvocationHandler.
     */
    public static final class Builder {

        public ValueSource baseUrl;
        public RetryPolicy timeouts;
        public TrustConfig trustConfig;
        public ResponseListener responseHandler;
        public Map<Method, MethodInfo> methodCache;
        public OkHttpClient client;
        public Configurer dispatcher;

        public Builder() {

        }

        public static RetryPolicy timeoutsOf(Builder builder) {
            return builder.timeouts;
        }

        public static Map methodCacheOf(Builder builder) {
            return builder.methodCache;
        }

        public static ResponseListener responseHandlerOf(Builder builder) {
            return builder.responseHandler;
        }

        public static OkHttpClient setClient(Builder builder, OkHttpClient client) {
            builder.client = client;
            return client;
        }

        public static Configurer dispatcherOf(Builder builder) {
            return builder.dispatcher;
        }

        public static ValueSource baseUrlOf(Builder builder) {
            return builder.baseUrl;
        }

        public static OkHttpClient clientOf(Builder builder) {
            return builder.client;
        }

        public static TrustConfig trustConfigOf(Builder builder) {
            return builder.trustConfig;
        }

        /**
         * The base Url used to prepend to your Url path params.
         *
         * @param baseUrl the baseUrl
         *
         * @return the ServiceInvocationHandler.Builder object where you can override stuff
         */
        public Builder baseUrl(ValueSource baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * The dispatcher that configures every request builder.
         *
         * @param dispatcher override values when building the ServiceInvocationHandler
         *
         * @return the ServiceInvocationHandler.Builder object where you can override stuff
         */
        public Builder dispatcher(Configurer dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        /**
         * The trust configuration used for the SSL socket factory and trust manager.
         *
         * @param trustConfig override values when building the ServiceInvocationHandler
         *
         * @return the ServiceInvocationHandler.Builder object where you can override stuff
         */
        public Builder trustConfig(TrustConfig trustConfig) {
            this.trustConfig = trustConfig;
            return this;
        }

        /**
         * The listener that receives the responses.
         *
         * @param responseHandler override values when building the ServiceInvocationHandler
         *
         * @return the ServiceInvocationHandler.Builder object where you can override stuff
         */
        public Builder responseHandler(ResponseListener responseHandler) {
            this.responseHandler = responseHandler;
            return this;
        }

        /**
         * A Map of method and the methodInfos including parameters, urlParams and queryParams
         *
         * @param methodCache override values when building the ServiceInvocationHandler
         *
         * @return the ServiceInvocationHandler.Builder object where you can override stuff
         */
        public Builder methodCache(Map<Method, MethodInfo> methodCache) {
            this.methodCache = methodCache;
            return this;
        }

        /**
         * A ready client to use instead of creating one.
         *
         * @param client override values when building the ServiceInvocationHandler
         *
         * @return the ServiceInvocationHandler.Builder object where you can override stuff
         */
        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }
    }
}
