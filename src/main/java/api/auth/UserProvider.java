package api.auth;

import app.auth2.SessionProvider;

import app.di.ServiceLocator;

import app.http2.ProxyFactory;

import network.Crypto;

import provision.Managed;
import provision.Provided;
import provision.ProviderModule;

public class UserProvider extends ProviderModule {
    @Override
    public void configure() {
        getService(SessionProvider.class).manage(Managed.class);
    }

    @Provided
    public UserApi getUserApi() {
        return ServiceLocator.getService(ProxyFactory.class).newProxy(UserApi.class, Crypto.getKey());
    }
}
