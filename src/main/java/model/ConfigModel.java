package model;

import z1.Alias;

/** The service's terms and conditions text. */
public class ConfigModel {
    @Alias("Terms")
    private String terms;

    public String getTerms() {
        return terms;
    }
}
