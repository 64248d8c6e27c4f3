package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLog;

import app.crypto.PreferenceStore;
import app.crypto.PrefsHelper;
import app.di.ServiceLocator;
import app.fingerprint.FingerprintAuthenticator;
import app.fingerprint.FingerprintResultListener;
import app.fingerprint.FingerprintUtils;
import app.fingerprint2.AndroidKeyStoreDevice;
import app.services.AdditionalInfoFragment;
import app.services.BiometricSettingsFragment;
import app.services.ServicesFragment;
import app.services.TermsFragment;
import app.start.Screens;

/** The refresh token kept under the fingerprint key, read back through the sensor. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintSignInTest {

    Application app;
    PreferenceStore store;
    final StringBuilder events = new StringBuilder();

    @Before
    public void setUp() {
        AndroidKeyStoreDevice.install();
        app = RuntimeEnvironment.getApplication();
        store = ServiceLocator.getService(PreferenceStore.class);
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
    }

    ShadowFingerprintManager sensor() {
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    FingerprintResultListener view() {
        return new FingerprintResultListener() {
            public Context getContext() { return app; }
            public void onRetry() { events.append("retry;"); }
            public void onDecrypted(String token) { events.append("token=").append(token).append(';'); }
            public void showNoHardware() { events.append("noHardware;"); }
            public void showNoEnrolment() { events.append("noEnrolment;"); }
            public void onKeyInvalidated() { events.append("invalidated;"); }
            public void launchAuthSetup(Intent intent) { events.append("setup;"); }
            public void onAuthSucceeded() { events.append("notRecognised;"); }
            public void showError(String message) { events.append("error;"); }
            public void showFailure(String message, Intent intent) { events.append("failure;"); }
        };
    }

    /** Switched on as the biometric settings do it: the token encrypted under a new key, the flag set. */
    void switchOn(String refreshToken) throws Exception {
        String encrypted = FingerprintUtils.decryptToken(app, refreshToken);
        assertFalse(encrypted.contains(refreshToken));
        store.putString("fingerprintLoginEnable", "true");
        store.regionMatches("fingerprintRefreshToken", encrypted, true);
    }

    @Test
    public void aRecognisedFingerprintOpensTheStoredRefreshToken() throws Exception {
        switchOn("refresh-123");
        assertTrue(FingerprintUtils.canUse(app));
        FingerprintAuthenticator authenticator = new FingerprintAuthenticator(view());
        authenticator.onStart();
        sensor().authenticationFails();
        sensor().authenticationSucceeds();
        assertEquals("notRecognised;token=refresh-123;", events.toString());
        String kept = PrefsHelper.getPrefs().getString(FingerprintUtils.TOKEN_KEY, null);
        assertFalse(kept, ShadowLog.getLogs().stream().anyMatch(entry -> entry.msg.contains(kept)));   // stored and read, kept out of the log
    }

    @Test
    public void switchedOffTheKeyIsGoneAndTheSensorIsNotStarted() throws Exception {
        switchOn("refresh-456");
        FingerprintUtils.disableFingerprint(app);
        assertFalse(FingerprintUtils.canUse(app));
        assertNull(store.getStringFlagged("fingerprintRefreshToken", true));
        new FingerprintAuthenticator(view()).onStart();
        assertEquals("invalidated;", events.toString());
    }

    @Test
    public void withoutEnrolledFingerprintsTheDeviceAsksForSetUp() {
        sensor().setHasEnrolledFingerprints(false);
        assertEquals(FingerprintUtils.Status.NOT_ENROLLED, FingerprintUtils.getStatus(app));
        new FingerprintAuthenticator(view()).onStart();
        assertEquals("noEnrolment;", events.toString());
    }

    @Test
    public void theBiometricOfferOpensServicesAndInfoWhereBiometricLogInIsSwitchedOnAndOff() throws Exception {
        android.app.Activity activity = Screens.start();
        SignInFlowTest.offersShown(false);
        Screens.signIn(activity, "testuser", "Test#1234");
        assertTrue(Screens.await(() -> Screens.current() instanceof TermsAndConditionsFragment));
        Screens.acceptTerms();
        android.view.View popup = activity.findViewById(com.fnbpa.biz.R.id.popupview);
        assertTrue(Screens.await(() -> Screens.texts(popup).contains(activity.getString(com.fnbpa.biz.R.string.shared_androidBiometricsIntroductionMessage))));
        Screens.tap(popup.findViewById(com.fnbpa.biz.R.id.modal_btnPrimary));
        assertTrue(Screens.await(() -> Screens.current() instanceof AdditionalInfoFragment));
        assertTrue(Screens.texts(Screens.current().getView()).contains(activity.getString(com.fnbpa.biz.R.string.shared_labelVersion)));
        activity.onBackPressed();
        assertTrue(Screens.await(() -> Screens.current() instanceof ServicesFragment));
        Screens.click(activity, com.fnbpa.biz.R.id.grid_tandc);
        assertTrue(Screens.await(() -> Screens.current() instanceof TermsFragment && bank.LoginRoutes.TERMS.equals(((TermsFragment) Screens.current()).termsText)));
        assertTrue(Screens.bank.log.contains("GET /v2/terms"));
        activity.onBackPressed();
        assertTrue(Screens.await(() -> Screens.current() instanceof ServicesFragment));

        Screens.click(activity, com.fnbpa.biz.R.id.grid_androidBiometricsSettings);
        assertTrue(Screens.await(() -> Screens.current() instanceof BiometricSettingsFragment));
        android.widget.Switch toggle = Screens.current().getView().findViewById(com.fnbpa.biz.R.id.biometricSwitch);
        Screens.tap(toggle);
        assertTrue(Screens.await(() -> FingerprintUtils.isFingerprintAvailable()));
        assertTrue(toggle.isChecked());
        assertTrue(Screens.bank.log.contains("POST /v2/authorizations"));
        int issued = Screens.bank.refreshTokens.size();
        Screens.tap(toggle);
        assertTrue(Screens.await(() -> Screens.bank.log.toString().contains("DELETE /v2/authorizations?hashedToken=")));
        assertFalse(toggle.isChecked());
        assertFalse(FingerprintUtils.isFingerprintAvailable());
        assertTrue(Screens.bank.log.toString(), Screens.await(() -> Screens.bank.refreshTokens.size() == issued - 1));
        assertTrue(Screens.await(() -> popup.getVisibility() != android.view.View.VISIBLE));
        Screens.bank.stop();
    }
}
