package app.auth2;

import z1.Alias;

public class TermsInfo {

    @Alias("Terms")
    private String mTerms;

    @Alias("TermsVersion")
    private String mTermsVersion;

    public String getTerms() {
        return mTerms;
    }

    public String getTermsVersion() {
        return mTermsVersion;
    }
}
