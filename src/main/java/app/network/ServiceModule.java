/*
 * Guice module that wires the networking layer. It binds TrustConfig to CertificatePinStore,
 * Configurer to CookieHeaderInjector, ResponseListener to ResponseHandler and ValueSource to
 * FingerprintCallback. It also provides the OkHttpClient and the CookieHandler.
 */
package app.network;

import app.http2.Configurer;
import app.http2.ProxyFactory;
import app.http2.ResponseListener;
import app.http2.TrustConfig;
import app.http2.ValueSource;
import okhttp3.OkHttpClient;
import com.google.inject.AbstractModule;
import provision.Managed;
import com.google.inject.Provides;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class ServiceModule extends AbstractModule {
    @Override // com.google.inject.AbstractModule
    public void configure() {
        bindRequestSettings();
        bindSessionModule();
        bindCertificatePinStore();
        bindCookieHeaderInjector();
        bindCookieStoreModule();
    }

    public final void bindCertificatePinStore() {
        (Integer.parseInt("0") != 0 ? null : bind(TrustConfig.class)).to(CertificatePinStore.class);
    }

    @Provides
    public OkHttpClient provideHttpClient() {
        return HttpClientFactory.createHttpClient();
    }

    public void bindCookieHeaderInjector() {
        (Integer.parseInt("0") != 0 ? null : bind(Configurer.class)).to(CookieHeaderInjector.class);
    }

    public void bindRequestSettings() {
        // ProxyFactory is bound to itself in the Managed scope.
        bind(ProxyFactory.class).in(Managed.class);
    }

    @Provides
    @Managed
    public CookieHandler provideCookieHandler() {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them; accepted cookies land in a new MemoryCookieStore.
        return new CookieManager(new MemoryCookieStore(), CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public void bindCookieStoreModule() {
        (Integer.parseInt("0") != 0 ? null : bind(ResponseListener.class)).to(ResponseHandler.class);
    }

    public final void bindSessionModule() {
        (Integer.parseInt("0") != 0 ? null : bind(ValueSource.class)).to(FingerprintCallback.class).in(Managed.class);
    }
}
