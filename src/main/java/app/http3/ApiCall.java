/*
 * Holds the record of one traced HTTP call in public fields that other code writes: timing,
 * status, response body, headers, error and query string. Subclasses supply the name, title, kind
 * and summary. toString formats source, name, settings and summary into a format string returned
 * by TextHelper.transformText.
 */
package app.http3;

import app.text.TextDecoder;
import app.lifecycle.TextHelper;

import java.util.List;
import java.util.Map;

/**
 * Describes an API call.
 */
public abstract class ApiCall {

    public CacheOptions settings;

    public ClientSettings source;

    public String requestUrl;

    public String responseBody;

    public int statusCode;

    public long startTime;

    public long endTime;

    public boolean succeeded;

    public String queryString;

    public Throwable error;

    public Map<String, List<String>> requestHeaders;

    public Map<String, List<String>> responseHeaders;

    /**
     * Start and end times begin at -1L and succeeded begins true; the devices argument is stored
     * in settings.
     */
    public ApiCall(CacheOptions devices, ClientSettings source, int statusCode) {
        startTime = -1L;
        endTime = -1L;
        succeeded = true;
        queryString = null;
        error = null;
        requestHeaders = null;
        responseHeaders = null;
        this.settings = devices;
        this.source = source;
        this.statusCode = statusCode;
    }

    /**
     * Returns the simple class name of x; for null it returns a fixed string from
     * TextDecoder.transformText, which is computed on every call.
     */
    public String typeName(Object x) {
        int offset = TextDecoder.randomOffset();
        String fn = TextDecoder.transformText(offset * 5 % offset != 0 ? TextHelper.transformText(125, "") : "", 885);
        if (x != null) {
            return x.getClass().getSimpleName();
        }
        else {
            return fn;
        }
    }

    public abstract String getName();

    /**
     * Replaces any earlier query string with what PatternExtractor.extractLimitedGroup builds from
     * params.
     */
    public void setQueryParams(List<String> params) {
        this.queryString = new PatternExtractor().extractLimitedGroup(params);
    }

    public abstract String getTitle();

    public abstract String getKind();

    public abstract String getSummary();

    @Override
    public String toString() {
        String p = "0";
        // p starts as "0", so the else branch always runs and p becomes the transformText result
        // used as the format.
        if (Integer.parseInt(p) != 0) {
            p = TextHelper.transformText(1, "");
        }
        else {
            int offset = TextHelper.randomOffset();
            p = TextHelper.transformText(2205, offset * 2 % offset != 0 ? TextDecoder.transformText("", 63) : "");
        }
        // The format receives four arguments in this order, so any change to the format string
        // must keep that order.
        return String.format(
                p,
                this.source,
                this.getName(),
                this.settings,
                this.getSummary());
    }

}
