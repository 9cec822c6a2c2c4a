/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (not served; the real one needs
 * Google Play services and the FCM servers). The device token is the system property
 * "firebase.messaging.token" when set; otherwise one is issued on first use and kept until
 * deleteToken, after which the next getToken issues a new one, as FCM does.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    /** The system property that sets the token. */
    public static final String TOKEN_PROPERTY = "firebase.messaging.token";

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String mIssued;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        String token = System.getProperty(TOKEN_PROPERTY);
        if (token == null || token.isEmpty()) {
            if (mIssued == null) {
                mIssued = UUID.randomUUID().toString().replace("-", "");
            }
            token = mIssued;
        }
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> deleteToken() {
        mIssued = null;
        return Tasks.forResult(null);
    }
}
