/*
 * Builds the OkHttpClient for network calls, with fixed timeouts and an SSL setup driven by the
 * TrustConfig from ServiceLocator. Its cookie jar delegates to the shared CookieHandler. A failure
 * while setting up SSL returns null instead of a client.
 */
package app.network;

import app.di.ServiceLocator;
import app.http2.PinnedSslSocketFactory;
import app.http2.PinningTrustManager;
import app.http2.TrustConfig;
import app.lifecycle.TextHelper;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import app.text.TextTransformer;

import java.net.CookieHandler;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.security.cert.CertificateException;

public class HttpClientFactory {
    /**
     * Both timeouts are read at each call, so changing these statics affects only clients built
     * afterward; 60000 ms is one minute.
     */
    public static int connectTimeoutMillis = 60000;
    public static int readTimeoutMillis = 60000;

    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (Integer.parseInt("0") != 0) {
            builder = null;
        } else {
            builder.connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS);
        }
        builder.readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS);
        try {
            TrustConfig trustConfig;
            if (Integer.parseInt("0") != 0) {
                trustConfig = null;
            } else {
                trustConfig = ServiceLocator.getService(TrustConfig.class);
            }
            // The socket factory and the trust manager get the same TrustConfig, so the pins they
            // check agree.
            builder.sslSocketFactory(new PinnedSslSocketFactory(trustConfig), new PinningTrustManager(trustConfig));
        } catch (KeyManagementException | CertificateException | NoSuchAlgorithmException | java.security.cert.CertificateException e) {
            int offset;
            if (Integer.parseInt("0") != 0) {
                offset = 1;
            } else {
                offset = TextTransformer.randomOffset();
            }
            String text = (offset * 4) % offset == 0 ? "" : TextHelper.transformText(100, "");
            if (Integer.parseInt("0") == 0) {
                TextTransformer.transformText(text, 39);
            }
            // Callers get null rather than an exception when SSL setup fails, and the cookie jar
            // is then never attached.
            return null;
        }
        // JavaNetCookieJar adapts the java.net CookieHandler so that OkHttp reads and stores
        // cookies through it.
        builder.cookieJar(new JavaNetCookieJar(ServiceLocator.getService(CookieHandler.class)));
        return builder.build();
    }
}
