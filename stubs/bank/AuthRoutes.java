package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Stand-in for the bank's API server: sign-in, tokens, MFA, terms, remembered user, device authorizations
 * (api.auth.UserApi, api.auth.AuthorizationsApi).
 * MFA: a password sign-in of a user with a code gets 401 + WWW-Authenticate: MFA + X-MFA-ChallengeToken and the
 * challenge list; POST /v2/authcodes with that token "sends" the code; the sign-in replayed with
 * X-MFA-ChallengeToken and X-MFA-Code (the code) succeeds.
 */
public class AuthRoutes implements Routes {

    /** The second-factor options offered in an MFA 401 (the ids POST /v2/authcodes takes). */
    static final java.util.List<String> CHALLENGE_IDS = java.util.List.of("sms-1", "email-1");

    static final String TERMS = "Terms and conditions of the business banking service.";

    @Override
    public void register(BankServer s) {
        s.route("POST", "/v2/token", call -> token(s, call));
        s.route("POST", "/v2/token/revoke", call -> {
            s.tokens.remove(call.token());
            return BankServer.empty();
        });
        s.route("POST", "/v2/authcodes", call -> {
            BankServer.User u = s.challenges.get(String.valueOf(call.header(BankServer.CHALLENGE_TOKEN_HEADER)));
            if (u == null) {
                throw BankServer.error(401, "InvalidChallenge");
            }
            if (!CHALLENGE_IDS.contains(String.valueOf(call.string("Id")))) {
                throw BankServer.error(400, "UnknownChallenge");   // the Id of one of the offered challenges
            }
            JsonObject sent = new JsonObject();
            sent.addProperty("Sent", true);
            // the challenge goes on: its token comes back with every answer
            return BankServer.ok(sent).header(BankServer.CHALLENGE_TOKEN_HEADER, call.header(BankServer.CHALLENGE_TOKEN_HEADER));
        });
        s.route("POST", "/v2/user/remembered", call -> {
            BankServer.User u = s.deviceTokens.get(String.valueOf(call.string("DeviceToken")));
            if (u == null) {
                throw BankServer.error(404, "UnknownDevice");
            }
            JsonObject o = new JsonObject();
            o.addProperty("MaskedUserName", u.maskedName);
            return BankServer.ok(o);
        });
        s.route("PUT", "/v2/user", call -> acceptTerms(s, call, call.query("termsVersion")));
        s.route("POST", "/v2/user", call -> acceptTerms(s, call, null));
        s.route("POST", "/v2/authorizations", call -> {
            BankServer.User u = call.requireUser();
            if (call.string("Fingerprint") == null) {
                throw BankServer.error(400, "MissingFingerprint");
            }
            String refresh = UUID.randomUUID().toString();
            s.refreshTokens.put(refresh, u);
            u.store("authorizations", java.util.concurrent.ConcurrentHashMap<String, String>::new).put(refresh, call.string("Fingerprint"));
            JsonObject o = BankServer.success();
            o.addProperty("RefreshToken", refresh);
            o.addProperty("UtcExpiry", java.time.Instant.now().plus(java.time.Duration.ofDays(365)).toString());
            return BankServer.ok(o);
        });
        s.route("DELETE", "/v2/authorizations", call -> {
            BankServer.User u = call.requireUser();
            String hashed = call.query("hashedToken");
            // the app hashes its own stored copy of the token (encrypted under the fingerprint key), which the bank
            // never sees: a token whose hash matches goes, else the one this device registered (its id is in the
            // device-fingerprint header of the call)
            java.util.Map<String, String> devices = u.store("authorizations", java.util.concurrent.ConcurrentHashMap<String, String>::new);
            String device = String.valueOf(call.header("X-Device-Fingerprint"));
            for (java.util.Map.Entry<String, BankServer.User> e : s.refreshTokens.entrySet()) {
                if (e.getValue() == u && (hash(e.getKey()).equals(hashed)
                        || devices.containsKey(e.getKey()) && device.contains(devices.get(e.getKey())))) {
                    devices.remove(e.getKey());
                    s.refreshTokens.remove(e.getKey());
                    return BankServer.empty();
                }
            }
            throw BankServer.error(404, "UnknownAuthorization");
        });
        s.route("POST", "/v1/branding/GetBrandingInfo", call -> {
            JsonObject o = BankServer.success();
            o.addProperty("BankName", "First National Business");
            return BankServer.ok(o);
        });
    }

