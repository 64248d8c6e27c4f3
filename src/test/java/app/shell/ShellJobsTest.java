package app.shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.fnbpa.biz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.accounts.AccountsFragment;
import app.action.SideMenuFragment;
import app.auth2.SessionProvider;
import app.di.ServiceLocator;
import app.login.LoginFragment;
import app.login.StepUpFragment;
import app.services.ServicesFragment;
import app.start.Screens;
import app.ui2.ButtonStyles;
import auth.stepup.AuthResult;
import navigation.NavigationItem;
import navigation.NavigationMode;
import nz.co.lorvario.phone.activities.MobilitiActivity;

/** The signed-in shell: the side menu, the step-up before a protected item, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @After
    public void stopBank() {
        Screens.bank.stop();
    }

    @Test
    public void theSideMenuOpensServicesAndItsLogoutButtonReturnsToSignIn() throws Exception {
        Activity activity = Screens.signedIn();
        SideMenuFragment menu = SideMenuFragment.getInstance();
        ListView list = menu.getView().findViewById(R.id.listMenu);
        int services = menu.menuItems.indexOf(menu.servicesItem);
        list.performItemClick(list.getChildAt(services), services, services);
        assertTrue(Screens.await(() -> Screens.current() instanceof ServicesFragment));

        menu.logoutButton.setEnabled(true);
        menu.logoutButton.performClick();
        assertTrue(Screens.await(() -> Screens.current() instanceof LoginFragment));
        assertFalse(ServiceLocator.getService(SessionProvider.class).isLoggedIn());
    }

    @Test
    public void aProtectedItemAsksForThePasswordAgainThenOpens() throws Exception {
        Activity activity = Screens.signedIn();
        NavigationItem item = new NavigationItem("Accounts", R.id.breadcrumb_accounts,
                ButtonStyles.ACCOUNTS.getIcon().getResId(), AccountsFragment.class, NavigationMode.PUSH, null, null);
        ((MobilitiActivity) activity).handleAuthResult(new AuthResult.Builder().setType(AuthResult.Type.NAVIGATE).setNavigationItem(item).build());
        assertTrue(Screens.await(() -> Screens.current() instanceof StepUpFragment));
        ((EditText) Screens.current().getView().findViewById(R.id.password_field)).setText("Test#1234");
        Screens.current().getView().findViewById(R.id.btnPrimary).performClick();
        assertTrue(Screens.await(() -> Screens.current() instanceof AccountsFragment));
    }
}
