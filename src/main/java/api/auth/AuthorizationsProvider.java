package api.auth;

import app.di.ServiceLocator;

import app.http2.ProxyFactory;

import network.Crypto;

import provision.Provided;
import provision.ProviderModule;

public class AuthorizationsProvider extends ProviderModule {
    @Override
    public void configure() {

    }

    @Provided
    public AuthorizationsApi getAuthorizationsApi() {
        return ServiceLocator.getService(ProxyFactory.class).newProxy(AuthorizationsApi.class, Crypto.getKey());
    }
}
