/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (not served): a push message, whose
 * data are the string extras of the Bundle it is made from, as FCM delivers them.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> mData = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                mData.put(key, (String) value);
            }
        }
    }

    /** The data payload, key to value. */
    public Map<String, String> getData() {
        return Collections.unmodifiableMap(mData);
    }
}
