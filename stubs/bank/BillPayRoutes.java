package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bank's API server: bill pay (view.BillView, POST /v1/billpay/Operation). Keeps each user's
 * billers, their unpaid bills and the payments made; dates are "yyyy-MM-dd'T'HH:mm:ss".
 */
public class BillPayRoutes implements Routes {

    /** Payments per page of GetBillPayments; the next page's token comes back in the Link header as "<token>". */
    public static final int PAGE_SIZE = 10;
    public static final String PAGE_HEADER = "Link";

    /** One user's bill-pay data. */
    public static class Book {
        public final Map<String, JsonObject> billers = new LinkedHashMap<>();
        public final Map<String, JsonObject> bills = new LinkedHashMap<>();
        public final List<JsonObject> payments = new ArrayList<>();
        public final List<LocalDate> holidays = new ArrayList<>();
        public int next = 1;
    }

    public static String dateTime(LocalDate d) {
        return d + "T00:00:00";
    }

    public static LocalDate date(String s) {
        return LocalDateTime.parse(s.length() == 10 ? s + "T00:00:00" : s).toLocalDate();
    }

    public static boolean businessDay(Book b, LocalDate d) {
        return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY && !b.holidays.contains(d);
    }

    /** The first business day from tomorrow. */
    public static LocalDate earliest(Book b, LocalDate today) {
        LocalDate d = today.plusDays(1);
        while (!businessDay(b, d)) {
            d = d.plusDays(1);
        }
        return d;
    }

    static Book book(BankServer.User u) {
        return u.store("billpay", () -> {
            Book b = new Book();
            LocalDate today = LocalDate.now();
            b.holidays.add(LocalDate.of(today.getYear(), 12, 25));
            b.holidays.add(LocalDate.of(today.getYear() + 1, 1, 1));
            biller(b, "B1", "City Water", "WTR-5531", true, today.plusDays(12), "84.20", "20.00");
            biller(b, "B2", "Acme Power", "PWR-1209", false, today.minusDays(3), "212.75", "50.00");
            biller(b, "B3", "Metro Telecom", "TEL-7741", false, null, null, null);
            biller(b, "B4", "1st Street Rent", "RNT-0042", true, null, null, null);
            return b;
        });
    }

