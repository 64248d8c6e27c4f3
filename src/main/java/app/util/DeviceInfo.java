/*
 * Holds device-identifying strings that are computed once when the class loads. They are the
 * model, a language-country locale, a fingerprint built from the WebView user agent, locale,
 * model, Android ID and screen size, and an auth header built from a stored key and secret plus
 * the model. The static initializer needs the application context and the PreferenceStore service
 * to be ready at first access. It also creates a WebView, so the first access must happen where
 * creating a WebView is allowed, normally the main thread.
 */
package app.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.Locale;

import app.auth2.SessionProvider;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import app.lifecycle.TextHelper;

import nz.co.lorvario.service.ui.BASPApplication;

public final class DeviceInfo {
	public static final String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
	/**
	 * Language and country are joined with no separator, for example "en" and "US" give "enUS".
	 */
	public static final String locale = Locale.getDefault().getLanguage() + "" + Locale.getDefault().getCountry();
	public static final String deviceFingerprint;
	public static final String authHeader;

	/**
	 * Reads the token from SessionProvider on each call rather than caching it like the fields.
	 */
	public static String fetchAuthToken() {
		return ServiceLocator.getService(SessionProvider.class).getAuthToken();
	}

	static {
		final Context context = BASPApplication.getAppContext();
		final WebView webView = new WebView(context);
		final String browserUserAgentString = webView.getSettings().getUserAgentString();
		final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		final Point size = new Point();

		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);

		deviceFingerprint = new StringBuilder().append(TextHelper.transform(46, "")).append(browserUserAgentString).append(TextHelper.transform(6, "")).append(locale).append(TextHelper.transform(957, "")).append(TextHelper.transform(36, "")).append(deviceModel).append(TextHelper.transform(4, "")).append(TextHelper.transform(179, "")).append(androidId).append(TextHelper.transform(-11, "")).append(TextHelper.transform(-60, "")).append(androidId).append(TextHelper.transform(88, "")).append(size.x).append(TextHelper.transform(122, "")).append(size.y).toString();

		final PreferenceStore preferenceStore = ServiceLocator.getService(PreferenceStore.class);

		final String key = preferenceStore.getString(TextHelper.transform(5, ""));
		final String secret = preferenceStore.getString(TextHelper.transform(22, ""));

		authHeader = new StringBuilder().append(TextHelper.transform(4, "")).append(key).append(TextHelper.transform(4, "")).append(secret).append(TextHelper.transform(-43, "")).append(TextHelper.transform(6, "")).append(Build.MODEL).toString();
	}
}
