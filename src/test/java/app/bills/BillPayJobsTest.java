package app.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;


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

import app.billing.BillPresenter;
import app.codec.JsonDeserializer;
import app.events.AmountInputFilter;
import app.model.Bill;
import app.model.BillSummary;
import app.model.NamedTyped;
import app.util.PaymentDates;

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
}
