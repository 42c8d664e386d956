package com.torvovia.general_portals.common;

import android.app.Application;

/**
 * The application object; helpers that have no Context of their own take this one.
 */
public class BaseApp extends Application {

    private static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
