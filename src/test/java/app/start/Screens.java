package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fnbpa.biz.R;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.banking2.BankingFragment;
import app.crypto.ConnectionMode;
import app.crypto.PreferenceStore;
import app.network.ApiClient2;
import app.di.ServiceLocator;
import app.fingerprint2.AndroidKeyStoreDevice;
import app.login.TermsAndConditionsFragment;
import bank.BankServer;

/** Test helper: the app started against the bank stand-in, signed in through its own sign-in screen. */
public final class Screens {

    public static BankServer bank;

    /**
     * Points the app's server calls at the bank stand-in: its base-URL setting, and no API metadata cached statically
     * with an earlier test's injector.
     */
    public static BankServer useBank(BankServer server) {
        ServiceLocator.getService(PreferenceStore.class).putString("api_base_url", server.baseUrl());
        ApiClient2.nullCallback.handlersByType.clear();
        return server;
    }

    /** Starts the bank stand-in and the app's launcher activity, up to the sign-in screen. */
    public static Activity start() throws Exception {
        AndroidKeyStoreDevice.install();
        bank = useBank(new BankServer().start());
        // the device's id (Robolectric has none): the biometric sign-in registers the device under it
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f3a9c21d7e04b68");
        Activity activity = AppStartTest.launch();
        settle();
        return activity;
    }

    /** Types the user and password into the sign-in screen and presses Log in. */
    public static void signIn(Activity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.usernameTextBox)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        tap(activity.findViewById(R.id.btnPrimary));
    }

    /** The app started and signed in as the stand-in's testuser, its terms accepted, an offer put off: the home grid. */
    public static Activity signedIn() throws Exception {
        Activity activity = start();
        signIn(activity, "testuser", "Test#1234");
        await(() -> current() instanceof TermsAndConditionsFragment);
        acceptTerms();
        await(() -> current() instanceof BankingFragment);
        if (findText(activity.getWindow().getDecorView(), "Not now") != null) {
            tapText("Not now");
        }
        return activity;
    }

    /** Presses Accept on the terms screen. */
    public static void acceptTerms() {
        tap(current().getView().findViewById(R.id.btnPrimary));
    }

    /**
     * Runs the main looper until the app is quiet: the stand-in saw no new call for ten steps of 50 ms (at most 1.5 s),
     * so that the app's server calls (on background threads) have answered.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        int seen = bank == null ? 0 : bank.log.size();
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            int calls = bank == null ? 0 : bank.log.size();
            quiet = calls == seen ? quiet + 1 : 0;
            seen = calls;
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

    /** Runs the main looper (where answers are delivered) until an event of the type is on the list, and takes it. */
    public static <T> T awaitEvent(List<Object> events, Class<T> type, BankServer server) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object e : events) {
                if (type.isInstance(e)) {
                    events.remove(e);
                    return type.cast(e);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " arrived; server saw " + server.log);
    }

    /** The screen the navigation controller shows now. */
    public static Fragment current() {
        return ServiceLocator.getService(ConnectionMode.class).getCurrentFragment();
    }

    /** Taps a view found by id in the activity. */
    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the shown text (a button, a row, a pop-up's answer) in the topmost window that shows it, once it shows. */
    public static void tapText(String text) {
        View[] found = new View[1];
        await(() -> (found[0] = findText(text)) != null);
        if (found[0] == null) {
            throw new AssertionError("no \"" + text + "\" on the screen: " + texts(current().getActivity().getWindow().getDecorView())
                    + "; the stand-in saw " + bank.log);
        }
        tap(found[0]);
    }

    /** The shown view with this text in the topmost window that shows it, or null. */
    public static View findText(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View found = findText(windows.getRootView(names[i]), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts shown in the view, a line each. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        AppStartTest.printTexts(view, texts);
        return texts.toString();
    }

    /** The pop-up, once it shows. */
    public static View popup(Activity activity) {
        View popup = activity.findViewById(R.id.popupview);
        if (!await(() -> popup.getVisibility() == View.VISIBLE)) {
            throw new AssertionError("no pop-up: " + texts(activity.getWindow().getDecorView()));
        }
        return popup;
    }

    /** The shown view with this text, or null. */
    public static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The topmost shown window that takes touches. */
    private static View topWindow() {
        View window = null;
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if (root.isShown() && (params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
                window = root;
            }
        }
        return window;
    }

    /** The view's centre in the window's coordinates. */
    private static float[] centreIn(View window, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationOnScreen(at);
        window.getLocationOnScreen(origin);
        return new float[] {at[0] - origin[0] + view.getWidth() / 2f, at[1] - origin[1] + view.getHeight() / 2f};
    }

    /**
     * Taps the view as a finger does: a touch (down, then up) at its centre on the screen, sent through the topmost
     * window that takes touches. A layer or window on top, a hidden view or a disabled one gets or drops the touch.
     */
    public static void tap(View view) {
        View window = topWindow();
        float[] centre = centreIn(window, view);
        float x = centre[0];
        float y = centre[1];
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        settle();
    }

    /** Spreads two fingers apart from the view's centre, sent through the topmost window, as {@link #tap} does. */
    public static void pinchOut(View view) {
        View window = topWindow();
        float[] centre = centreIn(window, view);
        float x = centre[0];
        float y = centre[1];
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
        float[] spreads = {40, 40, 70, 100, 130, 130, 130};
        for (int step = 0; step < actions.length; step++) {
            int fingers = step == 0 || step == actions.length - 1 ? 1 : 2;
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
            for (int finger = 0; finger < fingers; finger++) {
                properties[finger] = new MotionEvent.PointerProperties();
                properties[finger].id = finger;
                properties[finger].toolType = MotionEvent.TOOL_TYPE_FINGER;
                coords[finger] = new MotionEvent.PointerCoords();
                coords[finger].x = x + (finger == 0 ? -spreads[step] : spreads[step]);
                coords[finger].y = y;
                coords[finger].pressure = 1;
                coords[finger].size = 1;
            }
            MotionEvent event = MotionEvent.obtain(now, now + step * 20L, actions[step], fingers, properties, coords,
                    0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }
}
