package app.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.math.BigDecimal;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.banking2.BankingFragment;
import app.mfa.ChallengeFragment;
import app.transfer.list.ListItem;
import app.start.Screens;
import bank.BankServer;
import bank.TransferRoutes;
import nz.co.lorvario.phone.modules.transfers.fragments.InternalTransferFragment;
import nz.co.lorvario.phone.modules.transfers.fragments.TransferAmountFragment;

/** Transfers from the start: signed in, the home grid's Transfer tile, then the user's taps, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TransferJobsTest {
    private Activity activity;
    private BankServer server;
    private BankServer.User user;

    @Before
    public void setUp() throws Exception {
        activity = Screens.signedIn();
        server = Screens.bank;
        user = server.users.get("testuser");
        Screens.tapText("Transfer");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String shown() {
        return Screens.texts(activity.getWindow().getDecorView());
    }

    private BigDecimal balance(String account) {
        return BankServer.balance(server.account(user, account));
    }

    /** Scrolls the form to its row, as a finger does, and taps it. */
    private void tapRow(String label) {
        ListView form = Screens.current().getView().findViewById(R.id.list_view_transfer_fragment);
        for (int row = 0; row < form.getCount(); row++) {
            if (label.equals(((ListItem<?>) form.getItemAtPosition(row)).getTitle2())) {
                form.setSelection(row);
            }
        }
        Screens.settle();
        Screens.tapText(label);
    }

    /** Types the amount into the amount screen and presses its button; returns the error it shows, if any. */
    private String enterAmount(String amount) {
        TransferAmountFragment screen = (TransferAmountFragment) Screens.current();
        ((EditText) screen.getView().findViewById(R.id.txtAmount)).setText(amount);
        Screens.tap(screen.getView().findViewById(R.id.fvTransferAmount).findViewById(R.id.btnPrimary));
        return Screens.current() == screen ? screen.errorMessage : null;
    }

    private String confirmationNumber() {
        assertTrue(shown() + server.log, Screens.await(() -> activity.findViewById(R.id.lblConfirmationNumberValue) != null));
        return ((TextView) activity.findViewById(R.id.lblConfirmationNumberValue)).getText().toString();
    }

    @Test
    public void theMenuOffersTheUsersTransfers() {
        assertTrue(shown(), shown().contains("Internal Transfer\nA C H Transfer\nWire Transfer"));
        Screens.tapText("Internal Transfer");
        assertTrue(Screens.current() instanceof InternalTransferFragment);
    }

    @Test
    public void anInternalTransferBetweenChosenAccountsAboveTheLimitIsChallenged() {
        Screens.tapText("Internal Transfer");
        Screens.tapText("Template");
        Screens.tapText("Between Accounts");
        Screens.tapText("From");
        Screens.tapText("Business Savings");
        Screens.tapText("To");
        Screens.tapText("Business Savings");          // the same account: refused
        assertTrue(shown().contains("The From and To accounts must be different."));
        Screens.tapText("OK");
        Screens.tapText("Business Checking");
        tapRow("Amount");
        assertEquals(activity.getString(R.string.transfers_amountErrorAboveMaximum), enterAmount("60000"));
        assertEquals(null, enterAmount("10500"));
        tapRow("Note");
        ((EditText) activity.findViewById(R.id.txtNote)).setText("Rent <March>");
        Screens.tapText(activity.getString(R.string.shared_buttonDone));
        assertTrue(shown(), shown().contains(activity.getString(R.string.shared_labelInvalidCharactersError)));
        ((EditText) activity.findViewById(R.id.txtNote)).setText("Rent - March, unit #4");
        Screens.tapText(activity.getString(R.string.shared_buttonDone));
        pressTransfer();
        Screens.await(() -> Screens.current() instanceof ChallengeFragment);
        String instructions = shadowOf((WebView) activity.findViewById(R.id.challengeInstructions)).getLastLoadDataWithBaseURL().data;
        assertTrue(instructions, instructions.matches("(<style>body \\{ color: #555555; }</style>)+[^<>0-9]*security code.*"));
        Screens.tap(Screens.current().getView().findViewById(R.id.btnPrimary));   // no answer
        assertTrue(shown(), shown().contains(activity.getString(R.string.shared_labelMinimumCharactersError)));
        ((EditText) activity.findViewById(R.id.txtAnswer)).setText("000000");
        Screens.tap(Screens.current().getView().findViewById(R.id.btnPrimary));
        assertTrue(shown(), shown().contains(activity.getString(R.string.challenge_AnswerChallengeWrongAnswer)));          // a wrong answer: refused, nothing moved
        assertEquals(new BigDecimal("40250.75"), balance("1002"));
        Screens.tapText("OK");
        pressTransfer();
        Screens.await(() -> Screens.current() instanceof ChallengeFragment);
        ((EditText) activity.findViewById(R.id.txtAnswer)).setText("123456");
        Screens.tap(Screens.current().getView().findViewById(R.id.btnPrimary));
        assertTrue(confirmationNumber().startsWith("IT"));
        assertTrue(shown(), shown().contains(LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))));
        assertEquals(new BigDecimal("29750.75"), balance("1002"));
        assertEquals(new BigDecimal("23000.00"), balance("1001"));
        assertTrue(user.transactions.get("1001").get(0).toString().contains("Rent - March, unit #4"));
    }

    @Test
    public void aLoanPaymentTakesThePaymentTypeChosen() {
        Screens.tapText("Internal Transfer");
        Screens.tapText("Template");
        Screens.tapText("Equipment Loan Payment");
        tapRow("Payment Type");
        Screens.tapText("Principal Only");
        tapRow("Amount");
        assertEquals(activity.getString(R.string.transfers_amountErrorNotMultiple), enterAmount("525"));
        enterAmount("500");
        Screens.tap(activity.findViewById(R.id.footer_view_transfer_fragment).findViewById(R.id.btnPrimary));
        assertTrue(confirmationNumber().startsWith("IT"));
        assertEquals(new BigDecimal("12000.00"), balance("1001"));
        assertTrue(server.log.toString(), user.transactions.get("2001").toString().contains("(Principal)"));
        Screens.tapText(activity.getString(R.string.shared_buttonMyBanking));
        assertTrue(Screens.await(() -> Screens.current() instanceof BankingFragment));
    }

    private void pressTransfer() {
        Screens.tap(activity.findViewById(R.id.footer_view_transfer_fragment).findViewById(R.id.btnPrimary));
    }

    /** Opens the date picker and picks the first weekday after the date shown in the same month (else that date). */
    private LocalDate pickLaterDate() {
        Matcher shownDate = Pattern.compile("\\d\\d/\\d\\d/\\d{4}").matcher(shown());
        assertTrue(shown(), shownDate.find());
        LocalDate first = LocalDate.parse(shownDate.group(), DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        LocalDate later = first.plusDays(1);
        while (later.getDayOfWeek().getValue() > 5) {
            later = later.plusDays(1);
        }
        later = later.getMonth() == first.getMonth() ? later : first;
        tapRow("Date");
        Screens.tapText(String.valueOf(later.getDayOfMonth()));
        assertTrue(shown(), shown().contains(later.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))));
        return later;
    }

    @Test
    public void anAchTransferIsCancelledThenConfirmedAndItsRepeatProcessedAfterTheDuplicateWarning() {
        Screens.tapText("A C H Transfer");
        Screens.tapText("Template");
        Screens.tapText("Payroll");
        tapRow("Amount");
        assertEquals(activity.getString(R.string.transfers_amountErrorAboveMaximum), enterAmount("60000"));
        enterAmount("300");
        LocalDate date = pickLaterDate();
        pressTransfer();
        Screens.tapText("Cancel");                                // the confirmation: the begun transfer is deleted
        assertTrue(server.log.toString(), server.log.contains("DELETE /v2/ach/ACH1001"));
        pressTransfer();
        Screens.tapText("Confirm");
        assertTrue(confirmationNumber().startsWith("C"));
        assertEquals(new BigDecimal("12200.00"), balance("1001"));
        Map<String, JsonObject> achs = user.store("achTransfers", LinkedHashMap::new);
        assertTrue(achs.toString(), achs.get("ACH1002").get("Date").getAsString().startsWith(date.toString()));

        Screens.tapText("Another Transfer");                      // the same again: warned of the duplicate
        tapRow("Template");
        Screens.tapText("Payroll");
        tapRow("Amount");
        enterAmount("300");
        pressTransfer();
        Screens.tapText("Confirm");
        assertTrue(shown(), shown().contains(activity.getString(R.string.transfers_labelDuplicateTransferTitle)));
        assertEquals(new BigDecimal("12200.00"), balance("1001"));
        Screens.tapText("Process");
        assertTrue(confirmationNumber().startsWith("C"));
        assertEquals(new BigDecimal("11900.00"), balance("1001"));
    }

    @Test
    public void aWireIsSentBeforeTheCutOffAndAfterItTheNoticeIsShown() {
        LocalTime cutOff = TransferRoutes.wireCutOff;
        LocalDate day = LocalDate.now(ZoneOffset.UTC);             // a wire dated today needs a business day
        while (day.getDayOfWeek().getValue() > 5) {
            day = day.plusDays(1);
        }
        TransferRoutes.clock = Clock.fixed(day.atTime(12, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC);
        try {
            TransferRoutes.wireCutOff = LocalTime.MAX;
            Screens.tapText("Wire Transfer");
            tapRow("Template");
            Screens.tapText("Supplier Wire");                     // domestic: today
            tapRow("Amount");
            assertEquals(activity.getString(R.string.transfers_amountErrorBelowMinimum), enterAmount("50"));
            enterAmount("1500");
            pressTransfer();
            Screens.tapText("Confirm");
            assertTrue(confirmationNumber().startsWith("C"));
            assertEquals(new BigDecimal("11000.00"), balance("1001"));

            TransferRoutes.wireCutOff = LocalTime.MIN;
            Screens.tapText("Another Transfer");
            tapRow("Template");
            Screens.tapText("Supplier Wire");
            tapRow("Amount");
            enterAmount("1500");
            pressTransfer();
            Screens.tapText("Confirm");
            assertTrue(shown(), shown().contains(activity.getString(R.string.transfers_labelAfterCutOffTime)));
            Screens.tapText("OK");
            assertFalse(shown(), shown().contains(activity.getString(R.string.transfers_labelAfterCutOffTime)));
            assertEquals(new BigDecimal("11000.00"), balance("1001"));
        } finally {
            TransferRoutes.wireCutOff = cutOff;
            TransferRoutes.clock = Clock.systemDefaultZone();
        }
    }
}
