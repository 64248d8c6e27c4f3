package app.network;

import app.http2.Configurer;
import app.http2.ProxyFactory;
import app.http2.ResponseListener;
import app.http2.TrustConfig;
import app.http2.ValueSource;
import httpclient.HttpClient;
import provision.BaseModule;
import provision.Managed;
import provision.SettingsFormat;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class ServiceModule extends BaseModule {
    @Override // provision.BaseModule
    public void configure() {
        bindRequestSettings();
        bindSessionModule();
        bindCertificatePinStore();
        bindCookieHeaderInjector();
        bindCookieStoreModule();
    }

    public final void bindCertificatePinStore() {
        (Integer.parseInt("0") != 0 ? null : bind(TrustConfig.class)).ofType(CertificatePinStore.class);
    }

    @SettingsFormat
    public HttpClient provideHttpClient() {
        return HttpClientFactory.createHttpClient();
    }

    public void bindCookieHeaderInjector() {
        (Integer.parseInt("0") != 0 ? null : bind(Configurer.class)).ofType(CookieHeaderInjector.class);
    }

    public void bindRequestSettings() {
        bind(ProxyFactory.class).addAnnotation(Managed.class);
    }

    @SettingsFormat
    @Managed
    public CookieHandler provideCookieHandler() {
        return new CookieManager(new MemoryCookieStore(), CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public void bindCookieStoreModule() {
        (Integer.parseInt("0") != 0 ? null : bind(ResponseListener.class)).ofType(ClientSettings.class);
    }

    public final void bindSessionModule() {
        (Integer.parseInt("0") != 0 ? null : bind(ValueSource.class)).ofType(FingerprintCallback.class).addAnnotation(Managed.class);
    }
}
