package bank;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the bank's API server (outside code: the real host is not reachable).
 * A small in-memory HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that does the work from each request:
 * it signs in only the users of its own made-up table, issues and checks tokens, keeps accounts, transactions,
 * alert subscriptions and deposits.
 *
 * Starting it (tests, the README's start command):
 *   BankServer server = new BankServer().start();        // free port on 127.0.0.1
 *   // the app's base-URL setting: the preference "api_base_url", read on every call through ValueSource
 *   // (app.network.DefaultApiResponse -> app.settings.ValueCache.fetchDocValue -> PreferenceReader.getString)
 *   ServiceLocator.getService(PreferenceStore.class).putString("api_base_url", server.baseUrl());
 *   ...
 *   server.stop();
 *
 * Adding an area's routes: write stubs/bank/XxxRoutes.java
 *   public class XxxRoutes implements Routes {
 *       public void register(BankServer s) {
 *           s.route("POST", "/v1/billpay/GetBillers", call -> BankServer.ok(...));
 *           s.route("DELETE", "/v2/ach/{id}", call -> ... call.param("id") ...);
 *       }
 *   }
 * and add its class name as one line to AREAS below. Classes are loaded by name, so a route file that does not
 * compile yet does not take this server out of the build (it is reported on stderr and skipped).
 * Inside a handler: call.user() (the signed-in user from the bearer token or the body's AuthToken, or null),
 * call.requireUser() (throws a 401 reply), call.body() (JSON object), call.query("x"), call.header("X-Tenant"),
 * server.accounts(user), server.account(user, id), server.move(user, fromId, toId, amount, date, note).
 * Paths arrive as /api//v1/... (base path, then the app joins base and path with a slash): the base path is
 * dropped and repeated slashes are collapsed before routing.
 */
public class BankServer {

    /** Route files of the areas, loaded by name (one line each). */
    static final String[] AREAS = {
            "bank.AuthRoutes",
            "bank.AccountRoutes",
            "bank.AlertRoutes",
            "bank.ApprovalRoutes",
            "bank.DepositRoutes",
            "bank.TransferRoutes",
            "bank.BillPayRoutes",
            "bank.LoginRoutes",
            "bank.CheckImageRoutes",
    };

    /** Header of a 401 that asks for a second factor, and its value. */
    public static final String MFA_HEADER = "WWW-Authenticate";
    public static final String MFA_VALUE = "MFA";
    /** Header carrying the challenge token (answer and replay), and the header carrying the one-time code. */
    public static final String CHALLENGE_TOKEN_HEADER = "X-MFA-ChallengeToken";
    public static final String MFA_CODE_HEADER = "X-MFA-Code";

    public static final String BASE_PATH = "/api";

    public static final Gson GSON = new Gson();

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** A reply; thrown as an exception it ends the handler with this reply. */
    public static class Reply extends RuntimeException {
        public final int status;
        public final String body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public static Reply ok(Object body) {
        return new Reply(200, body == null ? "" : body instanceof JsonElement ? body.toString() : GSON.toJson(body));
    }

    public static Reply empty() {
        return new Reply(200, "");
    }

    public static Reply error(int status, String responseCode) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", responseCode);
        return new Reply(status, o.toString());
    }

    /** v1 answers: the JSON object with "ResponseCode":"Success" added. */
    public static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", "Success");
        return o;
    }

    /** A user of the stand-in's own table. */
    public static class User {
        public final String username;
        public final String password;
        public final String mfaCode;
        public final String maskedName;
        public final List<String> scopes;
        public final List<JsonObject> accounts = new ArrayList<>();
        public final Map<String, List<JsonObject>> transactions = new LinkedHashMap<>();
        public final Map<String, Object> data = new ConcurrentHashMap<>();
        public boolean termsAccepted;
        /** accepted an earlier version of the terms (asked to accept them again); the version asked for now */
        public boolean registered;
        public String termsVersion = "1";
        /** the phrase shown at sign-in to prove the site is the bank's (user property "SiteAuthPhrase") */
        public String siteAuthPhrase;
        /** a security question asked at sign-in instead of a code, and its answer */
        public String securityQuestion;
        public String securityAnswer;
        /** a scope a password sign-in leaves out; the password entered again in the session (step-up) adds it */
        public String stepUpScope;

        User(String username, String password, String mfaCode, List<String> scopes) {
            this.username = username;
            this.password = password;
            this.mfaCode = mfaCode;
            this.maskedName = username.charAt(0) + "******" + username.charAt(username.length() - 1);
            this.scopes = scopes;
        }

        /** Per-user store for an area's data (alert subscriptions, deposits, payments...). */
        @SuppressWarnings("unchecked")
        public <T> T store(String key, java.util.function.Supplier<T> init) {
            return (T) data.computeIfAbsent(key, k -> init.get());
        }
    }

    public class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> params;
        public final HttpExchange exchange;
        public final String text;
        private JsonObject body;

        Call(String method, String path, Map<String, String> query, Map<String, String> params,
             HttpExchange exchange, String text) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.params = params;
            this.exchange = exchange;
            this.text = text;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String query(String name) {
            return query.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public JsonObject body() {
            if (body == null) {
                JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
                body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return body;
        }

        public String string(String name) {
            JsonElement e = body().get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The token of the call: "Authorization: Bearer t" or the body's AuthToken (a string or {SessionId}). */
        public String token() {
            String auth = header("Authorization");
            if (auth != null && !auth.isEmpty()) {
                return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7) : auth;
            }
            JsonElement t = body().get("AuthToken");
            if (t == null || t.isJsonNull()) {
                return null;
            }
            if (t.isJsonObject()) {
                JsonElement sid = t.getAsJsonObject().get("SessionId");
                return sid == null || sid.isJsonNull() ? null : sid.getAsString();
            }
            return t.getAsString();
        }

        public User user() {
            String token = token();
            return token == null ? null : tokens.get(token);
        }

        public User requireUser() {
            User user = user();
            if (user == null) {
                throw error(401, "InvalidSession");
            }
            return user;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    /** access / refresh / device token -> user */
    public final Map<String, User> tokens = new ConcurrentHashMap<>();
    public final Map<String, User> refreshTokens = new ConcurrentHashMap<>();
    public final Map<String, User> deviceTokens = new ConcurrentHashMap<>();
    /** challenge token -> user waiting for the second factor */
    public final Map<String, User> challenges = new ConcurrentHashMap<>();
    /** every call received, "METHOD /path?query" (tests read what reached the server) */
    public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** the request headers of the last call */
    public volatile com.sun.net.httpserver.Headers lastHeaders;
    private HttpServer http;

    public BankServer() {
        // scope names as app.auth2.SessionProvider checks them
        List<String> all = List.of("InternalTransfer", "InternalTransferTemplateAccess", "ACHTransfer",
                "ACHTransferTemplateAccess", "WiresTransfer", "WiresTransferTemplateAccess", "CanApprove",
                "CanViewApprovals", "CanSubmitRemoteDeposits", "CanSeeBillPayments", "CanManageBillPayApprovals",
                "CanViewCheckImages", "CanAlertPostivePayTransactions", "CanDeclineAchTransfers",
                "CanDeclineWireTransfers", "CanDeclinePositivePay");
        addUser("testuser", "Test#1234", null, all);
        addUser("mfauser", "Test#1234", "123456", all);
        addUser("siteuser", "Test#1234", null, all).siteAuthPhrase = "Blue heron at dawn";
        User renew = addUser("renewuser", "Test#1234", null, all);
        renew.registered = true;
        renew.termsVersion = "2";
        User question = addUser("questionuser", "Test#1234", null, all);
        question.securityQuestion = "What was the name of your first pet?";
        question.securityAnswer = "Rex";
        User stepUp = addUser("stepupuser", "Test#1234", null, all);
        stepUp.termsAccepted = true;
        stepUp.stepUpScope = "InternalTransfer";
        for (String name : AREAS) {
            try {
                ((Routes) Class.forName(name).getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException | LinkageError e) {
                System.err.println("BankServer: routes " + name + " not loaded: " + e);
            }
        }
    }

    private User addUser(String username, String password, String mfaCode, List<String> scopes) {
        User u = new User(username, password, mfaCode, scopes);
        account(u, "1001", "Business Checking", "Checking", "12500.00");
        account(u, "1002", "Business Savings", "Savings", "40250.75");
        account(u, "1003", "Operating Account", "Checking", "3100.10");
        transaction(u, "1001", "2026-12-01", "Opening deposit", "13412.40", "Posted");
        transaction(u, "1001", "2026-12-02", "Check 10452", "-912.40", "Posted");
        u.transactions.get("1001").get(0).addProperty("CanViewImage", true);    // its images: CheckImageRoutes
        users.put(username, u);
        return u;
    }

    private void account(User u, String id, String name, String type, String balance) {
        JsonObject a = new JsonObject();
        a.addProperty("Id", id);
        a.addProperty("DisplayAccountName", name);
        a.addProperty("Name", name);
        a.addProperty("MaskedAccountNumber", "******" + id);
        a.addProperty("Type", type);
        a.addProperty("CanViewTransactions", true);
        a.add("Balances", new JsonArray());
        u.accounts.add(a);
        setBalance(a, new BigDecimal(balance));
    }

    /** Records a transaction on an account (newest first). */
    public void transaction(User u, String accountId, String date, String description, String amount, String status) {
        JsonObject t = new JsonObject();
        t.addProperty("Id", UUID.randomUUID().toString());
        t.addProperty("Date", date);
        t.addProperty("Description", description);
        t.addProperty("Title", description);
        t.addProperty("Amount", new BigDecimal(amount));
        t.addProperty("DisplayAmount", amount);   // a plain number: PaymentTransaction.getDisplayAmout parses it
        t.addProperty("Status", status);
        t.addProperty("CanViewImage", false);
        u.transactions.computeIfAbsent(accountId, k -> new ArrayList<>()).add(0, t);
    }

    public List<JsonObject> accounts(User u) {
        return u.accounts;
    }

    public JsonObject account(User u, String id) {
        for (JsonObject a : u.accounts) {
            if (a.get("Id").getAsString().equals(id)) {
                return a;
            }
        }
        throw error(404, "AccountNotFound");
    }

    public static BigDecimal balance(JsonObject account) {
        return account.get("Balance").getAsBigDecimal();
    }

    static void setBalance(JsonObject a, BigDecimal value) {
        a.addProperty("Balance", value);
        JsonArray balances = new JsonArray();
        for (String type : new String[]{"Available", "Current"}) {
            JsonObject b = new JsonObject();
            b.addProperty("BalanceType", type);
            b.addProperty("Amount", value);
            b.addProperty("DisplayAmount", "$" + value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            balances.add(b);
        }
        a.add("Balances", balances);
    }

    /** Moves money between two accounts of a user (refuses an overdraft), recording both sides. */
    public synchronized void move(User u, String fromId, String toId, BigDecimal amount, String date, String note) {
        JsonObject from = account(u, fromId);
        JsonObject to = toId == null ? null : account(u, toId);
        if (amount.signum() <= 0) {
            throw error(400, "InvalidAmount");
        }
        if (balance(from).compareTo(amount) < 0) {
            throw error(400, "InsufficientFunds");
        }
        setBalance(from, balance(from).subtract(amount));
        transaction(u, fromId, date, note, amount.negate().toPlainString(), "Posted");
        if (to != null) {
            setBalance(to, balance(to).add(amount));
            transaction(u, toId, date, note, amount.toPlainString(), "Posted");
        }
    }

    /** Issues a new access token (and refresh token) for a user. */
    public String issueToken(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        return token;
    }

    /** Adds a route; path segments written {name} match one segment, read with call.param(name). */
    public void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    public BankServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API's base address; the app appends "/" + "/v1/..." (JDK's server refuses a path starting "//"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE_PATH;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            path = path.startsWith(BASE_PATH + "/") ? path.substring(BASE_PATH.length()) : path;
            String rawQuery = ex.getRequestURI().getRawQuery();
            lastHeaders = ex.getRequestHeaders();
            log.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            Map<String, String> query = new LinkedHashMap<>();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = error(404, "NotFound");
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (m.matches()) {
                    if (!r.method.equals(method)) {
                        reply = error(405, "MethodNotAllowed");
                        continue;
                    }
                    Map<String, String> params = new LinkedHashMap<>();
                    for (int i = 0; i < r.names.size(); i++) {
                        params.put(r.names.get(i), decode(m.group(i + 1)));
                    }
                    try {
                        reply = r.handler.handle(new Call(method, path, query, params, ex, text));
                    } catch (Reply thrown) {
                        reply = thrown;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            reply = error(e instanceof com.google.gson.JsonParseException ? 400 : 500,
                    e instanceof com.google.gson.JsonParseException ? "BadRequest" : "ServerError");
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        if (bytes.length > 0) {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
