// Stand-in for the Facebook SDK 4.x's CallbackManager (a sign-in service, not rebuilt here): the
// stand-in's sign-in opens no activity (LoginButton reports straight to its callback), so no
// activity result is ever its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Returns whether the result belonged to a sign-in: never, here. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
