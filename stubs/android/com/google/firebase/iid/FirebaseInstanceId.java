// Stand-in for Firebase's FirebaseInstanceId (a push service, not rebuilt here): the push token of
// this install, a random UUID-based string made once per process and kept.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId sInstance;

    private final String mToken = "stand-in-" + UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) sInstance = new FirebaseInstanceId();
        return sInstance;
    }

    public String getToken() {
        return mToken;
    }
}
