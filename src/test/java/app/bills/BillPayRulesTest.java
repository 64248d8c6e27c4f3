package app.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import api.accounts.PaymentStatus;
import api.accounts.PaymentTransaction;
import api.accounts.TransactionResponse;
import app.codec.JsonDeserializer;
import app.listing.TransactionsAdapter;
import app.billing.StatusIcon;
import app.billing.StatusMapper;
import app.payment.ui.CalendarGridAdapter;
import app.payment.ui.PickerModel;

@RunWith(RobolectricTestRunner.class)
public class BillPayRulesTest {

    private static Calendar day(int year, int month, int dayOfMonth) {
        return new GregorianCalendar(year, month, dayOfMonth);
    }

    @Test
    public void thePayDateCalendarBlocksWeekendsHolidaysAndDaysBeforeTheEarliestDate() {
        ArrayList<Calendar> holidays = new ArrayList<>();
        holidays.add(day(2026, Calendar.DECEMBER, 25));
        PickerModel model = new PickerModel(day(2026, Calendar.DECEMBER, 14).getTime(), day(2026, Calendar.DECEMBER, 28).getTime(),
                null, day(2026, Calendar.DECEMBER, 10).getTime(), holidays);
        CalendarGridAdapter month = new CalendarGridAdapter(RuntimeEnvironment.getApplication(), day(2026, Calendar.DECEMBER, 1),
                model, day(2026, Calendar.DECEMBER, 10), model.getBlockedDates());

        assertTrue(month.isUnavailable(day(2026, Calendar.DECEMBER, 11)));   // before the earliest payment date
        assertFalse(month.isUnavailable(day(2026, Calendar.DECEMBER, 14)));  // Monday, the earliest date
        assertTrue(month.isUnavailable(day(2026, Calendar.DECEMBER, 19)));   // Saturday
        assertTrue(month.isUnavailable(day(2026, Calendar.DECEMBER, 20)));   // Sunday
        assertTrue(month.isUnavailable(day(2026, Calendar.DECEMBER, 25)));   // holiday
        assertFalse(month.isUnavailable(day(2027, Calendar.MARCH, 1)));      // no end date for a payment
        // December 2026 starts on a Tuesday: two blank cells, then 31 days
        assertEquals(33, month.getCount());
        assertFalse(month.isEnabled(1));
        assertTrue(month.isEnabled(2 + 14));                                 // the 15th
    }

    @Test
    public void aTransferCalendarEndsAfterItsPeriodAndPagesThroughItsMonths() {
        Calendar start = day(2026, Calendar.DECEMBER, 14);
        List<Calendar> excluded = new ArrayList<>();
        excluded.add(day(2026, Calendar.DECEMBER, 24));
        PickerModel model = new PickerModel(start, null, start, null, excluded, PickerModel.PickerType.TRANSFER, 30);
        CalendarGridAdapter month = new CalendarGridAdapter(RuntimeEnvironment.getApplication(), day(2027, Calendar.JANUARY, 1),
                model, null, model.getBlockedDates());

        assertFalse(month.isUnavailable(day(2027, Calendar.JANUARY, 13)));
        assertTrue(month.isUnavailable(day(2027, Calendar.JANUARY, 14)));    // 31 days after the start
        assertTrue(new CalendarGridAdapter(RuntimeEnvironment.getApplication(), day(2026, Calendar.DECEMBER, 1), model, null,
                model.getBlockedDates()).isUnavailable(day(2026, Calendar.DECEMBER, 24)));
        assertEquals(2, model.getMonthCount());
        assertEquals(start, model.getCalendar());
    }

    @Test
    public void eachPaymentStatusHasItsIconAndUnknownOnesShowAsPending() {
        StatusIcon processed = StatusMapper.mapStatus("Processed");
        assertEquals(R.drawable.status_processed, processed.getIconRes());
        assertEquals(R.id.imgPosted, processed.getIdRes());
        assertEquals(R.drawable.status_canceled, StatusMapper.mapStatus("Cancelled").getIconRes());
        assertEquals(R.id.imgFailed, StatusMapper.mapStatus("Failed").getIdRes());
        assertEquals(R.drawable.status_processing, StatusMapper.mapStatus("InProcess").getIconRes());
        assertEquals(R.drawable.status_approved, StatusMapper.mapStatus("Pending").getIconRes());
        assertEquals(R.drawable.status_unapproved, StatusMapper.mapStatus("Unapproved").getIconRes());
        assertEquals(R.id.imgPending, StatusMapper.mapStatus("Something else").getIdRes());
    }

    @Test
    public void aTransactionStatusIsFoundByItsDescriptionElseAll() {
        assertEquals(PaymentStatus.PENDING, PaymentStatus.findByDescription("pending"));
        assertEquals(PaymentStatus.POSTED, PaymentStatus.findByDescription("Posted"));
        assertEquals(PaymentStatus.ALL, PaymentStatus.findByDescription(""));
        assertEquals(PaymentStatus.ALL, PaymentStatus.findByDescription(null));
    }

    @Test
    public void anAccountsTransactionsAreListedUnderTheirDayAndOnlyTransactionsCanBeOpened() throws Exception {
        TransactionResponse response = new JsonDeserializer().deserialize("{\"ResponseCode\":\"Success\",\"HasMore\":false,"
                + "\"DatedTransactions\":[{\"Date\":\"2026-12-02\",\"Transactions\":[{\"Id\":\"T2\",\"Title\":\"Rent\","
                + "\"DisplayAmount\":\"-1200.5\",\"Status\":\"Pending\"},{\"Id\":\"T1\",\"Title\":\"Deposit\","
                + "\"DisplayAmount\":\"250\",\"Status\":\"Posted\",\"CanViewImage\":true}]},"
                + "{\"Date\":\"2026-12-01\",\"Transactions\":[{\"Id\":\"T0\",\"DisplayAmount\":\"10\"}]}]}",
                TransactionResponse.class);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        TransactionsAdapter adapter = new TransactionsAdapter(RuntimeEnvironment.getApplication(), list);
        adapter.setHasMore(response.getHasMore());
        adapter.setTransactions(response.getDatedTransactions());

        assertEquals(5, adapter.getCount());
        assertFalse(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(1));
        assertFalse(adapter.isEnabled(3));
        PaymentTransaction rent = (PaymentTransaction) adapter.getItem(1);
        assertEquals("T2", rent.getId());
        assertEquals(PaymentStatus.PENDING, rent.getStatus());
        assertTrue(((PaymentTransaction) adapter.getItem(2)).getHasCheque());
        assertEquals("2026-12-02", ((TextView) adapter.getView(0, null, list).findViewById(R.id.lblHeader)).getText().toString());
        assertEquals("$250.00", ((TextView) adapter.getView(2, null, list).findViewById(R.id.txtAmount)).getText().toString());
    }
}
