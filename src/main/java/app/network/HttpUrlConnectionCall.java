/*
 * Estimates the byte size of an HTTP exchange made through an HttpURLConnection and prepares
 * header snapshots for the ApiCall base class. computeRequestSize builds a running total in
 * startTime: the request line, then the connection's request properties, then the defaults the
 * connection will add itself. computeResponseSize does the same for received headers in endTime.
 * measureHeaders is the shared counter behind both. applyDefaultHeaders and stripHeaders copy the
 * connection's header maps into requestHeaders and responseHeaders. The request-side methods read
 * getRequestProperties, which HttpURLConnection only allows before it connects, so they must run
 * before the request is sent.
 */
package app.network;

import app.core.Hasher;
import app.core.TraceConfig;
import app.http3.ApiCall;
import app.http3.CacheOptions;
import app.http3.ClientSettings;
import app.http3.ThreadFlags;
import app.log.AppUtils;
import app.lifecycle.TextHelper;
import app.text.TextCodec;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Call backed by an {@link HttpURLConnection}; estimates request and response header sizes.
 */
public class HttpUrlConnectionCall extends ApiCall {

    /**
     * Log tag for every error logged in this class: TraceConfig.prefix followed by transformed
     * text built once in the static block.
     */
    public static final String TAG;
    /**
     * Bytes added to the request estimate when includeOptional is set and the optional header is
     * absent. Equal to the transformed text's length plus two.
     */
    public static final int headerOverhead;
    /**
     * Header name to estimated value length, for headers counted when the caller did not set them.
     * computeRequestSize adds each missing entry's value plus two to the total.
     */
    public static final Map<String, Integer> headerSizes;
    /**
     * Default request headers that applyDefaultHeaders adds to requestHeaders when they are
     * absent. Each value is an immutable single-element list shared by every instance.
     */
    public static final Map<String, List<String>> headers;
    /**
     * Connection being measured. getTitle, getKind and getSummary allow it to be null; the size
     * methods do not, and a null there ends in their catch block.
     */
    public HttpURLConnection connection;
    /**
     * When false, stripHeaders does nothing and leaves responseHeaders untouched.
     */
    public final boolean stripSetCookie;
    /**
     * When false, applyDefaultHeaders leaves requestHeaders untouched.
     */
    public final boolean applyDefaults;

