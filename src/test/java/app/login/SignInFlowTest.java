package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.auth2.SessionProvider;
import app.login.TermsAndConditionsFragment;
import app.mfa.MfaApproachSelectionFragment;
import app.mfa.MfaSecurityCodeFragment;
import app.banking2.BankingFragment;
import app.di.ServiceLocator;
import app.start.AppStartTest;
import app.start.Screens;
import nz.co.lorvario.phone.activities.MobilitiActivity;

/** L1/L2/L3/L4 sign-in from the app's start, through its sign-in screen, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {

    @After
    public void stopBank() {
        Screens.bank.stop();
    }

    @Test
    public void thePasswordSignsInTheTermsAreAcceptedAndTheHomeGridShows() throws Exception {
        Activity activity = Screens.start();
        Screens.signIn(activity, "testuser", "Test#1234");
        assertTrue(Screens.await(() -> Screens.current() instanceof TermsAndConditionsFragment));
        Screens.acceptTerms();
        assertTrue(Screens.await(() -> Screens.current() instanceof BankingFragment));
        assertTrue(ServiceLocator.getService(SessionProvider.class).isLoggedIn());
        assertTrue(Screens.bank.users.get("testuser").termsAccepted);
    }

    @Test
    public void aRememberedUserIsOfferedMaskedAtTheNextSignIn() throws Exception {
        Activity activity = Screens.start();
        ((LoginFragment) Screens.current()).rememberMeButton.getImageTextClickButton().performClick();
        Screens.signIn(activity, "testuser", "Test#1234");
        assertTrue(Screens.await(() -> Screens.current() instanceof TermsAndConditionsFragment));
        Screens.acceptTerms();
        assertTrue(Screens.await(() -> Screens.current() instanceof BankingFragment));
        ((MobilitiActivity) activity).logout(false);
        assertTrue(Screens.await(() -> Screens.bank.log.contains("POST /v2/user/remembered")));
        StringBuilder texts = new StringBuilder();
        AppStartTest.printTexts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("t******r\nChange user"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageInAPopUpThatItsButtonCloses() throws Exception {
        Activity activity = Screens.start();
        Screens.signIn(activity, "testuser", "wrong");
        View popup = activity.findViewById(R.id.popupview);
        assertTrue(Screens.await(() -> popup.getVisibility() == View.VISIBLE));
        assertTrue(Screens.current() instanceof LoginFragment);
        popup.findViewById(R.id.modal_btnPrimary).performClick();
        assertTrue(Screens.await(() -> popup.getVisibility() != View.VISIBLE));
        assertFalse(ServiceLocator.getService(SessionProvider.class).isLoggedIn());
    }

    @Test
    public void aUserWithASecondFactorChoosesWhereTheCodeGoesAndSignsInWithIt() throws Exception {
        Activity activity = Screens.start();
        Screens.signIn(activity, "mfauser", "Test#1234");
        assertTrue(Screens.await(() -> Screens.current() instanceof MfaApproachSelectionFragment));
        ((ViewGroup) Screens.current().getView().findViewById(R.id.otpButtonHolder)).getChildAt(0).performClick();
        assertTrue(Screens.await(() -> Screens.current() instanceof MfaSecurityCodeFragment));
        ((EditText) Screens.current().getView().findViewById(R.id.code)).setText("123456");
        Screens.current().getView().findViewById(R.id.btnPrimary).performClick();
        assertTrue(Screens.await(() -> Screens.current() instanceof TermsAndConditionsFragment));
        assertNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fullpageContainer));
        assertEquals("[POST /v2/token, POST /v2/authcodes, POST /v2/token]", Screens.bank.log.toString());
    }
}
