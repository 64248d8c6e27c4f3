package app.auth4;

import android.content.Context;
import android.os.Build;

import app.alerts.request.AlertSubscriptionRequestBuilder;
import app.alerts.request.ResponseStatusRequestBuilder;
import app.auth2.DeviceRegistrationCall;
import app.auth2.DeviceRegistrationRequest;
import app.auth2.HashedTokenCall;
import app.auth2.HashedTokenRequest;
import app.auth2.RefreshTokenResponse;
import app.auth2.SessionProvider;
import app.core.PhoneApplication;
import app.crypto.Base64Codec;
import app.crypto.DeviceUtils;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import app.fingerprint.ConnectivityUtils;
import app.fingerprint.DebugSettings;
import app.network.ApiClient;
import app.settings.SessionSettings;
import app.settings.Settings3;
import api.auth.AuthorizationsApi;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AuthManager implements AuthListener
{
    public AuthCallback callback;
    public Context context;
    public Boolean fingerprintEnabled;
    
    public AuthManager(final AuthCallback callback, final Context context) {
        super();
        this.callback = callback;
        this.context = context;
    }
    
    // Digests the value and returns it as URL-safe Base64 with '=' replaced by '1'.
    public final String hashString(final String s) {
        try {
            final int seed = PhoneApplication.seed();
            final MessageDigest instance = MessageDigest.getInstance(PhoneApplication.decodeText(30,
                    seed * 3 % seed != 0 ? Settings3.randomString("--0-sulqpvhp", 60) : "MWA,062"));
            final int seed2 = PhoneApplication.seed();
            final byte[] bytes = s.getBytes(PhoneApplication.decodeText(154,
                    seed2 * 5 % seed2 == 0 ? "OOZ0&" : PhoneApplication.decodeText(53, "\ud828\uded5")));
            instance.update(bytes, 0, bytes.length);
            return Base64Codec.encode(instance.digest()).replace('=', '1').replace('/', '_').replace('+', '-');
        } catch (NoSuchAlgorithmException | IOException ex) {
            return "";
        }
    }
    
    @Override
    public void setFingerprint(final boolean b) {
        if (b) {
            this.reportDeviceInfo();
        }
        else {
            this.clearFingerprint();
        }
    }
    
    @Override
    public void init() {
        this.fingerprintEnabled = ConnectivityUtils.isFingerprintAvailable();
    }
    
    public void reportDeviceInfo() {
        ApiClient.launch(AuthorizationsApi.class, new DeviceRegistrationCall(new DeviceRegistrationRequest(Build.PRODUCT, DeviceUtils.getAndroidId(this.context))));
    }
    
    public void reportToken(final String s) {
        ApiClient.launch(AuthorizationsApi.class, new HashedTokenCall(new HashedTokenRequest(s)));
    }
    
    @Override
    public void handleFailure(final AlertSubscriptionRequestBuilder alertSubscriptionRequestBuilder) {
        if (!alertSubscriptionRequestBuilder.isSuccessful()) {
            this.callback.onResponse(alertSubscriptionRequestBuilder.toJsonBody());
        }
    }
    
    @Override
    public void handleResult(final ResponseStatusRequestBuilder responseStatusRequestBuilder) {
        final RefreshTokenResponse refreshResponse = responseStatusRequestBuilder.getData();
        if (responseStatusRequestBuilder.isSuccessful() && refreshResponse != null) {
            this.handleOnRegisterFingerprintEvent(refreshResponse);
        }
        else {
            this.callback.onToggled(this.fingerprintEnabled);
            this.callback.onResponse(responseStatusRequestBuilder.toJsonBody());
        }
    }
    
    public void handleOnRegisterFingerprintEvent(final RefreshTokenResponse refreshTokenResponse) {
        try {
            final String decryptToken = ConnectivityUtils.decryptToken(this.context, refreshTokenResponse.getRefreshToken());
            if (decryptToken != null && !decryptToken.isEmpty()) {
                final String utcExpiry = refreshTokenResponse.getUtcExpiry();
                this.saveTokens(utcExpiry, decryptToken);
                DebugSettings.resetBiometricLock();
                this.registerDeviceToken();
                this.fingerprintEnabled = true;
            }
            this.callback.onToggled(this.fingerprintEnabled);
        }
        catch (InvalidKeyException ex) {}
    }
    
    public final void registerDeviceToken() {
        if (!SessionSettings.hasStoredValue()) {
            SessionSettings.storeValue(ServiceLocator.getService(SessionProvider.class).getDeviceToken());
        }
    }
    
    public final void saveTokens(final String s, final String s2) {
        final PreferenceStore preferenceStore = ServiceLocator.getService(PreferenceStore.class);
        final int seed = PhoneApplication.seed();
        preferenceStore.putString(PhoneApplication.decodeText(609,
                seed * 3 % seed != 0 ? Settings3.randomString("\ud836\ude05", 11) : "'+-# 47: $?\0\")&>\u0014<2693"),
                String.valueOf(true));
        final int seed2 = PhoneApplication.seed();
        preferenceStore.regionMatches(PhoneApplication.decodeText(6,
                seed2 * 3 % seed2 == 0 ? "`nfnoy|\u007fgadCwufpe\u007fLvq~r"
                : PhoneApplication.decodeText(35, "Vj`&ji`d+db||0uw`4qdvhj6;\u007fu{m`\u0003#6 */)di\u00aak<('!5")), s2, true);
        final int seed3 = PhoneApplication.seed();
        preferenceStore.putString(PhoneApplication.decodeText(7,
                seed3 * 3 % seed3 == 0 ? "aagmn~}|f~eWkd|dvlpuuX|jz" : Settings3.randomString("uF#,~:yh", 37)), s);
    }
    
    public final void clearFingerprint() {
        final PreferenceStore preferenceStore = ServiceLocator.getService(PreferenceStore.class);
        final int seed = Settings3.seed();
        final String stringFlagged = preferenceStore.getStringFlagged(Settings3.randomString(seed * 3 % seed == 0
                ? "}usyz210**1\u0014\".;/8$\u0019!$5?"
                : Settings3.randomString("[m~}x\u007fcv", 11), 59), true);
        final String hashString = this.hashString(stringFlagged);
        ConnectivityUtils.disableFingerprint(this.context);
        this.fingerprintEnabled = false;
        this.callback.onToggled(this.fingerprintEnabled);
        this.reportToken(hashString);
    }
    
    @Override
    public void refresh() {
        this.callback.onToggled(this.fingerprintEnabled);
    }
}