    static {
        // Builds all static tables once per class load. If two transformed keys come out equal,
        // the later put replaces the earlier entry, so a map can hold fewer than three entries.
        StringBuilder builder = new StringBuilder().append(TraceConfig.prefix);
        int tagOffset = TextHelper.randomOffset();
        TAG = builder.append(TextHelper.transformText(38, tagOffset * 3 % tagOffset == 0 ? "" : TextCodec.transformText("", 88))).toString();
        int overheadOffset = TextHelper.randomOffset();
        headerOverhead = TextHelper.transformText(40, overheadOffset * 5 % overheadOffset != 0 ? TextCodec.transformText("", 54) : "").length() + 2;
        headerSizes = new HashMap<>();
        int firstSizeKeyOffset = TextHelper.randomOffset();
        String firstSizeKey = TextHelper.transformText(-51, firstSizeKeyOffset * 5 % firstSizeKeyOffset == 0 ? "" : TextHelper.transformText(63, ""));
        int firstSizeOffset = TextHelper.randomOffset();
        // This first entry's size also includes the length of ThreadFlags.defaultFlag(). That is
        // the same value stored for the first default header below.
        headerSizes.put(firstSizeKey, TextHelper.transformText(693, firstSizeOffset * 3 % firstSizeOffset == 0 ? "" : TextCodec.transformText("", 95)).length() + ThreadFlags.defaultFlag().length());
        int secondSizeKeyOffset = TextHelper.randomOffset();
        String secondSizeKey = TextHelper.transformText(63, secondSizeKeyOffset * 4 % secondSizeKeyOffset != 0 ? TextHelper.transformText(25, "") : "");
        int secondSizeOffset = TextHelper.randomOffset();
        headerSizes.put(secondSizeKey, TextHelper.transformText(60, secondSizeOffset * 4 % secondSizeOffset == 0 ? "" : TextCodec.transformText("", 59)).length());
        int thirdSizeKeyOffset = TextHelper.randomOffset();
        String thirdSizeKey = TextHelper.transformText(-71, thirdSizeKeyOffset * 5 % thirdSizeKeyOffset == 0 ? "" : TextHelper.transformText(31, ""));
        int thirdSizeOffset = TextHelper.randomOffset();
        headerSizes.put(thirdSizeKey, TextHelper.transformText(38, thirdSizeOffset * 4 % thirdSizeOffset == 0 ? "" : TextCodec.transformText("", 20)).length());
        headers = new HashMap<>();
        int firstHeaderKeyOffset = TextHelper.randomOffset();
        // The first default header's value is ThreadFlags.defaultFlag(), matching the extra length
        // counted in headerSizes.
        headers.put(TextHelper.transformText(729, firstHeaderKeyOffset * 4 % firstHeaderKeyOffset == 0 ? "" : TextCodec.transformText("", 3)), Collections.singletonList(ThreadFlags.defaultFlag()));
        int secondHeaderKeyOffset = TextHelper.randomOffset();
        String secondHeaderKey = TextHelper.transformText(1075, secondHeaderKeyOffset * 5 % secondHeaderKeyOffset != 0 ? TextHelper.transformText(8, "") : "");
        int secondHeaderValueOffset = TextHelper.randomOffset();
        headers.put(secondHeaderKey, Collections.singletonList(TextHelper.transformText(11, secondHeaderValueOffset * 3 % secondHeaderValueOffset == 0 ? "" : TextHelper.transformText(114, ""))));
        int thirdHeaderKeyOffset = TextHelper.randomOffset();
        String thirdHeaderKey = TextHelper.transformText(85, thirdHeaderKeyOffset * 4 % thirdHeaderKeyOffset != 0 ? TextHelper.transformText(2, "") : "");
        int thirdHeaderValueOffset = TextHelper.randomOffset();
        headers.put(thirdHeaderKey, Collections.singletonList(TextHelper.transformText(79, thirdHeaderValueOffset * 5 % thirdHeaderValueOffset != 0 ? TextCodec.transformText("", 84) : "")));
    }

    /**
     * Cache options, client settings and mode go straight to ApiCall. The connection is kept as
     * given, so its request properties should still be editable when the size and header methods
     * run.
     */
    public HttpUrlConnectionCall(HttpURLConnection connection, CacheOptions cacheOptions, ClientSettings clientSettings, int mode, boolean stripSetCookie, boolean applyDefaults) {
        super(cacheOptions, clientSettings, mode);
        this.connection = connection;
        this.stripSetCookie = stripSetCookie;
        this.applyDefaults = applyDefaults;
    }

