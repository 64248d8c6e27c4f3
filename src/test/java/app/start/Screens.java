package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.fnbpa.biz.R;

import java.util.function.BooleanSupplier;

import app.banking2.BankingFragment;
import app.crypto.ConnectionMode;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import app.fingerprint2.AndroidKeyStoreDevice;
import app.login.TermsAndConditionsFragment;
import bank.BankServer;

/** Test helper: the app started against the bank stand-in, signed in through its own sign-in screen. */
public final class Screens {

    public static BankServer bank;

    /** Starts the bank stand-in and the app's launcher activity, up to the sign-in screen. */
    public static Activity start() throws Exception {
        AndroidKeyStoreDevice.install();
        bank = new BankServer().start();
        ServiceLocator.getService(PreferenceStore.class).putString("api_base_url", bank.baseUrl());
        Activity activity = AppStartTest.launch();
        settle();
        return activity;
    }

    /** Types the user and password into the sign-in screen and presses Log in. */
    public static void signIn(Activity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.usernameTextBox)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.btnPrimary).performClick();
        settle();
    }

    /** The app started and signed in as the stand-in's testuser, its terms accepted: the home grid shows. */
    public static Activity signedIn() throws Exception {
        Activity activity = start();
        signIn(activity, "testuser", "Test#1234");
        await(() -> current() instanceof TermsAndConditionsFragment);
        acceptTerms();
        await(() -> current() instanceof BankingFragment);
        return activity;
    }

    /** Presses Accept on the terms screen. */
    public static void acceptTerms() {
        current().getView().findViewById(R.id.btnPrimary).performClick();
        settle();
    }

    /** Runs the main looper until the app's server calls (on background threads) have answered and it is idle. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Waits until the condition holds (or 10 s pass), running the main looper meanwhile. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return condition.getAsBoolean();
    }

    /** The screen the navigation controller shows now. */
    public static Fragment current() {
        return ServiceLocator.getService(ConnectionMode.class).getCurrentFragment();
    }

    /** Clicks a view found by id in the activity. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }
}