    /** The app's hashedToken (app.auth4.AuthManager.hashString): SHA-256 of the UTF-8 token, Base64 with
     * '=' -> '1', '/' -> '_', '+' -> '-'. */
    static String hash(String token) throws java.security.NoSuchAlgorithmException {
        byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(token.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return java.util.Base64.getEncoder().encodeToString(digest).replace('=', '1').replace('/', '_').replace('+', '-');
    }

    private static BankServer.Reply token(BankServer s, BankServer.Call call) {
        String grant = String.valueOf(call.string("grant_type"));
        BankServer.User u;
        if (grant.equals("refresh_token")) {
            u = s.refreshTokens.get(String.valueOf(call.string("refresh_token")));
        } else {
            // a remembered user sends the masked name: the device token names the user
            u = grant.equals("device_token") ? s.deviceTokens.get(String.valueOf(call.string("device_token")))
                    : s.users.get(String.valueOf(call.string("username")));
            if (u != null && !u.password.equals(call.string("password"))) {
                u = null;
            }
        }
        if (u == null) {
            throw BankServer.error(401, "InvalidCredentials");
        }
        // a step-up: the password entered again in the user's own session
        boolean stepUp = u.stepUpScope != null && call.user() == u;
        String expected = u.mfaCode != null ? u.mfaCode : u.securityAnswer;
        if (expected != null && !grant.equals("refresh_token")) {
            String challenge = call.header(BankServer.CHALLENGE_TOKEN_HEADER);
            boolean answered = challenge != null && s.challenges.get(challenge) == u
                    && expected.equalsIgnoreCase(String.valueOf(call.header(BankServer.MFA_CODE_HEADER)).trim());
            if (!answered) {
                String token = UUID.randomUUID().toString();
                s.challenges.put(token, u);
                JsonObject o = new JsonObject();
                o.addProperty("ResponseCode", challenge == null ? "MfaRequired" : u.mfaCode == null ? "WrongAnswer" : "WrongCode");
                JsonArray list = new JsonArray();
                if (u.mfaCode == null) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", "question-1");
                    c.addProperty("type", "question");
                    c.addProperty("question", u.securityQuestion);
                    list.add(c);
                }
                for (String id : u.mfaCode == null ? java.util.List.<String>of() : CHALLENGE_IDS) {
                    String type = id.substring(0, id.indexOf('-'));
                    JsonObject c = new JsonObject();
                    c.addProperty("id", id);
                    c.addProperty("type", type);
                    c.addProperty("value", type.equals("sms") ? "***-***-1234" : "t***@example.com");
                    list.add(c);
                }
                o.add("challenges", list);
                return new BankServer.Reply(401, o.toString())
                        .header(BankServer.MFA_HEADER, BankServer.MFA_VALUE)
                        .header(BankServer.CHALLENGE_TOKEN_HEADER, token);
            }
            s.challenges.remove(challenge);
        }
        String access = s.issueToken(u);
        String refresh = UUID.randomUUID().toString();
        s.refreshTokens.put(refresh, u);
        String device = call.string("device_token");
        if (device == null || s.deviceTokens.get(device) != u) {
            device = UUID.randomUUID().toString();
            s.deviceTokens.put(device, u);
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("scope", scopes(u, stepUp));
        o.addProperty("token_type", "bearer");
        o.add("user", user(u, device));
        return BankServer.ok(o);
    }

    private static JsonObject user(BankServer.User u, String deviceToken) {
        JsonObject user = new JsonObject();
        user.addProperty("DeviceToken", deviceToken);
        user.addProperty("Name", u.username);
        user.addProperty("IsRegistered", u.termsAccepted || u.registered);
        if (!u.termsAccepted) {
            JsonObject terms = new JsonObject();
            terms.addProperty("Terms", TERMS);
            terms.addProperty("TermsVersion", u.termsVersion);
            user.add("RegistrationTerms", terms);
        }
        if (u.siteAuthPhrase != null) {
            JsonObject properties = new JsonObject();
            properties.addProperty("SiteAuthPhrase", u.siteAuthPhrase);
            user.add("Properties", properties);
        }
        return user;
    }

    /** The scopes of a sign-in: a password sign-in leaves out the user's step-up scope. */
    private static String scopes(BankServer.User u, boolean stepUp) {
        java.util.List<String> scopes = new java.util.ArrayList<>(u.scopes);
        if (!stepUp) {
            scopes.remove(u.stepUpScope);
        }
        return String.join(" ", scopes);
    }

    private static BankServer.Reply acceptTerms(BankServer s, BankServer.Call call, String version) {
        BankServer.User u = call.requireUser();
        if (version != null && !version.equals(u.termsVersion)) {
            throw BankServer.error(400, "UnknownTermsVersion");
        }
        u.termsAccepted = true;
        u.registered = true;
        String token = s.issueToken(u);
        String device = UUID.randomUUID().toString();
        s.deviceTokens.put(device, u);
        return BankServer.ok(user(u, device))
                .header("X-Auth-Token", token)
                .header("X-Auth-Scope", scopes(u, false));
    }
}