    /**
     * Stores the estimated request size in startTime and does nothing once that value is
     * non-negative. On failure it stores -1, so a later call tries again. Example: a GET to "/a"
     * with 11 bytes of set headers gives 17 + 11 + 2 = 30. Next comes each missing headerSizes
     * value plus two, then the host line. Finally headerOverhead is added when includeOptional is
     * set.
     */
    public void computeRequestSize(boolean includeOptional) {
        long requestSize = this.startTime;
        long base = 0L;
        // Zero or more counts as already computed, which keeps repeated calls from adding the same
        // bytes twice.
        if (requestSize >= 0L) {
            return;
        }
        int messageKey = 4;
        try {
            // Parsing "0" yields zero, so each guarded branch below takes the path that reads from
            // the connection.
            int guard = Integer.parseInt("0");
            String marker = "";
            String authority = null;
            String method;
            int step;
            String check;
            if (guard != 0) {
                check = "";
                step = 7;
                method = null;
            } else {
                // getRequestMethod reports the connection's configured method, which
                // HttpURLConnection defaults to GET when none was set.
                method = this.connection.getRequestMethod();
                step = 10;
                check = "";
            }
            int factor = 0;
            URL url;
            if (step != 0) {
                url = this.connection.getURL();
                check = "";
                step = 0;
            } else {
                step += 9;
                url = null;
            }
            long lineLength;
            if (Integer.parseInt(check) != 0) {
                step += 12;
                lineLength = 0L;
            } else {
                // URL.getFile returns the path plus any query string, so the query counts toward
                // the request line.
                lineLength = requestLineLength(method, url.getFile());
                step += 7;
                check = "";
            }
            URLConnection current;
            int stage;
            if (step != 0) {
                // The total restarts from the request line here, replacing the negative marker
                // that allowed this run.
                this.startTime = lineLength;
                current = this.connection;
                check = "";
                stage = 0;
            } else {
                stage = step + 4;
                current = null;
            }
            int propertiesGuard = Integer.parseInt(check);
            int authorityStep = 15;
            Map<String, List<String>> map;
            ApiCall call;
            if (propertiesGuard != 0) {
                stage += 12;
                map = null;
                call = null;
            } else {
                // getRequestProperties throws IllegalStateException once the connection is
                // connected. In that case the catch below sets startTime to -1.
                map = current.getRequestProperties();
                stage += 15;
                call = this;
                check = "";
            }
            long sizeSoFar;
            HttpUrlConnectionCall self;
            int phase;
            if (stage != 0) {
                sizeSoFar = call.startTime;
                self = this;
                check = "";
                phase = 0;
            } else {
                phase = stage + 4;
                sizeSoFar = 0L;
                self = null;
            }
            long headerBytes;
            long lineBreak;
            if (Integer.parseInt(check) != 0) {
                phase += 14;
                headerBytes = 0L;
                lineBreak = 0L;
            } else {
                headerBytes = self.measureHeaders(map);
                phase += 4;
                lineBreak = 2L;
            }
            if (phase != 0) {
                // Adds the counted headers and two more bytes on top of the request-line total
                // stored above.
                call.startTime = sizeSoFar + (headerBytes + lineBreak);
            }
            // headers that are added later by the connection itself
            Iterator<Map.Entry<String, Integer>> iterator = headerSizes.entrySet().iterator();
            int sizeStep;
            while (true) {
                boolean hasNext = iterator.hasNext();
                sizeStep = 13;
                if (!hasNext) {
                    break;
                }
                Map.Entry<String, Integer> entry = iterator.next();
                // Only headers the caller did not set are counted, so an explicitly set header is
                // not counted twice.
                if (!map.containsKey(entry.getKey())) {
                    long currentSize;
                    Object size;
                    if (Integer.parseInt("0") != 0) {
                        currentSize = 0L;
                        size = null;
                    } else {
                        currentSize = this.startTime;
                        size = entry.getValue();
                        sizeStep = 11;
                    }
                    int value;
                    int extra;
                    if (sizeStep != 0) {
                        value = (Integer) size;
                        extra = 2;
                    } else {
                        value = 1;
                        extra = 1;
                    }
                    // Adds the table value plus two. For example, an entry of 10 grows the total
                    // by 12.
                    this.startTime = currentSize + (value + extra);
                }
            }
            int hostOffset = TextHelper.randomOffset();
            // Host-line estimate, used only when the caller did not set this header themselves.
            if (!map.containsKey(TextHelper.transformText(71, hostOffset * 2 % hostOffset == 0 ? "" : TextHelper.transformText(70, "")))) {
                int multiplier;
                if (Integer.parseInt("0") != 0) {
                    multiplier = 0;
                } else {
                    // base captures the running total, so the assignment below extends it rather
                    // than replacing it.
                    base = this.startTime;
                    sizeStep = 8;
                    multiplier = 29;
                    factor = 15;
                }
                int nameKey;
                int nameOffset;
                int divisor;
                if (sizeStep != 0) {
                    nameKey = factor * multiplier;
                    nameOffset = TextHelper.randomOffset();
                    divisor = nameOffset;
                } else {
                    nameOffset = 1;
                    divisor = 1;
                    nameKey = 1;
                }
                String hostName = TextHelper.transformText(nameKey, nameOffset * 5 % divisor != 0 ? TextHelper.transformText(107, "") : "");
                URLConnection conn;
                int hostLength;
                if (Integer.parseInt("0") != 0) {
                    marker = "";
                    conn = null;
                    authorityStep = 14;
                    hostLength = 1;
                } else {
                    hostLength = hostName.length();
                    conn = this.connection;
                }
                if (authorityStep != 0) {
                    // toURI can throw URISyntaxException for URLs that are not valid URIs. That
                    // exception lands in the catch block, discarding the partial total.
                    authority = conn.getURL().toURI().getAuthority();
                    marker = "";
                }
                int separator;
                if (Integer.parseInt(marker) != 0) {
                    separator = 1;
                } else {
                    hostLength += authority.length();
                    separator = 4;
                }
                // Adds the header name length, the authority length and four bytes. For a
                // 4-character name and a 9-character authority, the total grows by 17.
                this.startTime = base + (hostLength + separator);
            }
            if (includeOptional) {
                int optionalOffset = TextHelper.randomOffset();
                if (!map.containsKey(TextHelper.transformText(4, optionalOffset * 5 % optionalOffset == 0 ? "" : TextCodec.transformText("", 87)))) {
                    // Both return paths end the method identically. headerOverhead is added only
                    // when the optional header is both requested and not already present.
                    this.startTime += (long) headerOverhead;
                    return;
                }
            }
            return;
        } catch (Exception e) {
            if (TraceConfig.debug) {
                String tag = TAG;
                int logOffset;
                if (Integer.parseInt("0") != 0) {
                    messageKey = 1;
                    logOffset = 1;
                } else {
                    logOffset = TextHelper.randomOffset();
                }
                AppUtils.logError(tag, TextHelper.transformText(messageKey, logOffset * 4 % logOffset == 0 ? "" : TextCodec.transformText("", 23)), e);
            }
            // -1 marks the estimate as unavailable and, being negative, lets the next call
            // recompute from scratch.
            this.startTime = -1L;
        }
    }

