package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the bank's API server: alert categories, subscriptions and push endpoints
 * (api.alerts.AlertsApi, v2) and alert types / push-token registration (app.api.PushAlertApi, v1).
 */
public class AlertRoutes implements Routes {

    static final String[][] ALERTS = {
            {"LowBalance", "Balance", "Low balance"},
            {"LargeDebit", "Balance", "Large withdrawal"},
            {"Approvals", "Approvals", "Pending approval"},
    };

    public static class State {
        final AtomicInteger ids = new AtomicInteger(1);
        /** alert id -> subscription id -> subscription */
        public final Map<String, Map<Integer, JsonObject>> subscriptions = new LinkedHashMap<>();
        public final Map<Integer, JsonObject> endpoints = new LinkedHashMap<>();
        /** v1 alert type id -> enabled */
        public final Map<Integer, Boolean> types = new LinkedHashMap<>();

        State() {
            for (int id = 1; id <= ALERTS.length; id++) {
                types.put(id, false);
            }
        }
        public JsonObject pushRegistration;
    }

    public static State state(BankServer.User u) {
        return u.store("alerts", State::new);
    }

    static Map<Integer, JsonObject> subs(BankServer.User u, String alertId) {
        boolean known = false;
        for (String[] a : ALERTS) {
            known |= a[0].equals(alertId);
        }
        if (!known) {
            throw BankServer.error(404, "UnknownAlert");
        }
        return state(u).subscriptions.computeIfAbsent(alertId, k -> new LinkedHashMap<>());
    }

