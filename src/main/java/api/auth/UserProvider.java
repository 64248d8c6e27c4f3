/*
 * Guice module that gives SessionProvider the Managed scope and supplies UserApi through a
 * @Provides method. That method proxies the interface with the ServiceLocator's ProxyFactory and
 * the builder from ServiceRequestFactory.newRequestBuilder().
 */
package api.auth;

import app.auth2.SessionProvider;

import app.di.ServiceLocator;

import app.http2.ProxyFactory;

import app.network.ServiceRequestFactory;

import provision.Managed;
import com.google.inject.Provides;
import com.google.inject.AbstractModule;

public class UserProvider extends AbstractModule {
    @Override
    public void configure() {
        bind(SessionProvider.class).in(Managed.class);
    }

    @Provides
    public UserApi getUserApi() {
        return ServiceLocator.getService(ProxyFactory.class).newProxy(UserApi.class, ServiceRequestFactory.newRequestBuilder());
    }
}