    /**
     * Computes the response header size once into endTime. On failure it stores -1 so a later call
     * retries.
     */
    public void computeResponseSize() {
        if (this.endTime < 0) {
            try {
                HttpURLConnection httpURLConnection = this.connection;
                if (Integer.parseInt("0") != 0) {
                    httpURLConnection = null;
                }
                // getHeaderFields makes HttpURLConnection connect and read the response if it has
                // not yet. The trailing two bytes are added once on top of measureHeaders.
                this.endTime = measureHeaders(httpURLConnection.getHeaderFields()) + 2;
            } catch (Exception e) {
                if (TraceConfig.debug) {
                    String tag = TAG;
                    int logOffset;
                    int messageKey;
                    if (Integer.parseInt("0") != 0) {
                        logOffset = 1;
                        messageKey = 1;
                    } else {
                        logOffset = TextHelper.randomOffset();
                        messageKey = 105;
                    }
                    AppUtils.logError(tag, TextHelper.transformText(messageKey, logOffset * 3 % logOffset != 0 ? TextHelper.transformText(84, "") : ""), e);
                }
                // Logging only happens in debug builds, but the -1 marker is set regardless.
                this.endTime = -1;
            }
        }
    }

    @Override
    public String getName() {
        // Delegates to ApiCall.typeName with the connection itself.
        return typeName(this.connection);
    }

