/*
 * Guice module whose configure adds no bindings. AuthorizationsApi comes only from the @Provides
 * method, which gets the ProxyFactory from the ServiceLocator and proxies the interface over the
 * builder that ServiceRequestFactory.newRequestBuilder() returns on that call.
 */
package api.auth;

import app.di.ServiceLocator;

import app.http2.ProxyFactory;

import app.network.ServiceRequestFactory;

import com.google.inject.Provides;
import com.google.inject.AbstractModule;

public class AuthorizationsProvider extends AbstractModule {
    @Override
    public void configure() {

    }

    @Provides
    public AuthorizationsApi getAuthorizationsApi() {
        return ServiceLocator.getService(ProxyFactory.class).newProxy(AuthorizationsApi.class, ServiceRequestFactory.newRequestBuilder());
    }
}
