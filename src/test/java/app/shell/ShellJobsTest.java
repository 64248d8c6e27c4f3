package app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fnbpa.biz.R;

import app.accounts.AccountsFragment;
import app.auth2.SessionProvider;
import app.banking2.BankingFragment;
import app.di.ServiceLocator;
import app.login.LoginFragment;
import app.services.ServicesFragment;
import app.start.AppStartTest;
import app.start.Screens;
import nz.co.lorvario.phone.ui.views.MenuController;

/** From the start, by taps: the home grid, the side menu, Back and the exit prompt, logging out. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @After
    public void stopBank() {
        Screens.bank.stop();
    }

    @Test
    public void theSideMenuShowsLabelledRowsOpensARowAndClosesThenLogsOutToAWorkingSignIn() throws Exception {
        Activity activity = Screens.signedIn();
        Screens.click(activity, R.id.btnSlide);
        assertTrue(Screens.await(() -> Screens.findText(activity.getWindow().getDecorView(), "Home") != null));
        Screens.tapText("Services and info");
        assertTrue(Screens.await(() -> Screens.current() instanceof ServicesFragment));
        assertFalse(MenuController.getInstance().isOpen);

        Screens.click(activity, R.id.btnSlide);
        Screens.tapText("Log out");
        assertTrue(Screens.await(() -> Screens.current() instanceof LoginFragment));
        assertFalse(ServiceLocator.getService(SessionProvider.class).isLoggedIn());
        Screens.signIn(activity, "testuser", "Test#1234");
        assertTrue(Screens.await(() -> Screens.current() instanceof BankingFragment));
    }

    @Test
    public void aTileLoadsItsScreenBackReturnsHomeAndBackAtHomeAsksExitAtOnce() throws Exception {
        Activity activity = Screens.signedIn();
        Screens.tapText("Balances");
        assertTrue(Screens.await(() -> Screens.bank.log.stream().anyMatch(call -> call.contains("accounts"))));
        assertTrue(Screens.await(() -> Screens.findText(activity.getWindow().getDecorView(), "Business Checking") != null));

        activity.onBackPressed();
        assertTrue(Screens.await(() -> Screens.current() instanceof BankingFragment));
        activity.onBackPressed();
        Screens.settle();
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "Do you want to exit?"));
        Screens.tapText("No");
        assertNull(Screens.findText(activity.getWindow().getDecorView(), "Do you want to exit?"));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        Screens.settle();
        Screens.tapText("Yes");
        assertTrue(activity.isFinishing());
        AppStartTest.controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void declinedTermsLogOutToTheSignInScreen() throws Exception {
        Activity activity = Screens.start();
        Screens.signIn(activity, "testuser", "Test#1234");
        assertTrue(Screens.await(() -> Screens.findText(activity.getWindow().getDecorView(), "Decline") != null));
        Screens.tapText("Decline");
        Screens.tapText("Yes");
        assertTrue(Screens.await(() -> Screens.current() instanceof LoginFragment));
        assertFalse(ServiceLocator.getService(SessionProvider.class).isLoggedIn());
        assertFalse(Screens.bank.users.get("testuser").termsAccepted);
        assertEquals("", ((android.widget.EditText) activity.findViewById(R.id.password)).getText().toString());
    }
}
