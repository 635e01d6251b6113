// Stand-in for the Facebook SDK 4.x's FacebookException (a sign-in service, not rebuilt here): what
// FacebookCallback.onError reports.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
