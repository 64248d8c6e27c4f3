package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.start.Screens.popup;
import static app.start.Screens.texts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.auth2.SessionProvider;
import app.login.TermsAndConditionsFragment;
import app.mfa.MfaAnswerFragment;
import app.mfa.MfaApproachSelectionFragment;
import app.mfa.MfaSecurityCodeFragment;
import app.mfa.MfaWrongCodeFragment;
import app.banking2.BankingFragment;
import app.di.ServiceLocator;
import app.start.AppStartTest;
import app.start.Screens;
import nz.co.lorvario.phone.modules.transfers.fragments.InternalTransferFragment;
import nz.co.lorvario.phone.modules.transfers.fragments.TransferMenuFragment;

/** Sign-in from the app's start, through its sign-in screen, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {

    @After
    public void stopBank() {
        Screens.bank.stop();
    }

    /** The device's state before a sign-in: whether the one-time offers (biometrics, notifications) were shown. */
    public static void offersShown(boolean shown) {
        app.crypto.PreferenceStore store = ServiceLocator.getService(app.crypto.PreferenceStore.class);
        store.putString("biometricIntroShown", String.valueOf(shown));
        store.putString("notificationIntroShown", String.valueOf(shown));
        app.fingerprint.DebugSettings.setEnabled(!shown);   // a new run of the app offers once
    }

    static void tapIn(View parent, int id) {
        Screens.tap(parent.findViewById(id));
    }

    @Test
    public void thePasswordSignsInTheTermsAreAcceptedAndTheHomeGridShows() throws Exception {
        Activity activity = Screens.start();
        Screens.signIn(activity, "testuser", "Test#1234");
        assertTrue(Screens.await(() -> Screens.current() instanceof TermsAndConditionsFragment));
        assertTrue(texts(Screens.current().getView()).contains(activity.getString(R.string.login_termsAndConditionsLabelTermsInstructions)));
        Screens.acceptTerms();
        assertTrue(Screens.await(() -> Screens.current() instanceof BankingFragment));
        assertTrue(ServiceLocator.getService(SessionProvider.class).isLoggedIn());
        assertTrue(Screens.bank.users.get("testuser").termsAccepted);
        assertTrue(Screens.bank.log.contains("POST /v2/user"));
    }

    @Test
    public void theSiteAuthPhraseIsShownAndContinueSignsIn() throws Exception {
        Activity activity = Screens.start();
        Screens.signIn(activity, "siteuser", "Test#1234");
        View popup = popup(activity);
        assertTrue(texts(popup), texts(popup).contains("Blue heron at dawn"));
        tapIn(popup, R.id.modal_btnPrimary);
        assertTrue(Screens.await(() -> Screens.current() instanceof TermsAndConditionsFragment));
        Screens.acceptTerms();
        assertTrue(Screens.await(() -> Screens.current() instanceof BankingFragment));
        assertTrue(Screens.bank.users.get("siteuser").termsAccepted);
    }

    @Test
    public void changedTermsAreAcceptedAgainUnderTheirVersion() throws Exception {
        Activity activity = Screens.start();
        Screens.signIn(activity, "renewuser", "Test#1234");
        assertTrue(Screens.await(() -> Screens.current() instanceof TermsAndConditionsFragment));
        assertTrue(texts(Screens.current().getView()).contains(activity.getString(R.string.login_termsAndConditionsLabelTermsReacceptanceInstructions)));
        Screens.acceptTerms();
        assertTrue(Screens.await(() -> Screens.current() instanceof BankingFragment));
        assertTrue(Screens.bank.log.toString(), Screens.bank.log.contains("PUT /v2/user?termsVersion=2"));
    }

    @Test
    public void theRememberedUserSignsInWithThePasswordAfterLeavingTheAppThenTheUntouchedSessionTimesOut() throws Exception {
        Activity first = Screens.start();
        offersShown(false);
        Screens.tap(((LoginFragment) Screens.current()).rememberMeButton.getImageTextClickButton());
        Screens.signIn(first, "testuser", "Test#1234");
        assertTrue(Screens.await(() -> Screens.current() instanceof TermsAndConditionsFragment));
        Screens.acceptTerms();
        assertTrue(Screens.await(() -> Screens.current() instanceof BankingFragment));
        tapIn(popup(first), R.id.modal_btnSecondary);
        first.onBackPressed();                        // leaves the app: Exit? Yes, and the system stops it
        Screens.tapText(first.getString(R.string.shared_buttonYes));
        AppStartTest.controller.pause().stop().destroy();

        Activity activity = AppStartTest.launch();
        assertTrue(Screens.await(() -> Screens.current() instanceof LoginFragment));
        assertTrue(Screens.bank.log.contains("POST /v2/user/remembered"));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("t******r\nChange user"));
        ((EditText) activity.findViewById(R.id.password)).setText("Test#1234");
        Screens.click(activity, R.id.btnPrimary);
        assertTrue(Screens.await(() -> Screens.current() instanceof BankingFragment));
        assertTrue(ServiceLocator.getService(SessionProvider.class).isLoggedIn());
        View popup = activity.findViewById(R.id.popupview);   // nothing touched from here on
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.MINUTES);
        assertTrue(Screens.await(() -> texts(popup).contains(activity.getString(R.string.shared_buttonContinue))));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.MINUTES);
        assertTrue(Screens.await(() -> Screens.current() instanceof LoginFragment));
        assertTrue(Screens.await(() -> texts(popup).contains(activity.getString(R.string.shared_labelTimeoutError))));
        tapIn(popup, R.id.modal_btnPrimary);
        assertTrue(Screens.await(() -> popup.getVisibility() != View.VISIBLE));
        app.settings.SessionSettings.clearValue();   // the next test's device remembers no one
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageInAPopUpThatItsButtonOrBackCloses() throws Exception {
        Activity activity = Screens.start();
        Screens.signIn(activity, "testuser", "wrong");
        View popup = popup(activity);
        assertTrue(Screens.current() instanceof LoginFragment);
        assertTrue(texts(popup), texts(popup).contains(activity.getString(R.string.login_CreateTokenTitle) + "\n"
                + activity.getString(R.string.login_CreateTokenInvalidCredentials)));
        tapIn(popup, R.id.modal_btnPrimary);
        assertTrue(Screens.await(() -> popup.getVisibility() != View.VISIBLE));
        Screens.signIn(activity, "testuser", "wrong again");
        popup(activity);
        activity.onBackPressed();
        assertTrue(Screens.await(() -> popup.getVisibility() != View.VISIBLE));
        assertTrue(Screens.current() instanceof LoginFragment);
        assertFalse(ServiceLocator.getService(SessionProvider.class).isLoggedIn());
    }

    @Test
    public void aUserWithASecondFactorChoosesWhereTheCodeGoesAndSignsInWithIt() throws Exception {
        Activity activity = Screens.start();
        Screens.signIn(activity, "mfauser", "Test#1234");
        assertTrue(Screens.await(() -> Screens.current() instanceof MfaApproachSelectionFragment));
        Screens.tap(((ViewGroup) Screens.current().getView().findViewById(R.id.otpButtonHolder)).getChildAt(0));
        assertTrue(Screens.await(() -> Screens.current() instanceof MfaSecurityCodeFragment));
        ((EditText) Screens.current().getView().findViewById(R.id.code)).setText("123 456");
        assertTrue(texts(Screens.current().getView()).contains(activity.getString(R.string.login_otpErrorCodeWhiteSpace)));
        tapIn(Screens.current().getView(), R.id.btnPrimary);                     // disabled: nothing is sent
        ((EditText) Screens.current().getView().findViewById(R.id.code)).setText("654321");
        tapIn(Screens.current().getView(), R.id.btnPrimary);
        assertTrue(Screens.current() + " " + Screens.bank.log, Screens.await(() -> Screens.current() instanceof MfaWrongCodeFragment));
        tapIn(Screens.current().getView(), R.id.btnSecondary);
        assertTrue(Screens.await(() -> Screens.current() instanceof MfaSecurityCodeFragment));
        ((EditText) Screens.current().getView().findViewById(R.id.code)).setText("123456");
        tapIn(Screens.current().getView(), R.id.btnPrimary);
        assertTrue(Screens.await(() -> Screens.current() instanceof TermsAndConditionsFragment));
        assertNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fullpageContainer));
        assertEquals("[POST /v2/token, POST /v2/authcodes, POST /v2/token, POST /v2/token]", Screens.bank.log.toString());
    }

    @Test
    public void theSecurityQuestionIsAnsweredAfterAWrongAnswer() throws Exception {
        Activity activity = Screens.start();
        Screens.signIn(activity, "questionuser", "Test#1234");
        assertTrue(Screens.await(() -> Screens.current() instanceof MfaAnswerFragment));
        View page = Screens.current().getView();
        assertTrue(texts(page).contains("What was the name of your first pet?"));
        ((EditText) page.findViewById(R.id.mfaAnswerTextBox)).setText("Fido");
        Screens.click(activity, R.id.btnPrimary);
        assertTrue(texts(page) + Screens.bank.log, Screens.await(() -> texts(page).contains(activity.getString(R.string.login_securityQuestionLabelWrongAnswerError))));
        ((EditText) page.findViewById(R.id.mfaAnswerTextBox)).setText("Rex");
        Screens.click(activity, R.id.btnPrimary);
        assertTrue(Screens.await(() -> Screens.current() instanceof TermsAndConditionsFragment));
        assertEquals("[POST /v2/token, POST /v2/token, POST /v2/token]", Screens.bank.log.toString());
    }

    @Test
    public void anItemOutsideTheSignInsScopeAsksForThePasswordAgainThenOpens() throws Exception {
        Activity activity = Screens.start();
        offersShown(true);
        Screens.signIn(activity, "stepupuser", "Test#1234");
        assertTrue(Screens.await(() -> Screens.current() instanceof BankingFragment));
        SessionProvider session = ServiceLocator.getService(SessionProvider.class);
        assertFalse(session.hasAccess(new SessionProvider.LogLevel[]{SessionProvider.LogLevel.INTERNAL_TRANSFER}));
        assertTrue(Screens.await(() -> activity.findViewById(R.id.grid_transfer) != null));
        Screens.click(activity, R.id.grid_transfer);
        assertTrue(Screens.await(() -> Screens.current() instanceof TransferMenuFragment && activity.findViewById(R.id.grid_internal_transfer) != null));
        Screens.click(activity, R.id.grid_internal_transfer);
        assertTrue(Screens.await(() -> Screens.current() instanceof StepUpFragment));
        ((EditText) Screens.current().getView().findViewById(R.id.password_field)).setText("Test#1234");
        tapIn(Screens.current().getView(), R.id.btnPrimary);
        assertTrue(Screens.await(() -> Screens.current() instanceof InternalTransferFragment));
        assertTrue(session.hasAccess(new SessionProvider.LogLevel[]{SessionProvider.LogLevel.INTERNAL_TRANSFER}));
        assertEquals(2, Screens.bank.log.stream().filter("POST /v2/token"::equals).count());
    }
}
