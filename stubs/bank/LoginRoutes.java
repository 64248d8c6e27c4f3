package bank;

import com.google.gson.JsonObject;

/**
 * Stand-in for the bank's API server: what the sign-in area needs beyond AuthRoutes -- the terms and conditions
 * text of the service (services.ServiceApi, Services & Info).
 */
public class LoginRoutes implements Routes {

    public static final String TERMS = "Terms and conditions of the business banking service.";

    @Override
    public void register(BankServer s) {
        s.route("GET", "/v2/terms", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("Terms", TERMS);
            return BankServer.ok(o);
        });
    }
}
