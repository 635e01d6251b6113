// Stand-in for the Facebook SDK 4.x's AccessToken (a sign-in service, not rebuilt here): the token
// of a sign-in and the user it belongs to. The current one is set by LoginButton's sign-in and
// dropped by LoginManager.logOut; GraphRequest answers only for it.
package com.facebook;

public class AccessToken {

    private static AccessToken sCurrent;

    private final String mToken;
    private final String mUserId;

    public AccessToken(String token, String userId) {
        mToken = token;
        mUserId = userId;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        sCurrent = accessToken;
    }
}
