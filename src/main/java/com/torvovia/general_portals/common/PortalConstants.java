/*
 * Holds the portal's look and session settings as public static mutable fields that other classes
 * read and write directly. Every field keeps the value written here, or Java's default where none
 * is written, until code elsewhere assigns it.
 */
package com.torvovia.general_portals.common;

/**
 * What the app knows of the portal and the session: its colours ("#RRGGBB", for
 * Color.parseColor), languages and flags. The portal's config and the account's settings fill
 * most of these; the values here are what holds before they arrive.
 */
public class PortalConstants {
    // Colours
    public static String primaryColor = "#1E5AA8";
    public static String secondaryColor = "#163F73";
    public static String highlightColor = "#F2A900";
    public static String headerColor = "#1E5AA8";
    public static String textColor = "#FFFFFF";
    public static String titleColor = "#1E5AA8";
    public static String grayColor = "#1E5AA8";
    public static String warningColor = "#C62828";
    public static String linkColor = "#1565C0";
    public static String borderColor = "#BDBDBD";
    public static String backgroundColor = "#FFFFFF";
    public static String buttonColor = "#1E5AA8";
    public static String accentColor = "#F2A900";
    public static String toolbarColor = "#1E5AA8";
    /**
     * The COLOR_ fields are separate strings, so setting textColor or toolbarColor does not change
     * COLOR_TEXT or COLOR_TOOLBAR.
     */
    public static String COLOR_TEXT = "#FFFFFF";
    public static String COLOR_ACCENT = "#1E5AA8";
    public static String COLOR_TOOLBAR = "#1E5AA8";
    public static String COLOR_SUCCESS = "#2E7D32";
    public static String COLOR_ERROR = "#C62828";

    // Build and portal
    public static String buildVersion = "";
    public static String versionKey = "";
    public static String platformName = "";
    public static String appIconName = "";
    public static String logoUrl = "";
    public static String portalName = "Nadecation";
    /**
     * This field is copied from portalName once, when the class loads, so a later change to
     * portalName does not reach it.
     */
    public static String portalMenuList = portalName;
    public static String previewSuffix = "";
    public static String downloadChannelId = "downloads";
    public static String explorerAccountId = "0";
    public static String defaultIdValue = "";
    /** The signed-in user's licence expiry ("yyyy-MM-dd HH:mm:ss"), which caps each download's expiry. */
    public static String pendingDeepLink = "";
    /** The account's fastForwardDisabled setting. */
    public static String connectionType = "none";

    // Languages
    public static String defaultLanguage = "en";
    public static String currentLanguage = "en";
    /**
     * Each of the three language arrays starts with one entry. Nothing here ties their lengths
     * together, so code that indexes one array by a position in another relies on them being kept
     * the same length.
     */
    public static String[] languageNames = {"English"};
    public static String[] languageCodeArray = {"en"};
    public static String[] languageCodes = {"en"};
    /** Up to this many languages the picker toggles; above it, it opens the menu. */
    public static int displayMode = 2;

    // Flags from the portal's config and the account's settings
    public static boolean isFirstRun;
    public static boolean isTouchIdEnabled;
    public static boolean isCourseAssigned;
    /** The explore-as-guest link: shown unless the portal's config says isLoginRequired. */
    public static boolean isSubtitleEnabled = true;
    public static boolean isSyncing;
    public static boolean isDebugMode;
    public static boolean isLoggedIn;
    public static boolean isDownloading;
    public static boolean isMessengerEnabled;
    public static boolean isOutOfStoreApp;
    public static boolean isStbTitleView;
    public static boolean isNotificationsEnabled;
    public static boolean isPortalLoaded;

    // Numbers
    public static int openLessons;
    public static int sessionCounter;
    public static int currentPage;
    public static int maxRecentItems = 99;
    public static int unlimitedLimit = -1;
    public static int videoMaxHeight = 480;
    /**
     * Equals 24 × 60 × 60. Because the field is a long, products with it are computed as long; for
     * example, 30 days gives 2,592,000 seconds.
     */
    public static long secondsPerDay = 86400L;
}
