// Stand-in for the Facebook SDK 4.x's LoginResult (a sign-in service, not rebuilt here): what a
// successful sign-in gives, its access token.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken mAccessToken;

    public LoginResult(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }
}
