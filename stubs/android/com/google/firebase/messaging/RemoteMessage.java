// Stand-in for Firebase Messaging's RemoteMessage (a push service, not rebuilt here): a data
// message. The host (or a test) builds one from its data map and hands it to a
// FirebaseMessagingService's onMessageReceived.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = Collections.unmodifiableMap(new HashMap<>(data));
    }

    /** The data payload; empty, not null, for a message without data. */
    public Map<String, String> getData() {
        return mData;
    }

    @Override
    public String toString() {
        return "RemoteMessage" + mData;
    }
}
