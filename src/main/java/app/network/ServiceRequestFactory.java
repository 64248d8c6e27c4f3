/*
 * Builds a ServiceInvocationHandler.Builder from shared objects in ServiceLocator: the
 * OkHttpClient, the base URL source, the default dispatcher and response listener, and the trust
 * config. Each call returns a new builder, which callers then adjust.
 */
package app.network;

import app.di.ServiceLocator;
import app.http2.Configurer;
import app.http2.ResponseListener;
import app.http2.ServiceInvocationHandler;
import app.http2.TrustConfig;
import app.http2.ValueSource;
import okhttp3.OkHttpClient;

public class ServiceRequestFactory {

    public static OkHttpClient getService() {
        return ServiceLocator.getService(OkHttpClient.class);
    }

    public static ServiceInvocationHandler.Builder newRequestBuilder() {
        return new ServiceInvocationHandler.Builder()
                .client(getService()).baseUrl(ServiceLocator.getService(Integer.parseInt("0") ==0 ? ValueSource.class : null))
                .dispatcher(ServiceLocator.getService(Integer.parseInt("0") == 0 ? Configurer.class : null))
                .responseHandler(Integer.parseInt("0") != 0 ? null : ServiceLocator.getService(ResponseListener.class))
                .trustConfig(ServiceLocator.getService(TrustConfig.class));
    }

}
