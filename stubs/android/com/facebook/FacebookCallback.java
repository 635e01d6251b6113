// Stand-in for the Facebook SDK 4.x's FacebookCallback (a sign-in service, not rebuilt here): how a
// sign-in ends.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
