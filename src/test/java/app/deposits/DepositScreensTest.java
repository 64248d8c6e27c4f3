package app.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import com.fnbpa.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;

import amount.AmountFragment;
import amount.DeviceIds;
import app.banking2.BankingFragment;
import app.start.Screens;
import bank.BankServer;
import bank.DepositRoutes;
import nz.co.lorvario.phone.modules.shared.fragments.ChequeViewFragment;

/** Deposits from the start: signed in, the home grid's Deposit tile, then the user's taps, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DepositScreensTest {
    private Activity activity;
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        activity = Screens.signedIn();
        server = Screens.bank;
        Screens.tapText("Deposit");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String shown() {
        return Screens.texts(activity.getWindow().getDecorView());
    }

    /** Types the amount and presses Done; returns whether the amount screen closed. */
    private boolean enterAmount(String amount) {
        AmountFragment screen = (AmountFragment) Screens.current();
        ((EditText) screen.getView().findViewById(R.id.txtAmount)).setText(amount);
        Screens.tapText(activity.getString(R.string.shared_buttonDone));
        return Screens.current() != screen;
    }

    /** Opens the camera from the form's row and takes a picture; the host's camera gives no frame, so its stand-in
     * hands one to the picture listener the camera calls, then the user keeps it. */
    private void capture(String row) {
        View text = Screens.findText(activity.getWindow().getDecorView(), row);
        assertTrue(Screens.current() + shown(), text != null);
        text.requestRectangleOnScreen(new Rect(0, 0, text.getWidth(), text.getHeight()), true);   // scrolled to, as a finger does
        Screens.settle();
        Screens.tap(text);
        DeviceIds camera = (DeviceIds) Screens.current();
        Screens.tap(activity.findViewById(R.id.camera_capture_image));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        camera.showPicture(jpeg.toByteArray());
        Screens.settle();
        Screens.pinchOut(camera.previewImage);
        assertTrue(String.valueOf(camera.previewImage.zoom), camera.previewImage.zoom > 1f);   // two fingers zoom the picture in
        Screens.tapText(activity.getString(R.string.deposit_captureButtonUse));
    }

    /** A cheque deposited from the landing's New Deposit; the stand-in holds it, pending. */
    private void deposit() {
        Screens.tapText("New Deposit");
        Screens.tapText("Select account");
        Screens.tapText("Business Checking");
        Screens.tapText("Enter amount");
        assertFalse(enterAmount("20000"));
        assertTrue(shown(), shown().contains(activity.getString(R.string.deposit_amountInvalidAmountError)));
        assertTrue(enterAmount("125.50"));
        capture("Capture front of cheque");
        capture("Capture back of cheque");
        Screens.tapText(activity.getString(R.string.deposit_newButtonDeposit));
        Screens.tapText(activity.getString(R.string.deposit_confirmButtonPrimary));
        assertTrue(shown() + server.log, Screens.await(() -> shown().contains(activity.getString(R.string.deposit_resultLabelStatusPending))));
        assertEquals("125.5", DepositRoutes.state(server.users.get("testuser")).deposits.get(0).get("Amount").getAsString());
        Screens.tapText(activity.getString(R.string.shared_buttonMyBanking));
        assertTrue(Screens.await(() -> Screens.current() instanceof BankingFragment));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the filters' labels take their height from their text, as on a device
    public void aChequeIsDepositedAndTheHistoryFilterShowsItAmongThePending() {
        deposit();
        Screens.tapText("Deposit");
        Screens.tapText("Deposit History");
        assertTrue(shown(), Screens.await(() -> shown().contains("$125.50")));
        assertTrue(shown(), shown().contains("$80.00"));
        Screens.tap(activity.findViewById(R.id.btnShowFilter));
        Screens.tapText(activity.getString(R.string.deposit_historyButtonFilterPending));
        assertTrue(shown(), shown().contains("$125.50") && !shown().contains("$80.00") && !shown().contains("$40.00"));
        Screens.tap(activity.findViewById(R.id.btnShowFilter));
        Screens.tapText(activity.getString(R.string.deposit_historyButtonFilterFailed));
        assertTrue(shown(), shown().contains("$40.00") && !shown().contains("$125.50"));
    }

    @Test
    public void aListedDepositsDetailShowsItsChequeImagesInTheViewer() {   // one the user had at the start
        Screens.tapText("Deposit History");
        Screens.tapText("$80.00");
        Screens.tapText(activity.getString(R.string.deposit_detailButtonBackImage));
        ChequeViewFragment viewer = (ChequeViewFragment) Screens.current();
        assertTrue(server.log.toString(), Screens.await(() -> viewer.backBitmap != null && viewer.frontBitmap != null));
        assertEquals(480, viewer.backBitmap.getWidth());
        assertEquals(viewer.getString(R.string.accounts_labelBackImageCheck), viewer.chequeImage.getContentDescription());
        Screens.tap(viewer.closeButton);
        assertTrue(shown(), shown().contains(activity.getString(R.string.deposit_detailButtonBackImage)));
    }
}
