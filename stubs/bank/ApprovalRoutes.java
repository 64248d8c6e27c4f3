package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in routes of the bank's approvals service (business banking: items waiting for the user's approval or
 * release, by category), called through bridge.EventBridge / bridge.ApprovalApi.
 * Each user gets his own pending approvals; approving, declining, releasing, paying or returning one takes it
 * off the list the way the bank would, checked against the item's entitlements and return reasons.
 */
public class ApprovalRoutes implements Routes {

    @Override
    public void register(BankServer s) {
        s.route("POST", "/v1/approvals/GetApprovalCount", call -> {
            List<JsonObject> items = approvals(call.requireUser());
            JsonObject o = BankServer.success();
            o.addProperty("Count", items.size());
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/approvals/GetApprovals", call -> {
            List<JsonObject> items = approvals(call.requireUser());
            JsonObject o = BankServer.success();
            o.add("CategorizedApprovals", groups(items, false));
            o.add("CategorizedReleases", groups(items, true));
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/approvals/GetApprovalDetails", call -> {
            JsonObject item = find(call.requireUser(), call.string("Category"), call.string("Id"));
            JsonObject details;
            if (item == null) {
                details = new JsonObject();
                details.addProperty("ResponseCode", "ApprovalNotFound");
            } else {
                details = item.deepCopy();
                details.addProperty("ResponseCode", "Success");
                item.addProperty("Locked", true);
            }
            JsonObject o = new JsonObject();
            o.add("ApprovalDetails", details);
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/approvals/ManageApproval", call -> {
            BankServer.User user = call.requireUser();
            String code = act(user, call.body().get("IsApproved").getAsBoolean(), call.string("Category"),
                    call.string("Id"), call.string("ApprovalType"), call.string("ReturnCode"));
            return BankServer.ok(result(code));
        });
        s.route("POST", "/v1/approvals/ManageApprovals", call -> {
            BankServer.User user = call.requireUser();
            String code = "Success";
            for (JsonElement id : call.body().getAsJsonArray("Ids")) {
                String c = act(user, call.body().get("IsApproved").getAsBoolean(), call.string("Category"),
                        id.getAsString(), null, call.string("ReturnCode"));
                if (!c.equals("Success")) {
                    code = c;
                }
            }
            return BankServer.ok(result(code));
        });
        s.route("POST", "/v1/approvals/UnlockApproval", call -> {
            JsonObject item = find(call.requireUser(), call.string("Category"), call.string("Id"));
            if (item != null) {
                item.remove("Locked");
            }
            return BankServer.ok(result(item == null ? "ApprovalNotFound" : "Success"));
        });
    }

    static JsonObject result(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", code);
        return o;
    }

    /** The decisions taken, in order: {Id, Category, IsApproved, ApprovalType, ReturnCode}. */
    public static List<JsonObject> decided(BankServer.User user) {
        return user.store("approvalsDecided", ArrayList::new);
    }

    /** The payment of a bill-payment approval (GetBillPayment finds it), or null. */
    static JsonObject billPayment(BankServer.User user, String id) {
        for (JsonObject item : approvals(user)) {
            if (item.get("Id").getAsString().equals(id) && item.has("BillPayment")) {
                return item.getAsJsonObject("BillPayment");
            }
        }
        return null;
    }

    /**
     * Applies an action to one approval; returns the response code. Without an action (a bulk one) an approval
     * takes the item's own approving entitlement.
     */
    static String act(BankServer.User user, boolean approved, String category, String id, String action,
                      String returnCode) {
        JsonObject item = find(user, category, id);
        if (item == null) {
            return "ApprovalNotFound";
        }
        List<String> entitlements = new ArrayList<>();
        for (JsonElement e : item.getAsJsonArray("ApprovalEntitlements")) {
            entitlements.add(e.getAsJsonObject().get("Name").getAsString());
        }
        if (!approved && "PositivePayReview".equals(category)) {
            boolean known = false;
            for (JsonElement r : item.getAsJsonArray("ApprovalReturnReasons")) {
                known |= r.getAsJsonObject().get("ReturnCode").getAsString().equals(returnCode);
            }
            if (!known) {
                return "InvalidReturnReason";
            }
        } else if (approved && action == null) {
            action = entitlements.isEmpty() ? "" : entitlements.get(0);
        } else if (approved && !entitlements.contains(action.isEmpty() ? "Approve" : action)) {
            return "NotEntitled";
        }
        approvals(user).remove(item);
        JsonObject decision = new JsonObject();
        decision.addProperty("Id", id);
        decision.addProperty("Category", category);
        decision.addProperty("IsApproved", approved);
        decision.addProperty("ApprovalType", approved ? action : "");
        decision.addProperty("ReturnCode", approved ? "" : returnCode);
        decided(user).add(decision);
        return "Success";
    }

    static JsonObject find(BankServer.User user, String category, String id) {
        for (JsonObject item : approvals(user)) {
            if (item.get("Id").getAsString().equals(id) && item.get("Category").getAsString().equals(category)) {
                return item;
            }
        }
        return null;
    }