    static void biller(Book b, String id, String name, String number, boolean memo, LocalDate due, String amount, String min) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("Name", name);
        o.addProperty("AccountNumber", number);
        o.addProperty("IsMemoEnabled", memo);
        b.billers.put(id, o);
        if (due != null) {
            JsonObject bill = new JsonObject();
            bill.addProperty("Id", "BL" + id);
            bill.addProperty("BillerId", id);
            bill.addProperty("DueDate", dateTime(due));
            bill.addProperty("AmountDue", new BigDecimal(amount));
            bill.addProperty("MinimumAmountDue", new BigDecimal(min));
            bill.addProperty("Balance", amount);
            b.bills.put(bill.get("Id").getAsString(), bill);
        }
    }

    static JsonArray unpaid(Book b, String billerId) {
        JsonArray a = new JsonArray();
        b.bills.values().stream().filter(x -> billerId == null || billerId.equals(x.get("BillerId").getAsString())).forEach(a::add);
        return a;
    }

    static JsonObject payment(Book b, String id) {
        for (JsonObject p : b.payments) {
            if (p.get("Id").getAsString().equals(id)) {
                return p;
            }
        }
        throw BankServer.error(404, "PaymentNotFound");
    }

    /** Checks and writes the payment fields of a submit or update into p. */
    static void fill(BankServer s, BankServer.User u, Book b, BankServer.Call call, JsonObject p) {
        String billerId = call.string("BillerId");
        JsonObject biller = b.billers.get(billerId);
        if (biller == null) {
            throw BankServer.error(400, "BillerNotFound");
        }
        JsonObject from = s.account(u, call.string("FromAccount"));
        BigDecimal amount = call.body().has("Amount") ? call.body().get("Amount").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.signum() <= 0) {
            throw BankServer.error(400, "InvalidAmount");
        }
        LocalDate earliest = earliest(b, LocalDate.now());
        String dateText = call.string("PaymentDate");
        LocalDate date = dateText == null || dateText.isEmpty() ? null : date(dateText);
        if (date == null || date.isBefore(earliest) || !businessDay(b, date)) {
            LocalDate next = date == null || date.isBefore(earliest) ? earliest : date;
            while (!businessDay(b, next)) {
                next = next.plusDays(1);
            }
            JsonObject o = new JsonObject();
            o.addProperty("ResponseCode", "InvalidPaymentDate");
            o.addProperty("NextPaymentDate", dateTime(next));
            throw new BankServer.Reply(400, o.toString());
        }
        p.addProperty("BillerId", billerId);
        p.addProperty("BillerName", biller.get("Name").getAsString());
        p.addProperty("BillerAccountNumber", biller.get("AccountNumber").getAsString());
        p.addProperty("FromAccount", from.get("Id").getAsString());
        p.addProperty("AccountName", from.get("DisplayAccountName").getAsString());
        p.addProperty("AccountType", from.get("Type").getAsString());
        p.addProperty("MaskedAccountNumber", from.get("MaskedAccountNumber").getAsString());
        p.add("Balances", from.get("Balances"));
        p.addProperty("Amount", amount);
        p.addProperty("PaymentDate", dateTime(date));
        for (String f : new String[]{"BillId", "CheckNumber", "Note", "Memo"}) {
            String v = call.string(f);
            if (v != null) {
                p.addProperty(f, v);
            }
        }
        p.addProperty("Status", "Pending");
    }

    @Override
    public void register(BankServer s) {
        s.route("POST", "/v1/billpay/GetBillersWithBills", call -> {
            Book b = book(call.requireUser());
            JsonArray billers = new JsonArray();
            LocalDate today = LocalDate.now();
            for (JsonObject biller : b.billers.values()) {
                JsonObject o = biller.deepCopy();
                JsonArray bills = unpaid(b, biller.get("Id").getAsString());
                o.add("Bills", bills);
                boolean overdue = false;
                for (int i = 0; i < bills.size(); i++) {
                    overdue |= date(bills.get(i).getAsJsonObject().get("DueDate").getAsString()).isBefore(today);
                }
                o.addProperty("HasOverdueBills", overdue);
                o.addProperty("EarliestPaymentDate", dateTime(earliest(b, today)));
                billers.add(o);
            }
            JsonObject o = BankServer.success();
            o.add("Billers", billers);
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/billpay/GetBills", call -> {
            JsonObject o = BankServer.success();
            o.add("Bills", unpaid(book(call.requireUser()), null));
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/billpay/GetHolidays", call -> {
            Book b = book(call.requireUser());
            JsonArray days = new JsonArray();
            b.holidays.forEach(d -> days.add(dateTime(d)));
            JsonObject o = BankServer.success();
            o.add("HolidayDates", days);
            o.addProperty("CurrentDate", dateTime(LocalDate.now()));
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/billpay/GetBillPayments", call -> {
            Book b = book(call.requireUser());
            String token = call.query("token");
            int from = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
            List<JsonObject> all = new ArrayList<>(b.payments);
            all.sort((x, y) -> y.get("PaymentDate").getAsString().compareTo(x.get("PaymentDate").getAsString()));
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
                JsonObject p = all.get(i);
                JsonObject row = new JsonObject();
                for (String f : new String[]{"Id", "BillerName", "BillerAccountNumber", "Amount", "PaymentDate", "Status"}) {
                    row.add(f, p.get(f));
                }
                page.add(row);
            }
            JsonObject o = BankServer.success();
            o.add("BillPayments", page);
            BankServer.Reply reply = BankServer.ok(o);
            if (from + PAGE_SIZE < all.size()) {
                reply.header(PAGE_HEADER, "<" + (from + PAGE_SIZE) + ">");
            }
            return reply;
        });
        s.route("POST", "/v1/billpay/GetBillPayment", call -> {
            Book b = book(call.requireUser());
            JsonObject o = BankServer.success();
            JsonObject approval = ApprovalRoutes.billPayment(call.requireUser(), call.string("paymentId"));
            JsonObject p = (approval != null ? approval : payment(b, call.string("paymentId"))).deepCopy();
            // the detail's date is read as a date (ISO 8601, with its zone), the list's as text
            p.addProperty("PaymentDate", p.get("PaymentDate").getAsString() + "Z");
            o.add("BillPayment", p);
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/billpay/DeleteBillPayment/{id}", call -> {
            Book b = book(call.requireUser());
            JsonObject p = payment(b, call.param("id"));
            if (!"Pending".equals(p.get("Status").getAsString()) && !"Unapproved".equals(p.get("Status").getAsString())) {
                throw BankServer.error(400, "PaymentNotEditable");
            }
            b.payments.remove(p);
            return BankServer.ok(BankServer.success());
        });
        s.route("POST", "/v1/billpay/SubmitBillPayment", call -> {
            BankServer.User u = call.requireUser();
            Book b = book(u);
            JsonObject p = new JsonObject();
            synchronized (b) {
                fill(s, u, b, call, p);
                p.addProperty("Id", "P" + b.next);
                p.addProperty("ConfirmationNumber", "C" + (100000 + b.next));
                b.next++;
                b.payments.add(p);
                if (p.has("BillId")) {
                    b.bills.remove(p.get("BillId").getAsString());
                }
            }
            JsonObject o = BankServer.success();
            o.add("Id", p.get("Id"));
            o.add("ConfirmationNumber", p.get("ConfirmationNumber"));
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/billpay/UpdateBillPayment/{id}", call -> {
            BankServer.User u = call.requireUser();
            Book b = book(u);
            JsonObject p = payment(b, call.param("id"));
            if (!"Pending".equals(p.get("Status").getAsString()) && !"Unapproved".equals(p.get("Status").getAsString())) {
                throw BankServer.error(400, "PaymentNotEditable");
            }
            fill(s, u, b, call, p);
            JsonObject o = BankServer.success();
            o.add("Id", p.get("Id"));
            o.add("ConfirmationNumber", p.get("ConfirmationNumber"));
            return BankServer.ok(o);
        });
    }
}
