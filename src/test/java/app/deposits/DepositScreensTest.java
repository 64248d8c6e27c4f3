package app.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fnbpa.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import amount.AmountFragment;
import amount.CheckCaptureFragment;
import amount.DepositDetailFragment;
import amount.DepositFragment;
import amount.DepositHistoryFragment;
import amount.DepositNewFragment;
import amount.DeviceIds;
import app.crypto.ConnectionMode;
import app.deposit.DepositRecord;
import app.deposit2.DepositPresenterImpl;
import app.di.ServiceLocator;
import app.ui2.ButtonStyles;
import app.start.Screens;
import bank.BankServer;
import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.modules.shared.fragments.ChequeViewFragment;

/** D1-D4 from the home grid's Deposit tile through the app's screens, against the bank stand-in; the camera is Robolectric's. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DepositScreensTest {
    private BankServer server;
    private MobilitiActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Screens.openSignedIn("Deposit", R.id.grid_deposit, ButtonStyles.DEPOSIT, DepositFragment.class);
        server = Screens.bank;
    }

    @After
    public void tearDown() {
        Screens.close();
    }

    private Fragment screen() {
        shadowOf(Looper.getMainLooper()).idle();
        return (Fragment) ServiceLocator.getService(ConnectionMode.class).current.target;
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("server saw " + server.log, done.getAsBoolean());
    }

    private static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    private <T extends Fragment> T landingTile(int position, Class<T> type) {
        assertTrue(screen() instanceof DepositFragment);
        AdapterView<?> grid = screen().getView().findViewById(R.id.gvDeposit);
        assertEquals(2, grid.getAdapter().getCount());
        tap(grid, position);
        return type.cast(screen());
    }

    private void capture(DepositNewFragment form, int row) throws Exception {
        form.getView().findViewById(row).performClick();
        CheckCaptureFragment camera = (CheckCaptureFragment) screen();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        ((DeviceIds) camera).showPicture(jpeg.toByteArray());
        camera.getView().findViewById(R.id.camera_confirm).performClick();
        await(() -> screen() == form);
    }

    @Test
    public void aNewDepositIsCapturedSubmittedAndListedInTheHistory() throws Exception {
        depositAndList();
    }

    @Test
    public void aListedDepositsDetailShowsItsChequeImagesInTheViewer() throws Exception {
        tap(depositAndList(), 1);
        DepositDetailFragment detail = (DepositDetailFragment) screen();
        assertEquals("$125.50", ((TextView) detail.getView().findViewById(R.id.txtAmount)).getText().toString());
        detail.backButton.performClick();
        ChequeViewFragment viewer = (ChequeViewFragment) screen();
        assertEquals(R.id.fullAppContainer, viewer.getId());
        viewer.onFinishTransition();
        await(() -> viewer.backBitmap != null && viewer.frontBitmap != null);
        assertEquals("$125.50", viewer.amountText.getText().toString());
        assertEquals(64, viewer.backBitmap.getWidth());
        assertEquals(viewer.getString(R.string.accounts_labelBackImageCheck), viewer.chequeImage.getContentDescription());
        viewer.closeButton.performClick();
        assertTrue(screen() == detail);
    }

    /** D2 then D3: a deposit captured and submitted from the form, then listed in the history (returned). */
    private AdapterView<?> depositAndList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        DepositNewFragment form = landingTile(0, DepositNewFragment.class);
        DepositRecord record = ((DepositPresenterImpl) form.presenter3).deposit;
        await(() -> form.accounts != null);
        record.setAccount(form.accounts.get(0));

        form.getView().findViewById(R.id.new_deposit_amount_layout).performClick();
        AmountFragment amount = (AmountFragment) screen();
        ((EditText) amount.getView().findViewById(R.id.txtAmount)).setText("125.50");
        amount.getView().findViewById(R.id.btnPrimary).performClick();
        assertTrue(screen() == form);
        assertEquals(125.5, record.getAmount(), 0);

        capture(form, R.id.new_deposit_front_image_layout);
        capture(form, R.id.new_deposit_back_image_layout);
        assertNotNull(record.getFrontImageId());
        assertNotNull(record.getRearImageId());

        form.getView().findViewById(R.id.btnPrimary).performClick();
        await(() -> activity.findViewById(R.id.deposit_confirm_amount) != null);
        assertEquals("$125.50", ((TextView) activity.findViewById(R.id.deposit_confirm_amount)).getText().toString());
        activity.findViewById(R.id.modal_btnPrimary).performClick();
        await(() -> activity.findViewById(R.id.deposit_result_status_textview) != null);
        assertEquals(activity.getString(R.string.deposit_resultLabelStatusPending),
                ((TextView) activity.findViewById(R.id.deposit_result_status_textview)).getText().toString());

        // D3: the history lists it
        ServiceLocator.getService(ConnectionMode.class).handleBackPress();
        DepositHistoryFragment history = landingTile(1, DepositHistoryFragment.class);
        AdapterView<?> list = history.getView().findViewById(R.id.lstDeposits);
        history.onFinishTransition();   // the breadcrumb's FADE transition runs no animation under ConnectionMode
        await(() -> list.getAdapter().getCount() >= 2);
        assertEquals(125.5, ((app.deposit.DepositSummary) list.getAdapter().getItem(1)).getAmount(), 0);
        return list;
    }
}