    /** Releases are the items the user may release; the rest wait for an approval. */
    static JsonArray groups(List<JsonObject> items, boolean releases) {
        Map<String, Map<String, JsonArray>> byCategory = new LinkedHashMap<>();
        for (JsonObject item : items) {
            boolean release = false;
            for (JsonElement e : item.getAsJsonArray("ApprovalEntitlements")) {
                release |= e.getAsJsonObject().get("Name").getAsString().equals("Release");
            }
            if (release != releases) {
                continue;
            }
            byCategory.computeIfAbsent(item.get("Category").getAsString(), k -> new TreeMap<>())
                    .computeIfAbsent(item.get("Date").getAsString(), k -> new JsonArray()).add(item);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> c : byCategory.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("Category", c.getKey());
            group.addProperty("Status", releases ? "PendingRelease" : "PendingApproval");
            JsonArray dated = new JsonArray();
            for (Map.Entry<String, JsonArray> d : c.getValue().entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("Date", d.getKey());
                day.add("Approvals", d.getValue());
                dated.add(day);
            }
            group.add("DatedApprovals", dated);
            groups.add(group);
        }
        return groups;
    }

    public static List<JsonObject> approvals(BankServer.User user) {
        return user.store("approvals", () -> {
            List<JsonObject> list = new ArrayList<>();
            list.add(item("T-100", "TransferReview", "TRANSFER", "Internal transfer", "Transfer to savings", 1500.00,
                    "1001", null, "Approve"));
            list.add(item("T-101", "TransferReview", "TRANSFER", "Internal transfer", "Payroll funding", 8200.00,
                    "1003", null, "Approve", "ApproveRelease"));
            list.add(item("A-200", "ACHReview", "ACH", "ACH batch", "Vendor payments", 0, "1001", null, "Approve"));
            list.add(item("W-300", "WireReview", "WIRE", "Wire transfer", "Supplier wire", 25000.00, "1001", null,
                    "Release"));
            JsonObject check = item("P-400", "PositivePayReview", "PPAY", "Positive pay exception",
                    "Check amount differs", 912.40, "1001", "10452", "Approve");
            JsonArray reasons = new JsonArray();
            reasons.add(reason("SF", "Suspected fraud"));
            reasons.add(reason("AM", "Amount mismatch"));
            check.add("ApprovalReturnReasons", reasons);
            JsonObject image = new JsonObject();
            image.addProperty("Name", "CheckImage");
            image.addProperty("Value", "P-400");
            image.addProperty("DataType", "CheckImage");
            check.getAsJsonArray("Properties").add(image);
            list.add(check);
            list.add(item("P-401", "PositivePayReview", "PPAY", "Positive pay exception", "Payee name differs",
                    310.00, "1003", "10460", "Approve"));
            JsonObject bill = item("BP-500", "BillPayReview", "BILLPAY", "Bill payment", "City Water", 84.20,
                    "1001", null, "Approve");
            JsonObject payment = new JsonObject();   // the payment waiting for approval, as bill pay keeps one
            payment.addProperty("Id", "BP-500");
            payment.addProperty("BillerId", "B1");
            payment.addProperty("BillerName", "City Water");
            payment.addProperty("BillerAccountNumber", "WTR-5531");
            payment.addProperty("FromAccount", "1001");
            payment.addProperty("AccountName", "Business Checking");
            payment.addProperty("AccountType", "Checking");
            payment.addProperty("MaskedAccountNumber", "******1001");
            payment.addProperty("Amount", 84.20);
            payment.addProperty("PaymentDate", BillPayRoutes.dateTime(java.time.LocalDate.now().plusDays(20)));
            payment.addProperty("Status", "Unapproved");
            bill.add("BillPayment", payment);
            list.add(bill);
            return list;
        });
    }

    static JsonObject reason(String code, String description) {
        JsonObject r = new JsonObject();
        r.addProperty("ReturnCode", code);
        r.addProperty("ReturnReasonDescription", description);
        return r;
    }

    static JsonObject item(String id, String category, String code, String typeName, String description,
                           double amount, String account, String checkNumber, String... entitlements) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("Category", category);
        o.addProperty("Status", "Pending");
        o.addProperty("Date", "/Date(1796083200000)/");
        o.addProperty("Description", description);
        o.addProperty("Amount", amount);
        o.addProperty("Account", account);
        o.addProperty("EmployeeName", "Test User");
        if ("ACH".equals(code)) {
            o.addProperty("Debit", 4300.00);
            o.addProperty("Credit", 0.00);
        }
        if (checkNumber != null) {
            o.addProperty("CheckNumber", checkNumber);
        }
        JsonObject type = new JsonObject();
        type.addProperty("Code", code);
        type.addProperty("Name", typeName);
        o.add("ApprovalType", type);
        JsonArray names = new JsonArray();
        for (String name : entitlements) {
            JsonObject e = new JsonObject();
            e.addProperty("Name", name);
            names.add(e);
        }
        o.add("ApprovalEntitlements", names);
        o.add("Properties", new JsonArray());
        o.add("ApprovalExceptions", new JsonArray());
        o.add("ApprovalReturnReasons", new JsonArray());
        return o;
    }
}
