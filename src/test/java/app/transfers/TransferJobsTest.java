package app.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fnbpa.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.math.BigDecimal;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.crypto.ConnectionMode;
import app.di.ServiceLocator;
import app.transfer.TransferDraft;
import app.ui2.ButtonStyles;
import app.start.Screens;
import bank.BankServer;
import bank.TransferRoutes;
import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.modules.transfers.fragments.AchTransferFragment;
import nz.co.lorvario.phone.modules.transfers.fragments.InternalTransferFragment;
import nz.co.lorvario.phone.modules.transfers.fragments.TransferFragment;
import nz.co.lorvario.phone.modules.transfers.fragments.TransferTemplatesFragment;
import nz.co.lorvario.phone.modules.transfers.fragments.TransferMenuFragment;
import nz.co.lorvario.phone.modules.transfers.fragments.WireTransferFragment;
import nz.co.lorvario.phone.modules.transfers.fragments.WireTransferFragment2;

/** T1 (with its security challenge, issue 6 L8), T3, T4 from the transfer menu tile, through the app's screens, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TransferJobsTest {
    private BankServer server;
    private BankServer.User user;
    private MobilitiActivity activity;

    @Before
    public void setUp() throws Exception {
        // the home grid's Transfer tile
        activity = Screens.openSignedIn("Transfer", R.id.breadcrumb_transfer, ButtonStyles.TRANSFER_FALLBACK, TransferMenuFragment.class);
        server = Screens.bank;
        user = server.users.get("testuser");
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
            try { shadowOf(Looper.getMainLooper()).idle(); } catch (RuntimeException e) { throw new AssertionError("server saw " + server.log, e); }
            Thread.sleep(10);
        }
        assertTrue("server saw " + server.log, done.getAsBoolean());
    }

    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        app.start.AppStartTest.printTexts(v, out);
        return out.toString();
    }

    private static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    private <T extends Fragment> T open(int menuPosition, Class<T> type) {
        assertTrue(screen() instanceof TransferMenuFragment);
        AdapterView<?> grid = screen().getView().findViewById(R.id.transfer_menu_items_grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        tap(grid, menuPosition);
        return type.cast(screen());
    }

    private <T extends Fragment> T pickTemplate(Fragment form, Class<T> type, int position) throws Exception {
        tap(form.getView().findViewById(R.id.list_view_transfer_fragment), 0);
        T list = type.cast(screen());
        AdapterView<?> templates = list.getView().findViewById(R.id.lstTemplates);
        await(() -> templates.getAdapter().getCount() >= 2);
        tap(templates, position);
        await(() -> screen() == form);
        return list;
    }

    private String confirmAndRead(Fragment form) throws Exception {
        form.getView().findViewById(R.id.btnPrimary).performClick();
        await(() -> activity.findViewById(R.id.popupview).isShown() && activity.findViewById(R.id.lv_confirmation) != null);
        activity.findViewById(R.id.modal_btnPrimary).performClick();
        await(() -> activity.findViewById(R.id.lv_confirmation) == null);
        TextView number = activity.findViewById(R.id.lblConfirmationNumberValue);
        return number == null ? null : number.getText().toString();
    }

    @Test
    public void anInternalTransferFromATemplateMovesTheMoney() throws Exception {
        InternalTransferFragment form = open(0, InternalTransferFragment.class);
        pickTemplate(form, TransferTemplatesFragment.class, 0);          // Operating to Savings: 1003 -> 1002
        TransferDraft draft = form.itemPresenter.transfer;
        await(() -> server.log.contains("POST /v1/transfers/GetInternalTransferTemplate") && draft.getFromAccount() != null);
        assertEquals("1002", draft.getToAccount().getId());
        draft.setAmount(250.0);
        form.showData(new HashMap<>());
        form.getView().findViewById(R.id.btnPrimary).performClick();
        await(() -> activity.findViewById(R.id.lblConfirmationNumberValue) != null);
        assertEquals("2850.10", BankServer.balance(server.account(user, "1003")).toPlainString());
        assertEquals("40500.75", BankServer.balance(server.account(user, "1002")).toPlainString());
    }

    @Test
    public void aLoanPaymentTakesTheTypeTheLoanAllows() throws Exception {
        InternalTransferFragment form = open(0, InternalTransferFragment.class);
        pickTemplate(form, TransferTemplatesFragment.class, 2);          // Equipment Loan Payment: 1001 -> loan 2001
        TransferDraft draft = form.itemPresenter.transfer;
        await(() -> server.log.contains("POST /v1/transfers/GetInternalTransferTemplate") && draft.getPaymentType() != null);
        assertEquals(app.transfer.Payee.REGULAR, draft.getPaymentType());
        draft.setAmount(500.0);
        form.showData(new HashMap<>());
        form.getView().findViewById(R.id.btnPrimary).performClick();
        await(() -> activity.findViewById(R.id.lblConfirmationNumberValue) != null);
        assertEquals("12000.00", BankServer.balance(server.account(user, "1001")).toPlainString());
    }

    @Test
    public void aTransferAboveTheLimitCompletesAfterTheChallengeIsAnswered() throws Exception {
        InternalTransferFragment form = open(0, InternalTransferFragment.class);
        pickTemplate(form, TransferTemplatesFragment.class, 2);          // Equipment Loan Payment: 1001 -> loan 2001
        TransferDraft draft = form.itemPresenter.transfer;
        await(() -> server.log.contains("POST /v1/transfers/GetInternalTransferTemplate") && draft.getPaymentType() != null);
        draft.setAmount(10500.0);                                          // above TransferRoutes.challengeLimit
        form.showData(new HashMap<>());
        form.getView().findViewById(R.id.btnPrimary).performClick();
        await(() -> screen() instanceof app.mfa.ChallengeFragment);
        Fragment challenge = screen();
        ((TextView) challenge.getView().findViewById(R.id.txtAnswer)).setText("123456");   // the stand-in's code for testuser
        challenge.getView().findViewById(R.id.btnPrimary).performClick();
        await(() -> server.log.contains("POST /v1/transfers/AnswerChallenge") && activity.findViewById(R.id.lblConfirmationNumberValue) != null);
        assertEquals("2000.00", BankServer.balance(server.account(user, "1001")).toPlainString());
    }

    @Test
    public void anAchTransferIsCancelledThenConfirmedAndARepeatIsProcessedAfterTheDuplicateWarning() throws Exception {
        TransferFragment form = open(1, TransferFragment.class);
        pickTemplate(form, AchTransferFragment.class, 1);                 // Vendor Payment: a fixed 250.00
        assertEquals(Double.valueOf(250), form.transfer.getAmount());
        assertTrue(form.transfer.getDate() != null);
        // cancelling the confirmation deletes the begun transfer
        form.getView().findViewById(R.id.btnPrimary).performClick();
        await(() -> activity.findViewById(R.id.lv_confirmation) != null);
        activity.findViewById(R.id.modal_btnSecondary).performClick();
        await(() -> server.log.contains("DELETE /v2/ach/ACH1001") && !activity.findViewById(R.id.popupview).isShown());
        String number = confirmAndRead(form);
        assertTrue(server.log + " " + texts(activity.findViewById(R.id.popupview)), number != null && number.startsWith("C"));
        assertEquals("12250.00", BankServer.balance(server.account(user, "1001")).toPlainString());

        // "Another transfer", the same again: the server warns of the duplicate, Process sends it anyway
        activity.findViewById(R.id.modal_btnPrimary).performClick();
        pickTemplate(form, AchTransferFragment.class, 1);
        form.getView().findViewById(R.id.btnPrimary).performClick();
        await(() -> activity.findViewById(R.id.lv_confirmation) != null);
        activity.findViewById(R.id.modal_btnPrimary).performClick();
        await(() -> activity.findViewById(R.id.lv_confirmation) == null && activity.findViewById(R.id.modal_btnPrimary) != null);
        activity.findViewById(R.id.modal_btnPrimary).performClick();
        await(() -> activity.findViewById(R.id.lblConfirmationNumberValue) != null);
        assertEquals("12000.00", BankServer.balance(server.account(user, "1001")).toPlainString());
    }

    @Test
    public void aWireIsSentBeforeTheCutOffAndRefusedAfterIt() throws Exception {
        LocalTime cutOff = TransferRoutes.wireCutOff;
        try {
            TransferRoutes.wireCutOff = LocalTime.MAX;
            WireTransferFragment2 form = open(2, WireTransferFragment2.class);
            pickTemplate(form, WireTransferFragment.class, 0);            // Supplier Wire, domestic: today
            form.transfer.setAmount(1500.0);
            form.showData(new HashMap<>());
            assertTrue(confirmAndRead(form).startsWith("C"));
            assertEquals(new BigDecimal("11000.00"), BankServer.balance(server.account(user, "1001")));

            TransferRoutes.wireCutOff = LocalTime.MIN;
            activity.findViewById(R.id.modal_btnPrimary).performClick();
            pickTemplate(form, WireTransferFragment.class, 0);
            form.transfer.setAmount(1500.0);
            form.showData(new HashMap<>());
            assertEquals(null, confirmAndRead(form));
            assertTrue(texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.transfers_labelAfterCutOffTime)));
            assertEquals(new BigDecimal("11000.00"), BankServer.balance(server.account(user, "1001")));
        } finally {
            TransferRoutes.wireCutOff = cutOff;
        }
    }
}
