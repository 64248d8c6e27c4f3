package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the bank's API server: accounts and their transactions (app.accounts2.AccountApi). */
public class AccountRoutes implements Routes {

    /** The made-up user "manyuser" (password Test#1234): 23 accounts and 25 transactions on its first, more than a page of each. */
    static void manyUser(BankServer s) {
        BankServer.User t = s.users.get("testuser");
        BankServer.User u = new BankServer.User("manyuser", t.password, null, t.scopes);
        for (int i = 1; i <= 23; i++) {
            JsonObject a = t.accounts.get(0).deepCopy();
            a.addProperty("Id", String.valueOf(2000 + i));
            a.addProperty("DisplayAccountName", "Account " + i);
            a.addProperty("Name", "Account " + i);
            a.addProperty("MaskedAccountNumber", "******" + (2000 + i));
            u.accounts.add(a);
        }
        for (int i = 1; i <= 25; i++) {
            s.transaction(u, "2001", String.format("2026-11-%02d", i), "Payment " + i, "-" + i + ".00", "Posted");
        }
        s.users.put(u.username, u);
    }

    @Override
    public void register(BankServer s) {
        manyUser(s);
        s.route("POST", "/v1/accounts/AccountQuery", call -> {
            BankServer.User u = call.requireUser();
            JsonObject o = BankServer.success();
            // Criteria: the account types asked for (an alert's AccountTypes); none means every account
            JsonArray criteria = call.body().get("Criteria") instanceof JsonArray ? call.body().getAsJsonArray("Criteria") : new JsonArray();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : s.accounts(u)) {
                if (criteria.isEmpty() || criteria.contains(a.get("Type"))) {
                    all.add(a);
                }
            }
            JsonArray accounts = new JsonArray();
            page(all, call).forEach(accounts::add);
            o.add("Accounts", accounts);
            o.addProperty("HasMore", hasMore(all.size(), call));
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/accounts/TransactionQuery", call -> {
            BankServer.User u = call.requireUser();
            String accountId = call.string("AccountId");
            s.account(u, accountId);
            String filter = call.string("Filter");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject t : u.transactions.getOrDefault(accountId, List.of())) {
                if (filter == null || filter.isEmpty() || filter.equalsIgnoreCase("All")
                        || filter.equalsIgnoreCase(t.get("Status").getAsString())) {
                    all.add(t);
                }
            }
            Map<String, JsonArray> byDate = new LinkedHashMap<>();
            for (JsonObject t : page(all, call)) {
                byDate.computeIfAbsent(t.get("Date").getAsString(), d -> new JsonArray()).add(t);
            }
            JsonArray dated = new JsonArray();
            byDate.forEach((date, list) -> {
                JsonObject d = new JsonObject();
                d.addProperty("Date", date);
                d.add("Transactions", list);
                dated.add(d);
            });
            JsonObject o = BankServer.success();
            o.add("DatedTransactions", dated);
            o.addProperty("HasMore", hasMore(all.size(), call));
            return BankServer.ok(o);
        });
    }

    /** Page is 1-based; PageSize 0 means everything. */
    static <T> List<T> page(List<T> all, BankServer.Call call) {
        int size = call.body().has("PageSize") ? call.body().get("PageSize").getAsInt() : 0;
        if (size <= 0) {
            return all;
        }
        int page = Math.max(1, call.body().has("Page") ? call.body().get("Page").getAsInt() : 1);
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static boolean hasMore(int total, BankServer.Call call) {
        int size = call.body().has("PageSize") ? call.body().get("PageSize").getAsInt() : 0;
        int page = Math.max(1, call.body().has("Page") ? call.body().get("Page").getAsInt() : 1);
        return size > 0 && page * size < total;
    }
}
