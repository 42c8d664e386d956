/*
 * Process-wide settings held in public static fields that any code may overwrite; they start from
 * this build's defaults.
 */
package com.torvovia.general_portals.common;

import app.config.BuildConfig;

/**
 * The portal this build belongs to; login and the portal's config replace both values.
 */
public class AppConfig {
    /** The portal's code (portal_code). */
    public static String appName = "nadecation";
    /** The portal's id (portal_id); the forms asked for before sign-in (request access) need it. */
    public static String appKey = "5501";
    /**
     * True in debug builds of app.config until something overwrites it.
     */
    public static boolean debugEnabled = BuildConfig.DEBUG;

    /**
     * Where the portal's API and its content host are. The system properties portal.api.url and
     * portal.content.url point the app at another server; the defaults are the portal's own.
     */
    public static String apiUrl = System.getProperty("portal.api.url", "https://appapi2.learnhub.example");
    /**
     * Both properties are read once when the class loads, so they must be set before AppConfig is
     * first used.
     */
    public static String contentUrl = System.getProperty("portal.content.url", "https://cdn.portal-content.example");
}
