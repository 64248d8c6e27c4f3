package app.auth2;

import z1.Alias;

public class TokenResponse {

    @Alias("access_token")
    private String mAccessToken;

    @Alias("refresh_token")
    private String refreshToken;

    @Alias("scope")
    private String mScope;

    @Alias("token_type")
    private String mTokenType;

    @Alias("user")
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
