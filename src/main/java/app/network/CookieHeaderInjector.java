/*
 * Adds the app's standard headers to each outgoing OkHttp request: the user agent, the session
 * cookie and auth token when present, and two device-related headers that are always set.
 */
package app.network;

import android.text.TextUtils;

import app.auth2.SessionProvider;
import app.di.ServiceLocator;
import app.http2.DefaultConfigurer;
import app.lifecycle.TextHelper;
import app.util.DeviceInfo;
import okhttp3.Request;
import app.text.TextTransformer;

public class CookieHeaderInjector extends DefaultConfigurer {
    @Override // app.http2.DefaultConfigurer, app.http2.Configurer
    public void configure(Request.Builder builder) {
        // The parent's headers are set first; Request.Builder.header replaces any existing value
        // of the same name, so the headers set below win on a clash.
        super.configure(builder);
        int offset = TextHelper.randomOffset();
        builder.header((offset * 3) % offset == 0 ? "User-Agent" : TextHelper.transformText(67, ""), DefaultConfigurer.userAgent);
        String str = null;
        int i;
        Class<SessionProvider> cls;
        if (Integer.parseInt("0") != 0) {
            i = 14;
            cls = null;
        } else {
            cls = SessionProvider.class;
            i = 13;
        }
        if (i != 0) {
            str = ServiceLocator.getService(cls).getCookie();
        }
        // A null or empty session cookie adds no Cookie header at all, rather than an empty one.
        if (!TextUtils.isEmpty(str)) {
            int offset1 = TextHelper.randomOffset();
            builder.header((offset1 * 3) % offset1 == 0 ? "Cookie" : TextTransformer.transformText("", 99), str);
        }
        // The token is fetched once for the check and again for the value that is sent.
        if (DeviceInfo.fetchAuthToken() != null) {
            int offset1 = TextHelper.randomOffset();
            builder.header((offset1 * 3) % offset1 != 0 ? TextTransformer.transformText("", 106) : "Authorization", DeviceInfo.fetchAuthToken());
        }
        int offset2 = TextHelper.randomOffset();
        // These two headers go on every request. OkHttp rejects a null header value, so authHeader
        // and deviceFingerprint must be set before any request is configured.
        builder.header((offset2 * 4) % offset2 == 0 ? "X-Client-Credentials" : TextHelper.transformText(24, ""), DeviceInfo.authHeader);
        int offset3 = TextHelper.randomOffset();
        builder.header((offset3 * 4) % offset3 == 0 ? "X-Device-Fingerprint" : TextTransformer.transformText("", 35), DeviceInfo.deviceFingerprint);
    }
}
