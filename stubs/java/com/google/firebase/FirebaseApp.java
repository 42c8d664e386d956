/*
 * Stand-in for Firebase's FirebaseApp. Firebase needs a real project's options and Google's
 * servers, which this build has neither of; this keeps the app's start-up call and does nothing
 * else.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    /**
     * Never null here, unlike Firebase, which returns null when no default options can be loaded.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
