/*
 * Keeps the Application in a static field for code without a Context, and makes sure Picasso has a
 * singleton before any screen loads images.
 */
package com.torvovia.general_portals.common;

import android.app.Application;

import com.squareup.picasso.Picasso;

/**
 * The application object; helpers that have no Context of their own take this one.
 */
public class BaseApp extends Application {

    private static BaseApp instance;

    public static BaseApp getInstance() {
        // Null until the Application's onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Picasso's own content provider gives it the context where the system starts providers;
        // a host that starts none (Robolectric) needs it given here.
        try {
            Picasso.get();
        } catch (IllegalStateException noProvider) {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        }
    }
}
