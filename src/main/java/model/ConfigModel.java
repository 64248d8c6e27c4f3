package model;

import com.google.gson.annotations.SerializedName;

/** The service's terms and conditions text. */
public class ConfigModel {
    @SerializedName("Terms")
    private String terms;

    public String getTerms() {
        return terms;
    }
}
