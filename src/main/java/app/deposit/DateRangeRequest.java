/*
 * Request body for a date-range query: the caller supplies only the token string, which is wrapped
 * in an AuthToken, while both date bounds are fixed values decoded through StringCodec when the
 * object is built.
 */
package app.deposit;

import app.auth2.AuthToken;

import codec.StringCodec;

import com.google.gson.annotations.SerializedName;

public class DateRangeRequest {
    @SerializedName("AuthToken")
    private AuthToken authToken;
    @SerializedName("MinDate")
    private String minDate;
    @SerializedName("MaxDate")
    private String maxDate;

    public DateRangeRequest(String token) {
        this.authToken = new AuthToken(token);
        this.minDate = StringCodec.decode("", 6);
        this.maxDate = StringCodec.decode("", 137);
    }
}
