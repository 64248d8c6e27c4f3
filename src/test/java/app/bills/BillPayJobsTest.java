package app.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannedString;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import app.start.Screens;
import app.auth2.SessionProvider;
import app.billing.AccountBundle;
import app.billing.BillPresenter;
import app.codec.JsonDeserializer;
import app.di.ServiceLocator;
import app.eventbus.EventBus;
import app.events.AmountInputFilter;
import app.model.Bill;
import app.model.BillSummary;
import app.model.NamedTyped;
import app.util.PaymentDates;
import bank.BankServer;
import providers.FourthProvider;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BillPayJobsTest {

    static String day(LocalDate d) {
        return d + "T00:00:00";
    }

    static Calendar gmt(LocalDate d) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.setTimeInMillis(d.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
        return c;
    }

    static BillSummary biller(String name) throws Exception {
        return new JsonDeserializer().deserialize("{\"Name\":\"" + name + "\"}", BillSummary.class);
    }

    @Test
    public void thePayDateIsTheLastBusinessDayOnOrBeforeTheDueDateElseTheEarliestDate() throws Exception {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate sunday = today.plusDays(3);
        while (sunday.getDayOfWeek() != DayOfWeek.SUNDAY) {
            sunday = sunday.plusDays(1);
        }
        LocalDate earliest = today.plusDays(1);
        BillSummary summary = new JsonDeserializer().deserialize("{\"EarliestPaymentDate\":\"" + day(earliest) + "\"}", BillSummary.class);
        Bill dueSunday = new JsonDeserializer().deserialize("{\"DueDate\":\"" + day(sunday) + "\"}", Bill.class);
        Date now = new Date();
        ArrayList<Calendar> holidays = new ArrayList<>();

        assertEquals(gmt(sunday.minusDays(2)).getTime(), PaymentDates.findPaymentDate(dueSunday, summary, now, holidays));
        holidays.add(gmt(sunday.minusDays(2)));      // the Friday is a holiday: Thursday
        assertEquals(gmt(sunday.minusDays(3)).getTime(), PaymentDates.findPaymentDate(dueSunday, summary, now, holidays));

        Bill overdue = new JsonDeserializer().deserialize("{\"DueDate\":\"" + day(today.minusDays(2)) + "\"}", Bill.class);
        assertEquals(gmt(earliest).getTime(), PaymentDates.findPaymentDate(overdue, summary, now, holidays));
        assertEquals(gmt(earliest).getTime(), PaymentDates.findPaymentDate(null, summary, now, holidays));
    }

    @Test
    public void anAmountKeepsItsWholeDigitAndDecimalLimitsAndACheckNumberItsLength() {
        AmountInputFilter amount = new AmountInputFilter(2, 5, false);
        SpannedString typed = new SpannedString("12345.6");
        assertNull(amount.filter("7", 0, 1, typed, 7, 7));            // 12345.67
        assertEquals("", amount.filter("8", 0, 1, new SpannedString("12345.67"), 8, 8).toString());
        assertEquals("", amount.filter("9", 0, 1, new SpannedString("12345"), 5, 5).toString());
        assertEquals("", amount.filter("-", 0, 1, new SpannedString(""), 0, 0).toString());
        AmountInputFilter check = new AmountInputFilter(4);
        assertNull(check.filter("4", 0, 1, new SpannedString("123"), 3, 3));
        assertEquals("", check.filter("5", 0, 1, new SpannedString("1234"), 4, 4).toString());
    }

    @Test
    public void billersAreSortedUnderTheirInitialWithSymbolsAndDigitsLastAndEveryLetterIndexed() throws Exception {
        BillPresenter presenter = new BillPresenter();
        List<BillSummary> billers = new ArrayList<>(Arrays.asList(biller("city Water"), biller("1st Rent"),
                biller("Acme"), biller("Cable Co"), biller("Zeta")));
        presenter.sortBillers(billers);
        List<NamedTyped> groups = presenter.groupByInitial(billers);
        StringBuilder names = new StringBuilder();
        for (NamedTyped item : groups) {
            names.append(item.getName()).append('|');
        }
        assertEquals("A|Acme|C|Cable Co|city Water|Z|Zeta|#|1st Rent|", names.toString());
        Map<String, Integer> index = presenter.buildLetterIndex(groups);
        assertEquals(Integer.valueOf(0), index.get("A"));
        assertEquals(Integer.valueOf(0), index.get("B"));   // no B: the header before it
        assertEquals(Integer.valueOf(2), index.get("C"));
        assertEquals(Integer.valueOf(2), index.get("Y"));
        assertEquals(Integer.valueOf(5), index.get("Z"));
        assertEquals(Integer.valueOf(7), index.get("#"));
        assertEquals(27, index.size());
    }

    final List<Object> events = new ArrayList<>();
    AccountBundle bundle;
    final BillPresenter.BillResultCallback callback = result -> bundle = result;   // the screen: held strongly

    @Subscribe
    public void on(FourthProvider e) {
        events.add(e);
    }

    @Test
    public void thePayScreensBillersComeFromTheServerGroupedWithTheirBills() throws Exception {
        BankServer server = Screens.useBank(new BankServer().start());
        try {
            ServiceLocator.getService(SessionProvider.class).setAuthToken("bearer " + server.issueToken(server.users.get("testuser")));
            ServiceLocator.getService(EventBus.class).register(this);
            BillPresenter presenter = ServiceLocator.getService(BillPresenter.class);
            presenter.withBillResult(callback);
            FourthProvider answer = null;
            for (long end = System.currentTimeMillis() + 10000; answer == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
                answer = events.isEmpty() ? null : (FourthProvider) events.get(0);
            }
            assertNotNull("no billers; server saw " + server.log, answer);
            assertTrue(answer.isSuccessful());
            assertTrue(server.log.contains("POST /v1/billpay/GetBillersWithBills"));

            presenter.loadBillersAsync(answer.getData().billers, callback);
            for (long end = System.currentTimeMillis() + 10000; bundle == null; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    fail("the billers were not grouped");
                }
            }
            assertEquals(8, bundle.getAccounts().size());       // A, C, M and # headers, four billers
            assertEquals("Acme Power", bundle.getAccounts().get(1).getName());
            assertEquals(4, bundle.getMaxCount());
            assertTrue(bundle.getTypes().size() >= 2);          // the two unpaid bills, under their due-date rows
            presenter.withBillResult(result -> assertTrue(result == bundle));   // kept: no second call
        } finally {
            ServiceLocator.getService(EventBus.class).unregister(this);
            server.stop();
        }
    }
}