    /**
     * Sums sizes over a header map. A null key adds its first value plus two. Names with a certain
     * prefix are skipped. Every other value adds name length + 4 + value length, so a repeated
     * header counts its name per value. Example: "Accept" with values "a" and "bc" gives
     * (10+1)+(10+2)=23. The size header's first value is parsed and added as a number.
     */
    public final long measureHeaders(Map<String, List<String>> map) {
        long total = 0L;
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            // status line is stored under a null key
            if (entry.getKey() == null) {
                // An empty list under the null key adds nothing rather than failing on get(0).
                if (entry.getValue().size() > 0) {
                    Object value = entry.getValue();
                    if (Integer.parseInt("0") == 0) {
                        value = ((List) value).get(0);
                    }
                    total += (long) (((String) value).length() + 2);
                }
                continue;
            }
            Object keyObject = entry.getKey();
            String name;
            int offset;
            if (Integer.parseInt("0") != 0) {
                name = null;
                offset = 1;
            } else {
                name = (String) keyObject;
                offset = TextCodec.randomOffset();
            }
            int step = 3;
            // Skipped entries contribute nothing, including the body-size check further down.
            if (name.startsWith(TextCodec.transformText(offset * 3 % offset == 0 ? "" : TextCodec.transformText("", 77), 160))) {
                continue;
            }
            Object nameObject = entry.getKey();
            int guard = Integer.parseInt("0");
            int separator = 4;
            int nameLength;
            if (guard != 0) {
                nameLength = 1;
                step = 4;
                separator = 1;
            } else {
                nameLength = ((String) nameObject).length();
            }
            // The per-value prefix is fixed per header name and reused for each of its values.
            long prefix = step != 0 ? nameLength + separator : 0L;
            Iterator<String> iterator = entry.getValue().iterator();
            while (true) {
                boolean hasNext = iterator.hasNext();
                int phase = 5;
                if (!hasNext) {
                    break;
                }
                Object next = iterator.next();
                String value;
                if (Integer.parseInt("0") != 0) {
                    phase = 9;
                    value = null;
                    total = 0L;
                } else {
                    value = (String) next;
                }
                int length;
                long linePrefix;
                if (phase != 0) {
                    length = value.length();
                    linePrefix = prefix;
                } else {
                    length = 1;
                    linePrefix = 0L;
                }
                // Each value adds the shared prefix plus its own length.
                total += linePrefix + length;
            }
            int sizeOffset = TextCodec.randomOffset();
            String sizeHeader;
            if (sizeOffset * 3 % sizeOffset == 0) {
                sizeHeader = "";
            } else {
                sizeHeader = TextCodec.transformText("", 71);
            }
            if (Integer.parseInt("0") == 0) {
                sizeHeader = TextCodec.transformText(sizeHeader, 5);
            }
            // the body size is taken from this header's value
            if (sizeHeader.equalsIgnoreCase(entry.getKey()) && entry.getValue().size() > 0) {
                try {
                    Object value = entry.getValue();
                    if (Integer.parseInt("0") == 0) {
                        value = ((List) value).get(0);
                    }
                    // Adds the parsed number itself, not its text length, so a value of "500"
                    // grows the total by 500.
                    total += Long.parseLong((String) value);
                } catch (NumberFormatException e) {
                    if (TraceConfig.debug) {
                        String tag = TAG;
                        int logOffset = TextCodec.randomOffset();
                        AppUtils.logError(tag, TextCodec.transformText(logOffset * 4 % logOffset == 0 ? "" : TextHelper.transformText(64, ""), 1323), e);
                    }
                }
            }
        }
        return total;
    }

    /**
     * When stripSetCookie is set, replaces responseHeaders with a copy of the connection's
     * response headers minus every key containing a given substring. Errors are logged in debug
     * builds, and no other state is changed.
     */
    public void stripHeaders() {
        try {
            if (this.stripSetCookie) {
                // The copy into a HashMap is what makes iterator.remove possible, because
                // HttpURLConnection returns an unmodifiable header map. It also leaves the
                // connection's own headers unchanged.
                Iterator iterator = (this.responseHeaders = new HashMap<>(this.connection.getHeaderFields())).keySet().iterator();
                while (iterator.hasNext()) {
                    String str = (String) iterator.next();
                    // The null key holding the status line is always kept. The contains match is
                    // case-sensitive.
                    if (str != null) {
                        int offset = TextHelper.randomOffset();
                        if (str.contains(TextHelper.transformText(5, offset * 4 % offset == 0 ? "" : TextHelper.transformText(60, "")))) {
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (TraceConfig.debug) {
                String tag = TAG;
                int logOffset;
                int messageKey;
                if (Integer.parseInt("0") != 0) {
                    logOffset = 1;
                    messageKey = 1;
                } else {
                    logOffset = TextHelper.randomOffset();
                    messageKey = 1591;
                }
                AppUtils.logError(tag, TextHelper.transformText(messageKey, logOffset * 2 % logOffset != 0 ? TextCodec.transformText("", 6) : ""), e);
            }
        }
    }

    @Override
    public String getTitle() {
        // Returns the URL host when a connection exists, otherwise a fixed transformed fallback
        // text.
        int offset = TextCodec.randomOffset();
        String str = offset * 3 % offset != 0 ? TextHelper.transformText(22, "") : "";
        String transformText = Integer.parseInt("0") == 0 ? TextCodec.transformText(str, 64) : str;
        URLConnection current = this.connection;
        return current != null ? current.getURL().getHost() : transformText;
    }

    /**
     * Passes the response header list stored under one transformed name to setQueryParams. Map.get
     * gives null when that header is absent. getHeaderFields may trigger the request if it has not
     * been sent.
     */
    public void loadResponseHeaders() {
        Map<String, List<String>> map;
        int offset;
        if (Integer.parseInt("0") != 0) {
            map = null;
            offset = 1;
        } else {
            map = this.connection.getHeaderFields();
            offset = TextCodec.randomOffset();
        }
        String str;
        if (offset * 5 % offset != 0) {
            str = TextCodec.transformText("", 110);
        } else {
            str = "";
        }
        setQueryParams(map.get(Integer.parseInt("0") == 0 ? TextCodec.transformText(str, 459) : str));
    }

    /**
     * Request-line length: method length plus 12 plus the path length, with an empty or null path
     * counted as one byte. Example: "POST" and "/items?x=1" give 4 + 12 + 9 = 25.
     */
    public final int requestLineLength(String method, String path) {
        int length = method.length() + 12;
        return path != null && path.length() >= 1 ? length + path.length() : length + 1;
    }

    /**
     * When applyDefaults is set, snapshots the request properties into requestHeaders and adds the
     * defaults the connection would supply. These are each static headers entry, then a host entry
     * with the URL authority, then the optional header if includeOptional. Only the snapshot
     * changes, never the connection.
     */
    public void applyDefaultHeaders(boolean includeOptional) {
        int messageKey = 3;
        int logOffset = 1;
        try {
            if (this.applyDefaults) {
                // Same connection-state rule as computeRequestSize: after connecting, this throws
                // and the catch logs it. requestHeaders then keeps whatever it held before.
                this.requestHeaders = new HashMap<>(this.connection.getRequestProperties());
                Iterator<Map.Entry<String, List<String>>> iterator = headers.entrySet().iterator();
                Object name;
                URL url;
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    url = null;
                    name = null;
                    if (!hasNext) {
                        break;
                    }
                    Object next = iterator.next();
                    Map.Entry entry;
                    ApiCall call;
                    if (Integer.parseInt("0") != 0) {
                        entry = null;
                        call = null;
                    } else {
                        entry = (Map.Entry) next;
                        call = this;
                    }
                    // Caller-set values win: a default is added only when its name is not already
                    // in the snapshot.
                    if (!call.requestHeaders.containsKey(entry.getKey())) {
                        Map target = this.requestHeaders;
                        if (Integer.parseInt("0") == 0) {
                            name = (String) entry.getKey();
                        }
                        // The shared immutable list from the static map goes in as-is. Code that
                        // later edits requestHeaders values must replace lists rather than mutate
                        // them.
                        target.put(name, (List) entry.getValue());
                    }
                }
                Map<String, List<String>> current = this.requestHeaders;
                int hostKey = Integer.parseInt("0") != 0 ? 1 : 351;
                int hostOffset = TextHelper.randomOffset();
                // The host entry is added only when the caller has not set one, matching the host
                // check in computeRequestSize.
                if (!current.containsKey(TextHelper.transformText(hostKey, hostOffset * 2 % hostOffset == 0 ? "" : TextCodec.transformText("", 60)))) {
                    Map hostTarget = this.requestHeaders;
                    int step;
                    int nameKey;
                    if (Integer.parseInt("0") != 0) {
                        step = 6;
                        nameKey = 1;
                    } else {
                        nameKey = 68;
                        step = 12;
                    }
                    int nameOffset;
                    int multiplier;
                    int divisor;
                    if (step != 0) {
                        nameOffset = TextHelper.randomOffset();
                        multiplier = 2;
                        divisor = nameOffset;
                    } else {
                        nameOffset = 1;
                        divisor = 1;
                        multiplier = 1;
                    }
                    String hostName = TextHelper.transformText(nameKey, nameOffset * multiplier % divisor == 0 ? "" : TextCodec.transformText("", 86));
                    if (Integer.parseInt("0") == 0) {
                        url = this.connection.getURL();
                        name = url;
                    }
                    // If toURI throws here, the host entry and the optional entry are both
                    // skipped, but the defaults already copied stay in requestHeaders.
                    hostTarget.put(hostName, Collections.singletonList(url.toURI().getAuthority()));
                }
                if (includeOptional) {
                    Map<String, List<String>> optionalCheck = this.requestHeaders;
                    int guard = Integer.parseInt("0");
                    int valueStep = 13;
                    int checkKey;
                    int checkStep;
                    if (guard != 0) {
                        checkKey = 1;
                        checkStep = 13;
                    } else {
                        checkStep = 3;
                        checkKey = 3;
                    }
                    int checkOffset;
                    int checkMultiplier;
                    int checkDivisor;
                    if (checkStep != 0) {
                        checkOffset = TextHelper.randomOffset();
                        checkMultiplier = 4;
                        checkDivisor = checkOffset;
                    } else {
                        checkOffset = 1;
                        checkDivisor = 1;
                        checkMultiplier = 1;
                    }
                    // The optional header is added only when includeOptional is set and the name
                    // is not already present. Both returns below end the method the same way.
                    if (!optionalCheck.containsKey(TextHelper.transformText(checkKey, checkOffset * checkMultiplier % checkDivisor == 0 ? "" : TextHelper.transformText(112, "")))) {
                        Map optionalTarget = this.requestHeaders;
                        int keyValue;
                        if (Integer.parseInt("0") != 0) {
                            valueStep = 8;
                            keyValue = 1;
                        } else {
                            keyValue = -22;
                        }
                        int keyOffset;
                        int keyMultiplier;
                        int keyDivisor;
                        if (valueStep != 0) {
                            keyOffset = TextHelper.randomOffset();
                            keyMultiplier = 3;
                            keyDivisor = keyOffset;
                        } else {
                            keyOffset = 1;
                            keyDivisor = 1;
                            keyMultiplier = 1;
                        }
                        String optionalName = TextHelper.transformText(keyValue, keyOffset * keyMultiplier % keyDivisor != 0 ? TextHelper.transformText(123, "") : "");
                        int finalStep;
                        int valueKey;
                        if (Integer.parseInt("0") != 0) {
                            finalStep = 15;
                            valueKey = 1;
                        } else {
                            finalStep = 5;
                            valueKey = 50;
                        }
                        int valueOffset;
                        int valueMultiplier;
                        int valueDivisor;
                        if (finalStep != 0) {
                            valueOffset = TextHelper.randomOffset();
                            valueMultiplier = 3;
                            valueDivisor = valueOffset;
                        } else {
                            valueOffset = 1;
                            valueDivisor = 1;
                            valueMultiplier = 1;
                        }
                        optionalTarget.put(optionalName, Collections.singletonList(TextHelper.transformText(valueKey, valueOffset * valueMultiplier % valueDivisor != 0 ? TextCodec.transformText("", 99) : "")));
                        return;
                    }
                }
                return;
            }
        } catch (Exception e) {
            if (TraceConfig.debug) {
                String tag = TAG;
                if (Integer.parseInt("0") != 0) {
                    messageKey = 1;
                } else {
                    logOffset = TextHelper.randomOffset();
                }
                AppUtils.logError(tag, TextHelper.transformText(messageKey, logOffset * 5 % logOffset != 0 ? TextCodec.transformText("", 15) : ""), e);
            }
        }
    }

    @Override
    public String getKind() {
        // Reports the connection's request method, or transformed fallback text when there is no
        // connection.
        HttpURLConnection current = this.connection;
        if (current != null) {
            return current.getRequestMethod();
        }
        int offset;
        int divisor;
        int key;
        if (Integer.parseInt("0") != 0) {
            offset = 1;
            divisor = 1;
            key = 1;
        } else {
            offset = TextHelper.randomOffset();
            key = 125;
            divisor = offset;
        }
        return TextHelper.transformText(key, offset * 3 % divisor == 0 ? "" : TextHelper.transformText(84, ""));
    }

    @Override
    public String getSummary() {
        // requestUrl caches the result. The first non-null value is returned on every later call,
        // even if the connection changes.
        String cached = this.requestUrl;
        if (cached != null) {
            return cached;
        }
        int offset;
        int key;
        if (Integer.parseInt("0") != 0) {
            offset = 1;
            key = 1;
        } else {
            offset = TextHelper.randomOffset();
            key = 27;
        }
        // The fallback is stored first, so it stays cached when the connection is null.
        this.requestUrl = TextHelper.transformText(key, offset * 5 % offset != 0 ? TextHelper.transformText(63, "") : "");
        URLConnection current = this.connection;
        if (current != null) {
            // The full URL string is passed to Hasher.hash, and that result's value is passed to
            // AppUtils.truncateUrlQuery. The result replaces the fallback.
            this.requestUrl = AppUtils.truncateUrlQuery((Integer.parseInt("0") != 0 ? null : Hasher.hash(current.getURL().toString())).value);
        }
        return this.requestUrl;
    }
}
