package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the bank's API server: transfers (app.api2.PaymentApi) -- internal transfers by template (v1, with a
 * security challenge above a limit), ACH transfers (templates, dates, begin, confirm with the duplicate warning,
 * cancel) and wire transfers (templates, dates, begin, confirm, refused after the day's cut-off time).
 * Money moves between the user's accounts as the transfers are confirmed.
 */
public class TransferRoutes implements Routes {
    /** Date-time format of the transfer dates the server sends (the app's DateUtils.longFormat). */
    public static String dateFormat = "yyyy-MM-dd'T'HH:mm:ss";
    /** Internal transfers above this amount need the answer to a challenge. */
    public static BigDecimal challengeLimit = new BigDecimal("10000");
    /** Wires for today are refused after this time of day. */
    public static LocalTime wireCutOff = LocalTime.of(16, 0);
    /** The server's clock: the day that the business days start from and that the wire cut-off applies to. */
    public static Clock clock = Clock.systemDefaultZone();

    private final AtomicInteger sequence = new AtomicInteger(1000);

    @Override
    public void register(BankServer s) {
        // internal transfers (v1)
        s.route("POST", "/v1/transfers/InternalTransferTemplateListQuery", call -> {
            List<JsonObject> all = internalTemplates(s, call.requireUser());
            JsonObject o = BankServer.success();
            JsonArray list = new JsonArray();
            AccountRoutes.page(all, call).forEach(list::add);
            o.add("TemplateList", list);
            o.addProperty("HasMore", AccountRoutes.hasMore(all.size(), call));
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/transfers/GetInternalTransferTemplate", call -> {
            JsonObject t = find(internalTemplates(s, call.requireUser()), call.string("InternalTransferTemplateId"));
            if (t == null) {
                return BankServer.ok(code("TemplateNotFound"));
            }
            JsonObject o = BankServer.success();
            o.add("InternalTransferTemplate", t);
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/transfers/SubmitInternalTransfer", call -> {
            BankServer.User u = call.requireUser();
            JsonObject t = find(internalTemplates(s, u), call.string("InternalTransferTemplateId"));
            JsonObject transfer = call.body().getAsJsonObject("InternalTransfer");
            String refused = checkInternal(s, u, t, transfer);
            if (refused != null) {
                JsonObject o = code("Error");
                o.addProperty("Message", refused);
                return BankServer.ok(o);
            }
            if (new BigDecimal(transfer.get("Amount").getAsString()).compareTo(challengeLimit) > 0) {
                String id = "CH" + sequence.incrementAndGet();
                u.store("pendingChallenges", LinkedHashMap<String, JsonObject>::new).put(id, transfer);
                JsonObject challenge = new JsonObject();
                challenge.addProperty("Code", id);
                challenge.addProperty("Description", "Enter the security code sent to your device to approve this transfer.");
                JsonObject type = new JsonObject();
                type.addProperty("Code", "OTP");
                type.addProperty("Name", "Security code");
                challenge.add("ChallengeType", type);
                JsonObject o = code("ChallengeRequired");
                o.add("Challenge", challenge);
                return BankServer.ok(o);
            }
            return BankServer.ok(performInternal(s, u, transfer));
        });
        s.route("POST", "/v1/transfers/AnswerChallenge", call -> {
            BankServer.User u = call.requireUser();
            JsonObject answer = call.body().getAsJsonObject("ChallengeAnswer");
            Map<String, JsonObject> pending = u.store("pendingChallenges", LinkedHashMap<String, JsonObject>::new);
            String id = answer == null ? null : string(answer, "Code");
            JsonObject transfer = id == null ? null : pending.get(id);
            if (transfer == null) {
                return BankServer.ok(code("Error"));
            }
            if (!(u.mfaCode == null ? "123456" : u.mfaCode).equals(string(answer, "Answer"))) {
                return BankServer.ok(code("WrongAnswer"));
            }
            pending.remove(id);
            return BankServer.ok(performInternal(s, u, transfer));
        });

        // ACH (v2)
        s.route("GET", "/v2/ach/templates", call -> items(achTemplates(s, call.requireUser())));
        s.route("GET", "/v2/ach/dates", call -> {
            call.requireUser();
            return BankServer.ok(schedule(null, 1, 60));
        });
        s.route("POST", "/v2/ach", call -> {
            BankServer.User u = call.requireUser();
            JsonObject t = find(achTemplates(s, u), call.string("TemplateId"));
            if (t == null) {
                throw BankServer.error(400, "TemplateNotFound");
            }
            String refused = checkAmount(t.getAsJsonObject("Properties").getAsJsonObject("Amount"), call.string("Amount"));
            if (refused != null) {
                throw BankServer.error(400, refused);
            }
            JsonObject record = record(s, u, "ACH" + sequence.incrementAndGet(), t, "1001", call.string("Amount"),
                    call.string("Date"), call.string("Note"));
            achTransfers(u).put(record.get("Id").getAsString(), record);
            return BankServer.ok(record);
        });
        s.route("PUT", "/v2/ach/{id}", call -> {
            BankServer.User u = call.requireUser();
            JsonObject record = achTransfers(u).get(call.param("id"));
            if (record == null || !"Pending".equals(string(record, "Status"))) {
                throw BankServer.error(404, "TransferNotFound");
            }
            JsonElement duplicate = call.body().get("IsDuplicate");
            if (duplicate == null || duplicate.isJsonNull() || !duplicate.getAsBoolean()) {
                JsonArray previous = new JsonArray();
                for (JsonObject other : achTransfers(u).values()) {
                    if ("Submitted".equals(string(other, "Status")) && other.get("TemplateId").equals(record.get("TemplateId"))
                            && other.get("Amount").getAsBigDecimal().compareTo(record.get("Amount").getAsBigDecimal()) == 0) {
                        JsonObject info = new JsonObject();
                        info.addProperty("TransferName", string(other, "TemplateName"));
                        info.addProperty("DateSubmitted", string(other, "DateSubmitted"));
                        info.addProperty("SubmittedBy", u.username);
                        previous.add(info);
                    }
                }
                if (previous.size() > 0) {
                    JsonObject o = code("DuplicateTransfer");
                    o.addProperty("IsDuplicate", true);
                    o.add("DuplicateTransfers", previous);
                    o.addProperty("TemplateName", string(record, "TemplateName"));
                    return new BankServer.Reply(400, o.toString());
                }
            }
            return BankServer.ok(submit(s, u, record));
        });
        s.route("DELETE", "/v2/ach/{id}", call -> {
            JsonObject record = achTransfers(call.requireUser()).get(call.param("id"));
            if (record == null || !"Pending".equals(string(record, "Status"))) {
                throw BankServer.error(404, "TransferNotFound");
            }
            record.addProperty("Status", "Cancelled");
            return BankServer.empty();
        });

        // wires (v2)
        s.route("GET", "/v2/wires/templates", call -> items(wireTemplates(s, call.requireUser())));
        s.route("GET", "/v2/wires/dates", call -> {
            call.requireUser();
            JsonObject o = new JsonObject();
            JsonArray items = new JsonArray();
            items.add(schedule("Domestic", 0, 30));
            items.add(schedule("International", 2, 30));
            o.add("Items", items);
            return BankServer.ok(o);
        });
        s.route("POST", "/v2/wires/templates/details", call -> {
            BankServer.User u = call.requireUser();
            JsonObject t = find(wireTemplates(s, u), call.string("Id"));
            if (t == null) {
                throw BankServer.error(400, "TemplateNotFound");
            }
            String refused = checkAmount(t.getAsJsonObject("Properties").getAsJsonObject("Amount"), call.string("Amount"));
            if (refused != null) {
                throw BankServer.error(400, refused);
            }
            JsonObject record = record(s, u, "WIRE" + sequence.incrementAndGet(), t, "1001", call.string("Amount"),
                    call.string("Date"), null);
            JsonArray properties = new JsonArray();
            JsonObject type = new JsonObject();
            type.addProperty("Position", 1);
            type.addProperty("Label", "Wire Type");
            type.addProperty("Value", t.getAsJsonObject("Properties").getAsJsonObject("TransferType").get("TransferType").getAsString());
            properties.add(type);
            record.add("Properties", properties);
            wireTransfers(u).put(string(t, "Id"), record);
            return BankServer.ok(record);
        });
        s.route("POST", "/v2/wires", call -> {
            BankServer.User u = call.requireUser();
            JsonObject record = wireTransfers(u).get(call.query("templateId"));
            if (record == null || !"Pending".equals(string(record, "Status"))) {
                throw BankServer.error(400, "TransferNotFound");
            }
            Date date = parse(call.string("Date"));
            if (date != null && isToday(date) && LocalTime.now(clock).isAfter(wireCutOff)) {
                throw BankServer.error(400, "AfterCutOffTime");
            }
            record.addProperty("Amount", new BigDecimal(call.string("Amount")));
            return BankServer.ok(submit(s, u, record));
        });
    }

    /** The user's loan account (kept here: only internal transfer templates reach it). */
    private static JsonObject loan(BankServer.User u) {
        return u.store("loanAccount", () -> {
            JsonObject loan = new JsonObject();
            loan.addProperty("Id", "2001");
            loan.addProperty("DisplayAccountName", "Equipment Loan");
            loan.addProperty("Name", "Equipment Loan");
            loan.addProperty("MaskedAccountNumber", "******2001");
            loan.addProperty("Type", "Loan");
            loan.addProperty("IsLoan", true);
            loan.addProperty("CanMakeAllLoanTransfer", true);
            BankServer.setBalance(loan, new BigDecimal("25000.00"));
            return loan;
        });
    }

    private static JsonObject account(BankServer s, BankServer.User u, String id) {
        return "2001".equals(id) ? loan(u) : s.account(u, id);
    }

    private static JsonObject code(String responseCode) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", responseCode);
        return o;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject find(List<JsonObject> templates, String id) {
        for (JsonObject t : templates) {
            if (t.get("Id").getAsString().equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static BankServer.Reply items(List<JsonObject> list) {
        JsonObject o = new JsonObject();
        JsonArray items = new JsonArray();
        list.forEach(items::add);
        o.add("Items", items);
        return BankServer.ok(o);
    }

    private static String format(Date date) {
        SimpleDateFormat f = new SimpleDateFormat(dateFormat);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        // the wire confirmation sends the app's DateUtils.zoneFormat ("MMMM d, yyyy")
        for (String format : new String[]{dateFormat, "MMMM d, yyyy"}) {
            SimpleDateFormat f = new SimpleDateFormat(format, java.util.Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return f.parse(date);
            } catch (java.text.ParseException e) {
                // the next format
            }
        }
        return null;
    }

    private static boolean isToday(Date date) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.setTimeInMillis(clock.millis());
        int today = c.get(Calendar.DAY_OF_YEAR);
        int year = c.get(Calendar.YEAR);
        c.setTime(date);
        return c.get(Calendar.DAY_OF_YEAR) == today && c.get(Calendar.YEAR) == year;
    }

    /** The next business days from today: the earliest date after {@code lead} business days, weekends excluded. */
    private static JsonObject schedule(String type, int lead, int period) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.setTimeInMillis(clock.millis());
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        JsonArray excluded = new JsonArray();
        Calendar start = null;
        for (int day = 0; day < period; day++) {
            int weekday = c.get(Calendar.DAY_OF_WEEK);
            if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) {
                excluded.add(format(c.getTime()));
            } else if (lead-- <= 0 && start == null) {
                start = (Calendar) c.clone();
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject o = new JsonObject();
        if (type != null) {
            o.addProperty("Name", type);
        }
        o.addProperty("StartDate", format(start.getTime()));
        o.add("ExclusionDates", excluded);
        o.addProperty("Period", period / 30);
        return o;
    }

    private static JsonObject amount(String min, String max) {
        JsonObject a = new JsonObject();
        a.addProperty("MinAmount", new BigDecimal(min));
        a.addProperty("MaxAmount", new BigDecimal(max));
        return a;
    }

    private static String checkAmount(JsonObject limits, String value) {
        BigDecimal amount = value == null ? BigDecimal.ZERO : new BigDecimal(value);
        if (amount.signum() <= 0 || amount.compareTo(limits.get("MinAmount").getAsBigDecimal()) < 0) {
            return "AmountBelowMinimum";
        }
        return amount.compareTo(limits.get("MaxAmount").getAsBigDecimal()) > 0 ? "AmountAboveMaximum" : null;
    }

    private List<JsonObject> internalTemplates(BankServer s, BankServer.User u) {
        return u.store("internalTemplates", () -> {
            List<JsonObject> list = new ArrayList<>();
            list.add(internal(s, u, "IT1", "Operating to Savings", "1003", "1002", false, false, "1", "5000", null));
            list.add(internal(s, u, "IT2", "Between Accounts", null, null, true, true, "0.01", "50000", null));
            list.add(internal(s, u, "IT3", "Equipment Loan Payment", "1001", "2001", true, false, "100", "20000", "50"));
            return list;
        });
    }

    private static JsonObject internal(BankServer s, BankServer.User u, String id, String name, String from, String to,
                                       boolean changeFrom, boolean changeTo, String min, String max, String step) {
        JsonObject t = new JsonObject();
        t.addProperty("Id", id);
        t.addProperty("Name", name);
        if (from != null) {
            t.add("FromAccount", account(s, u, from));
        }
        if (to != null) {
            t.add("ToAccount", account(s, u, to));
        }
        t.addProperty("CanChangeFromAccount", changeFrom);
        t.addProperty("CanChangeToAccount", changeTo);
        t.addProperty("MinTransferAmount", new BigDecimal(min));
        t.addProperty("MaxTransferAmount", new BigDecimal(max));
        if (step != null) {
            t.addProperty("TransferStepAmount", new BigDecimal(step));
        }
        return t;
    }

    /** Why an internal transfer is refused (a v1 ResponseCode), or null. */
    private static String checkInternal(BankServer s, BankServer.User u, JsonObject template, JsonObject transfer) {
        if (template == null || transfer == null) {
            return "TemplateNotFound";
        }
        String from = string(transfer, "FromAccountId");
        String to = string(transfer, "ToAccountId");
        if (from == null || to == null || from.equals(to)) {
            return "InvalidAccount";
        }
        if (!template.get("CanChangeFromAccount").getAsBoolean() && !from.equals(string(template.getAsJsonObject("FromAccount"), "Id"))
                || !template.get("CanChangeToAccount").getAsBoolean() && !to.equals(string(template.getAsJsonObject("ToAccount"), "Id"))) {
            return "InvalidAccount";
        }
        JsonObject toAccount = account(s, u, to);
        s.account(u, from);
        if (toAccount.has("IsLoan") && string(transfer, "LoanPaymentType") == null) {
            return "LoanPaymentTypeRequired";
        }
        JsonObject limits = new JsonObject();
        limits.add("MinAmount", template.get("MinTransferAmount"));
        limits.add("MaxAmount", template.get("MaxTransferAmount"));
        String refused = checkAmount(limits, string(transfer, "Amount"));
        if (refused == null && template.has("TransferStepAmount")
                && new BigDecimal(string(transfer, "Amount")).remainder(template.get("TransferStepAmount").getAsBigDecimal()).signum() != 0) {
            refused = "AmountNotMultiple";
        }
        return refused;
    }

    private JsonObject performInternal(BankServer s, BankServer.User u, JsonObject transfer) {
        String to = string(transfer, "ToAccountId");
        BigDecimal amount = new BigDecimal(string(transfer, "Amount"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String memo = string(transfer, "Memo") == null ? "Internal transfer" : string(transfer, "Memo");
        JsonObject toAccount = account(s, u, to);
        if (toAccount.has("IsLoan")) {
            s.move(u, string(transfer, "FromAccountId"), null, amount, today, memo);
            BankServer.setBalance(toAccount, BankServer.balance(toAccount).subtract(amount));
            s.transaction(u, to, today, memo + " (" + string(transfer, "LoanPaymentType") + ")", amount.negate().toPlainString(), "Posted");
        } else {
            s.move(u, string(transfer, "FromAccountId"), to, amount, today, memo);
        }
        JsonObject o = BankServer.success();
        o.addProperty("ConfirmationNumber", "IT" + sequence.incrementAndGet());
        o.addProperty("Date", format(new Date()));
        o.addProperty("Message", "Transfer complete");
        return o;
    }

    private List<JsonObject> achTemplates(BankServer s, BankServer.User u) {
        return u.store("achTemplates", () -> {
            List<JsonObject> list = new ArrayList<>();
            list.add(template("ACH1", "Payroll", amount("1", "50000"), null));
            list.add(template("ACH2", "Vendor Payment", amount("250", "250"), null));
            return list;
        });
    }

    private List<JsonObject> wireTemplates(BankServer s, BankServer.User u) {
        return u.store("wireTemplates", () -> {
            List<JsonObject> list = new ArrayList<>();
            list.add(template("W1", "Supplier Wire", amount("100", "100000"), "Default"));
            list.add(template("W2", "Overseas Supplier", amount("500", "250000"), "International"));
            return list;
        });
    }

    private static JsonObject template(String id, String name, JsonObject amount, String wireType) {
        JsonObject t = new JsonObject();
        t.addProperty("Id", id);
        t.addProperty("Name", name);
        JsonObject properties = new JsonObject();
        properties.add("Amount", amount);
        if (wireType != null) {
            JsonObject type = new JsonObject();
            type.addProperty("TransferType", wireType);
            properties.add("TransferType", type);
        }
        t.add("Properties", properties);
        return t;
    }

    private static Map<String, JsonObject> achTransfers(BankServer.User u) {
        return u.store("achTransfers", LinkedHashMap<String, JsonObject>::new);
    }

    private static Map<String, JsonObject> wireTransfers(BankServer.User u) {
        return u.store("wireTransfers", LinkedHashMap<String, JsonObject>::new);
    }

    /** A transfer begun from a template, waiting for confirmation (TransferRecord). */
    private static JsonObject record(BankServer s, BankServer.User u, String id, JsonObject template, String fromId,
                                     String amount, String date, String note) {
        JsonObject from = s.account(u, fromId);
        JsonObject r = new JsonObject();
        r.addProperty("Id", id);
        r.addProperty("TemplateId", string(template, "Id"));
        r.addProperty("TemplateName", string(template, "Name"));
        JsonObject account = new JsonObject();
        account.addProperty("AccountNumber", string(from, "MaskedAccountNumber"));
        account.addProperty("DisplayName", string(from, "DisplayAccountName"));
        r.add("From", account);
        r.addProperty("FromAccountId", fromId);
        r.addProperty("Amount", new BigDecimal(amount));
        r.addProperty("Date", date);
        r.addProperty("Status", "Pending");
        if (note != null) {
            r.addProperty("Note", note);
        }
        return r;
    }

    /** Confirms a pending ACH or wire: the money leaves the funding account (TransferConfirmation). */
    private JsonObject submit(BankServer s, BankServer.User u, JsonObject record) {
        BigDecimal amount = record.get("Amount").getAsBigDecimal();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        s.move(u, string(record, "FromAccountId"), null, amount, today, string(record, "TemplateName"));
        record.addProperty("Status", "Submitted");
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("GMT"));
        record.addProperty("DateSubmitted", iso.format(new Date()));
        JsonObject o = new JsonObject();
        o.addProperty("Status", "Submitted");
        o.addProperty("TemplateName", string(record, "TemplateName"));
        o.addProperty("ConfirmationNumber", "C" + sequence.incrementAndGet());
        return o;
    }
}
