package app.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.login.LoginFragment;
import app.fingerprint2.AndroidKeyStoreDevice;
import bank.BankServer;
import app.core.PhoneApplication;
import app.di.ServiceLocator;
import app.template.ResourceProvider;

/**
 * Starts the app as Android would: the manifest's Application, then its launcher activity. Prints the texts on the
 * screen and saves a screenshot to target/screenshots/start.png (this is the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** The launched activity's lifecycle, to stop and destroy it as the system does when the user leaves. */
    public static ActivityController<? extends Activity> controller;

    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, main).setup();
        return controller.get();
    }

    public static void printTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theAppStartsFromItsManifestAndShowsTheFirstScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhoneApplication);
        AndroidKeyStoreDevice.install();
        BankServer bank = Screens.useBank(new BankServer().start());
        System.out.println("Bank stand-in on " + bank.baseUrl());
        Activity activity = launch();

        assertNotNull(ServiceLocator.getContainer());
        assertNotNull(ResourceProvider.getInstance());
        Fragment shown = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.app_content);
        assertTrue(shown instanceof LoginFragment);
        assertNotNull(shown.getView());

        StringBuilder texts = new StringBuilder();
        printTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen " + shown.getClass().getSimpleName() + ":\n" + texts);
        screenshot(activity, "start");
        bank.stop();
    }
}
