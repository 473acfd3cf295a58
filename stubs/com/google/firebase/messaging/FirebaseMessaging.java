// Stand-in for Firebase Messaging's FirebaseMessaging: hands out a fixed stand-in token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    public static final String STAND_IN_TOKEN = "stand-in-fcm-token";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static synchronized FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(STAND_IN_TOKEN);
    }
}
