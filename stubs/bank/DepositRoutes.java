package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Stand-in for the bank's API server: remote cheque deposits (lanritec.DepositService). */
public class DepositRoutes implements Routes {

    public static class State {
        /** image id -> {Data, ImageId, Side} */
        final Map<String, JsonObject> images = new LinkedHashMap<>();
        public final List<JsonObject> deposits = new ArrayList<>();
    }

    /** The user's deposits, newest first: at the start an accepted one two days ago and a failed one five days ago,
     * each with its front and back images. */
    public static State state(BankServer.User u) {
        return u.store("deposits", () -> {
            State st = new State();
            st.deposits.add(past(st, u, "901", "Accepted", 2, "80.00"));
            st.deposits.add(past(st, u, "900", "Failed", 5, "40.00"));
            return st;
        });
    }

    @lombok.SneakyThrows
    private static JsonObject past(State st, BankServer.User u, String id, String status, int daysAgo, String amount) {
        JsonObject d = new JsonObject();
        d.addProperty("DepositId", id);
        d.addProperty("DepositStatus", status);
        d.add("Account", u.accounts.get(0));
        String date = "/Date(" + LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() + ")/";
        d.addProperty("SubmittedDate", date);
        d.addProperty("ModifiedDate", date);
        d.addProperty("Amount", new BigDecimal(amount));
        for (int side = 1; side <= 2; side++) {
            JsonObject image = new JsonObject();
            image.addProperty("Data", CheckImageRoutes.draw(new BigDecimal(amount).movePointRight(2).longValue(), side));
            image.addProperty("ImageId", id + "-" + side);
            image.addProperty("Side", String.valueOf(side));
            st.images.put(id + "-" + side, image);
        }
        d.addProperty("FrontImageId", id + "-1");
        d.addProperty("RearImageId", id + "-2");
        return d;
    }

    @Override
    public void register(BankServer s) {
        s.route("POST", "/v1/deposits/SendImage", call -> {
            State st = state(call.requireUser());
            JsonObject image = call.body().getAsJsonObject("Image");
            if (image == null || !image.has("Data") || image.get("Data").getAsString().isEmpty()) {
                throw BankServer.error(400, "MissingImage");
            }
            String id = UUID.randomUUID().toString();
            JsonObject stored = image.deepCopy();
            stored.addProperty("ImageId", id);
            st.images.put(id, stored);
            JsonObject o = BankServer.success();
            o.addProperty("ImageId", id);
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/deposits/ValidateDeposit", call -> {
            BankServer.User u = call.requireUser();
            String problem = check(s, u, call.body().getAsJsonObject("Deposit"));
            JsonObject o = BankServer.success();
            if (problem != null) {
                o.addProperty("ResponseCode", problem);
                o.addProperty("AllowDepositRetry", true);
            }
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/deposits/SubmitDeposit", call -> {
            BankServer.User u = call.requireUser();
            State st = state(u);
            JsonObject deposit = call.body().getAsJsonObject("Deposit");
            String problem = check(s, u, deposit);
            for (String side : new String[]{"FrontImageId", "RearImageId"}) {
                if (problem == null && !st.images.containsKey(call.string(side))) {
                    problem = "MissingImage";
                }
            }
            JsonObject o = BankServer.success();
            if (problem != null) {
                o.addProperty("ResponseCode", problem);
                o.addProperty("AllowDepositRetry", true);
                return BankServer.ok(o);
            }
            String id = String.valueOf(1000 + st.deposits.size());
            JsonObject summary = new JsonObject();
            summary.addProperty("DepositId", id);
            summary.addProperty("DepositStatus", "Pending");
            summary.add("Account", s.account(u, deposit.getAsJsonObject("Account").get("Id").getAsString()));
            // dates as the app parses them (DateUtils.parseTimestamp): .NET JSON "/Date(ms)/"
            String today = "/Date(" + LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() + ")/";
            summary.addProperty("SubmittedDate", today);
            summary.addProperty("ModifiedDate", today);
            summary.add("Amount", deposit.get("Amount"));
            summary.addProperty("FrontImageId", call.string("FrontImageId"));
            summary.addProperty("RearImageId", call.string("RearImageId"));
            st.deposits.add(0, summary);
            o.addProperty("DepositId", id);
            o.addProperty("AllowDepositRetry", false);
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/deposits/SearchDeposits", call -> {
            State st = state(call.requireUser());
            String min = call.string("MinDate");
            String max = call.string("MaxDate");
            Map<String, JsonArray> byDate = new LinkedHashMap<>();
            for (JsonObject d : st.deposits) {
                String date = d.get("SubmittedDate").getAsString();
                if ((min == null || min.isEmpty() || millis(date) >= millis(min))
                        && (max == null || max.isEmpty() || millis(date) <= millis(max))) {
                    byDate.computeIfAbsent(date, k -> new JsonArray()).add(d);
                }
            }
            JsonArray list = new JsonArray();
            byDate.forEach((date, deposits) -> {
                JsonObject day = new JsonObject();
                day.addProperty("Date", date);
                day.add("Deposits", deposits);
                list.add(day);
            });
            JsonObject o = BankServer.success();
            o.add("DepositList", list);
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/deposits/RetrieveImage", call -> {
            State st = state(call.requireUser());
            String id = call.string("DepositId");
            for (JsonObject d : st.deposits) {
                if (d.get("DepositId").getAsString().equals(id)) {
                    JsonArray images = new JsonArray();
                    images.add(st.images.get(d.get("FrontImageId").getAsString()));
                    images.add(st.images.get(d.get("RearImageId").getAsString()));
                    JsonObject o = BankServer.success();
                    o.add("Images", images);
                    return BankServer.ok(o);
                }
            }
            throw BankServer.error(404, "UnknownDeposit");
        });
    }

    /** The milliseconds of a "/Date(ms)/" value. */
    static long millis(String date) {
        return Long.parseLong(date.replaceAll("[^0-9-]", ""));
    }

    /** A deposit needs an account of the user and a positive amount. */
    static String check(BankServer s, BankServer.User u, JsonObject deposit) {
        if (deposit == null || !deposit.has("Account") || !deposit.get("Account").isJsonObject()) {
            return "InvalidAccount";
        }
        try {
            s.account(u, deposit.getAsJsonObject("Account").get("Id").getAsString());
        } catch (BankServer.Reply notFound) {
            return "InvalidAccount";
        }
        if (!deposit.has("Amount") || deposit.get("Amount").getAsBigDecimal().compareTo(BigDecimal.ZERO) <= 0) {
            return "InvalidAmount";
        }
        return null;
    }
}
