/*
 * Maps a token response with snake_case keys onto read-only getters. The nested user object is
 * parsed into UserInfo, and each field has no initializer, so it stays null when its key is
 * absent.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {

    @SerializedName("access_token")
    private String mAccessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("scope")
    private String mScope;

    @SerializedName("token_type")
    private String mTokenType;

    /**
     * Unlike the other keys, user holds an object, so getUser returns null when the response omits
     * it.
     */
    @SerializedName("user")
    private UserInfo mTokenUserInfo;

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScope() {
        return mScope;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public UserInfo getUser() {
        return mTokenUserInfo;
    }
}
