package app.deposit;

import app.auth2.AuthToken;

import codec.StringCodec;

import z1.Alias;

public class DateRangeRequest {
    @Alias("AuthToken")
    private AuthToken authToken;
    @Alias("MinDate")
    private String minDate;
    @Alias("MaxDate")
    private String maxDate;

    public DateRangeRequest(String token) {
        this.authToken = new AuthToken(token);
        this.minDate = StringCodec.decode("", 6);
        this.maxDate = StringCodec.decode("", 137);
    }
}
