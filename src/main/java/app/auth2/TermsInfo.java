/*
 * Holds the terms text and its version as read-only strings that Gson fills from the Terms and
 * TermsVersion fields.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

public class TermsInfo {

    @SerializedName("Terms")
    private String mTerms;

    @SerializedName("TermsVersion")
    private String mTermsVersion;

    public String getTerms() {
        return mTerms;
    }

    public String getTermsVersion() {
        return mTermsVersion;
    }
}