    @Override
    public void register(BankServer s) {
        s.route("GET", "/v2/alerts", call -> {
            State st = state(call.requireUser());
            Map<String, JsonObject> categories = new LinkedHashMap<>();
            for (String[] a : ALERTS) {
                JsonObject cat = categories.computeIfAbsent(a[1], name -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("Name", name);
                    c.addProperty("Description", name + " alerts");
                    c.add("Alerts", new JsonArray());
                    return c;
                });
                JsonObject alert = new JsonObject();
                alert.addProperty("Id", a[0]);
                alert.addProperty("Name", a[2]);
                alert.addProperty("Description", a[2]);
                alert.addProperty("IsMandatory", "false");
                if (a[1].equals("Balance")) {   // balance alerts are per account, with an amount threshold
                    JsonArray types = new JsonArray();
                    types.add("Checking");
                    types.add("Savings");
                    alert.add("AccountTypes", types);
                    JsonObject threshold = new JsonObject();
                    threshold.addProperty("Name", "threshold");
                    threshold.addProperty("Label", "Amount");
                    threshold.addProperty("Format", "Amount");
                    threshold.addProperty("Default", "100.00");
                    threshold.addProperty("Placeholder", "0.00");
                    JsonArray conditions = new JsonArray();
                    conditions.add(threshold);
                    alert.add("Conditions", conditions);
                } else {
                    alert.add("Conditions", new JsonArray());
                }
                JsonArray subs = new JsonArray();
                st.subscriptions.getOrDefault(a[0], Map.of()).values().forEach(subs::add);
                alert.add("Subscriptions", subs);
                cat.getAsJsonArray("Alerts").add(alert);
            }
            JsonObject o = new JsonObject();
            JsonArray items = new JsonArray();
            categories.values().forEach(items::add);
            o.add("Items", items);
            JsonObject embedded = new JsonObject();
            JsonArray endpoints = new JsonArray();
            st.endpoints.values().forEach(e -> {
                JsonObject ep = new JsonObject();
                ep.add("Id", e.get("PushEndpointId"));
                ep.add("Name", e.get("DeviceName"));
                ep.add("Type", e.get("Type"));
                ep.addProperty("Enabled", true);
                endpoints.add(ep);
            });
            embedded.add("Endpoints", endpoints);
            o.add("_embedded", embedded);
            return BankServer.ok(o);
        });
        s.route("POST", "/v2/alerts/endpoints", call -> {
            State st = state(call.requireUser());
            JsonObject e = call.body().deepCopy();
            if (!e.has("PushToken")) {
                throw BankServer.error(400, "MissingPushToken");
            }
            int id = e.has("PushEndpointId") && e.get("PushEndpointId").getAsInt() > 0
                    ? e.get("PushEndpointId").getAsInt() : 0;
            for (JsonObject known : st.endpoints.values()) {   // this device's endpoint, found by its push token
                if (id == 0 && known.get("PushToken").equals(e.get("PushToken"))) {
                    id = known.get("PushEndpointId").getAsInt();
                }
            }
            id = id > 0 ? id : st.ids.getAndIncrement();
            e.addProperty("PushEndpointId", id);
            st.endpoints.put(id, e);
            return BankServer.ok(e);
        });
        s.route("POST", "/v2/alerts/{alertId}/subscriptions", call -> {
            BankServer.User u = call.requireUser();
            Map<Integer, JsonObject> subs = subs(u, call.param("alertId"));
            JsonArray created = new JsonArray();
            JsonArray items = call.body().getAsJsonArray("Items");
            for (JsonElement item : items == null ? new JsonArray() : items) {
                JsonObject sub = item.getAsJsonObject().deepCopy();
                int id = state(u).ids.getAndIncrement();
                sub.addProperty("Id", id);
                subs.put(id, sub);
                created.add(sub);
            }
            JsonObject o = new JsonObject();
            o.add("Items", created);
            return BankServer.ok(o);
        });
        s.route("DELETE", "/v2/alerts/{alertId}/subscriptions", call -> {
            subs(call.requireUser(), call.param("alertId")).clear();
            return BankServer.empty();
        });
        s.route("DELETE", "/v2/alerts/{alertId}/subscriptions/{subscriptionId}", call -> {
            if (subs(call.requireUser(), call.param("alertId")).remove(Integer.valueOf(call.param("subscriptionId"))) == null) {
                throw BankServer.error(404, "UnknownSubscription");
            }
            return BankServer.empty();
        });
        s.route("PATCH", "/v2/alerts/{alertId}/subscriptions/{subscriptionId}", call -> {
            Map<Integer, JsonObject> subs = subs(call.requireUser(), call.param("alertId"));
            int id = Integer.parseInt(call.param("subscriptionId"));
            JsonObject sub = subs.get(id);
            if (sub == null) {
                throw BankServer.error(404, "UnknownSubscription");
            }
            call.body().entrySet().forEach(e -> sub.add(e.getKey(), e.getValue()));
            sub.addProperty("Id", id);
            return BankServer.ok(sub);
        });
        // v1
        s.route("POST", "/v1/alerts/GetAlertSubscriptions", call -> {
            State st = state(call.requireUser());
            JsonObject list = BankServer.success();
            JsonArray types = new JsonArray();
            JsonArray subs = new JsonArray();
            st.types.forEach((id, enabled) -> {
                JsonObject t = new JsonObject();
                t.addProperty("AlertTypeId", id);
                t.addProperty("ExternalReference", ALERTS[id - 1][0]);
                types.add(t);
                JsonObject sub = new JsonObject();
                sub.addProperty("AlertTypeId", id);
                sub.addProperty("Enabled", enabled);
                subs.add(sub);
            });
            list.add("AlertTypes", types);
            list.add("AlertSubscriptions", subs);
            JsonObject o = BankServer.success();
            o.add("AlertSubscriptionResponse", list);
            return BankServer.ok(o);
        });
        s.route("POST", "/v1/alerts/ManageAlertSubscriptions", call -> {
            State st = state(call.requireUser());
            JsonArray requests = call.body().getAsJsonArray("AlertSubscriptionRequests");
            for (JsonElement r : requests == null ? new JsonArray() : requests) {
                JsonArray on = r.getAsJsonObject().getAsJsonArray("AlertTypes");
                st.types.replaceAll((id, enabled) -> false);
                for (JsonElement t : on == null ? new JsonArray() : on) {
                    int id = t.getAsJsonObject().get("AlertTypeId").getAsInt();
                    if (!st.types.containsKey(id)) {
                        throw BankServer.error(400, "UnknownAlertType");
                    }
                    st.types.put(id, true);
                }
            }
            return BankServer.ok(BankServer.success());
        });
        s.route("POST", "/v1/push/ManagePushTokenRegistration", call -> {
            State st = state(call.requireUser());
            JsonObject sub = call.body().getAsJsonObject("AlertSubscription");
            if (sub == null || !sub.has("PushChannel") || sub.get("PushChannel").getAsString().isEmpty()) {
                throw BankServer.error(400, "MissingSubscription");
            }
            st.pushRegistration = sub.has("Deregister") && sub.get("Deregister").getAsBoolean() ? null : sub;
            return BankServer.ok(BankServer.success());
        });
    }
}
