/*
 * Static helpers shared by the screens: language switching and labels, date parsing and expiry
 * limits, input checks, screen and density math, device alerts, a redirect lookup, and a WebView
 * that prints the page it loads. Language state goes through SharedPrefHelper. chooseLanguage and
 * setLanguageText both compare the number of account languages with PortalConstants.displayMode.
 * With few languages a tap toggles straight to resolveLanguage's pick and the label names that
 * pick; with more, a menu opens and the label names the current language. Dates are read as
 * "yyyy-MM-dd HH:mm:ss" text and compared in epoch seconds against nowSeconds.
 */
package com.torvovia.general_portals.utils;

import app.dialog.DialogHelper;

import app.core.log.AppLog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvovia.general_portals.activity.LoginActivity;
import com.torvovia.general_portals.common.BaseApp;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.nadecation.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {

    private static final String TAG = "Utils";

    public static void changeLanguage(String code, Activity context, SharedPrefHelper shared, Pair<String, Bundle> extraInfo) {
        // The same code also becomes the subtitle language, so subtitles follow the app language.
        shared.setLanguage(code);
        shared.setSubtitleLang(code);
        // A null activity fails here with NullPointerException, after both preferences have
        // already been written.
        applyLanguage(code, Objects.requireNonNull(context));
        // Restarts the same activity class so its views are rebuilt with the new resources; the
        // optional extra travels as one Bundle under the pair's key.
        Intent refresh = new Intent(context, context.getClass());
        if(extraInfo != null) {
            refresh.putExtra(extraInfo.first, extraInfo.second);
        }
        // The current instance is finished and a fresh one is started; CLEAR_TOP also removes any
        // activities above an existing instance of that class.
        refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.finish();
        context.startActivity(refresh);
    }

    /** Puts the language in force for the activity's resources and the default locale. */
    public static void applyLanguage(String code, Activity context) {
        // The new Configuration carries only the locale, and updateConfiguration puts it on the
        // base context's resources, so strings loaded later come in the new language;
        // Locale.setDefault also changes locale-based formatting app-wide.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getBaseContext().getResources().updateConfiguration(config, context.getBaseContext().getResources().getDisplayMetrics());
    }

    public static Long parseDateMillis(String input){
        Date date = null;
        try {
            // Parsed in the device's default time zone into epoch milliseconds; text that does not
            // match the pattern gives null.
            date= (Date)new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(input);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : null;
    }

    public static Long nowSeconds(){
        // Epoch seconds, with the remainder truncated.
        return System.currentTimeMillis()/1000;
    }

    /**
     * A null argument throws NullPointerException in the switch.
     */
    public static String resolveLanguage(String rawTentativeLang){
        // returns the language to switch to from the given one
        switch (rawTentativeLang) {
            // Works as a toggle: "ar" or "es" gives "en".
            case "ar":
            case "es":
                return "en";
            default:
                // Any other code, "en" included, gives "es" when PortalConstants.portalMenuList
                // holds the entry checked here, and "ar" otherwise.
                if(!PortalConstants.portalMenuList.contains("Nadecation")) {
                    return"ar";
                } else {
                    return "es";
                }
        }
    }

    public static Long clampToMaxExpiry(String expiryString) {
        Long requested = null;
        // expiryString must not be null; an empty or unparseable string leaves requested null,
        // which means the maximum.
        if(!expiryString.equals("")) {
            requested = parseDateMillis(expiryString);
            // compare in seconds, like nowSeconds()
            if(requested != null) {
                requested = requested / 1000;
            }
        }
        // 2592000 seconds is 30 days, the latest expiry this method returns.
        Long maxExpiry = nowSeconds() + 2592000L;
        if(requested == null) {
            return maxExpiry;
        }
        // Example: a date 40 days ahead returns now plus 30 days, while one 5 days ahead, or one
        // in the past, comes back unchanged in seconds.
        if(requested >= maxExpiry) {
            return maxExpiry;
        }
        return requested;
    }

    /**
     * Accepts "#" followed by six hex digits in either case: "#1a2B3c" passes, "#12345" fails the
     * length check and "123456#" fails the prefix check.
     */
    public static boolean isColorCode(String colorCode) {
        AppLog.Logger.info("Color ", "testIfCouldBeColor " + colorCode);
        // is a string
        if(colorCode == null){ return false; }
        // has 7 chars
        if(colorCode.length() != 7) { return false; }
        // start with #
        if(!colorCode.substring(0,1).equals("#")) { return false; }
        // exclude #
        String withoutHash = colorCode.substring(1);
        // is a 6 char hex string
        return isHexString(withoutHash);
    }

    public static boolean isEmail(String email)
    {
        if (email == null) {
            return false;
        } else {
            return email.trim().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-zA-Z0-9._-]+");
        }
    }

    public static boolean isHexString(String input) {
    if (input == null) {
        return false;
    } else {
        // Trims first and needs at least one character, so "" and "  " give false; this check sets
        // no length limit.
        String h = input.trim();
        AppLog.Logger.debug(TAG, "fourth");
        return h.matches("[a-fA-F0-9]+");
    }
}

    /**
     * Compares the name with the three language names in the context's current resources; a name
     * that matches none of them gives "".
     */
    public static String languageNameToCode(final String language, Context context) {
        String retval = "";
        if (context.getString(R.string.english_lang).equals(language)) {
            retval = "en";
        } else if (context.getString(R.string.arabic_lang).equals(language)) {
            retval = "ar";
        } else if (context.getString(R.string.spanish_lang).equals(language)) {
            retval = "es";
        }
        return retval;
    }

    public static void playDefaultRingtone(Context context) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
        // getRingtone can yield null, and the sound is then skipped without error.
        if (r != null) {
            r.play();
        }
    }

    /**
     * Does the reverse of languageNameToCode for the three codes; any other code comes back
     * unchanged, not as a name.
     */
    public static String languageCodeToName(final String language , Context context){
        String retval = "";
        switch (language){
            case "en": retval = context.getString(R.string.english_lang); break;
            case "ar": retval = context.getString(R.string.arabic_lang); break;
            case "es": retval = context.getString(R.string.spanish_lang); break;
            default:   retval = language; break;
        }
        return retval;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // False when there is no active network, or when it is not connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static void loadContentInWebView(String targetUrl, Context context) {
        final String url = "https://cdn1.portal.example/TOKEN_PLACEHOLDER/Protected/courses/JC0001/en/JC0001-4qcve/index--v1551473895.html";
        // The WebView comes with LoadingWebViewClient, so when this page finishes loading it goes
        // to printWebView.
        WebView webView = createWebView(context);
        WebSettings mWebSettings = webView.getSettings();
        // JavaScript and DOM storage are on for the page's scripts; the wide viewport with
        // overview mode fits the page to the width, and zoom works by gesture with the on-screen
        // buttons hidden.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);

        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setSupportZoom(true);

        mWebSettings.setPluginState(WebSettings.PluginState.ON);

        webView.setWebChromeClient(new EmptyWebChromeClient());

        webView.loadUrl(url);
    }

    public static String convertUtcToLocal(String dateStr) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The input is read as UTC, and unparseable input is returned unchanged.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date parsedDate = null;
        try {
            parsedDate = inputFormat.parse(dateStr);

        } catch (ParseException e) {
            e.printStackTrace();
            AppLog.Logger.debug(TAG, "dateUTCtoLocalConverter: error " + dateStr + " / ");
            return dateStr;
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);

        // No zone is set on this formatter, so it writes in the device default zone, and that is
        // what converts the time: 12:00:00 UTC shows as 14:00:00 on a device at UTC+2, and the
        // date moves too when the shift crosses midnight.
        SimpleDateFormat outputFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date();

        AppLog.Logger.debug(TAG, "parsed: " + parsedDate.toString());

        String formattedDate = outputFormat2.format(parsedDate);

        AppLog.Logger.debug(TAG, "formattedDate: " + formattedDate);
        AppLog.Logger.debug(TAG, "dateUTCtoLocalConverter: in/out " + dateStr + " / " + formattedDate);

        return formattedDate;
    }

    public static float dpToPx(float dp , Context context) {
        // density is the dp-to-pixel factor, for example 3.0 on a 480 dpi screen, so 10 dp gives
        // 30 px.
        float px = dp * context.getResources().getDisplayMetrics().density;
        return px;
    }

    public static int getScreenWidth() {
        // Pixel width of the default display as getMetrics reports it, read through BaseApp's
        // WindowManager so that no activity is needed.
        final WindowManager wm = (WindowManager) BaseApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static String formatDuration(final int duration, Context context) {
        Integer hours = 0,
                seconds = 0,
                minutes = 0,
                secondsMin = 60,
                secondsHour = 3600;
        int remainingSeconds = duration;
        // Example: 3725 splits into 1 hour, 2 minutes and 5 seconds, and 60 into 1 minute with no
        // seconds.
        if (remainingSeconds >= secondsHour) {
            hours = remainingSeconds / secondsHour;
            remainingSeconds = remainingSeconds % secondsHour;
        }
        if (remainingSeconds >= secondsMin) {
            minutes = remainingSeconds / secondsMin;
            remainingSeconds = remainingSeconds % secondsMin;
        }
        seconds = remainingSeconds;
        // Hours and seconds appear only when above zero but minutes always do, joined with no
        // separator added: 3725 gives "1"+hours+"2"+minutes+"5"+seconds, and negative input gives
        // "0"+minutes.
        String hoursStr = hours > 0 ? "" + hours + context.getString(R.string.hours) : "";
        String minutesStr = minutes + context.getString(R.string.minutes) ;
        String secondsStr = seconds > 0 ? "" + seconds + context.getString(R.string.seconds) : "";
        return String.format("%s%s%s", hoursStr, minutesStr, secondsStr);
    }

    public static void setupVersionInfo(Activity context){
        PackageManager manager = null;
        try {
            manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            String version = info.versionName;
            // This first platformName holds the raw version and stays in place if the URI step
            // below throws.
            PortalConstants.platformName = "Android_" + android.os.Build.VERSION.SDK_INT + "/"
                    + context.getApplicationContext().getPackageName() + "/Version_" + version;

            PortalConstants.versionKey = "v" + version;
            URI url = new URI("https://appapi2.portal.example");
            String domain = url.getHost();
            // The environment comes from the host's second dot-separated label. A "portal" label
            // takes the last character of the first label, so a first label ending in "3" gives
            // "3"; an unknown label keeps "default".
            String[] domainSplited = domain.split("\\.");
            String envElement = domainSplited[1];
            String environment =  "default";
            switch(envElement){
                case "portal":
                    environment = domainSplited[0].substring(domainSplited[0].length() - 1);
                    break;
                case "portaldev":
                    environment = "dev";
                    break;
                case "portalstage":
                    environment = "stage";
                    break;
                case "portalexp":
                    environment = "exp";
                    break;
            }
            // With version "2.3" and environment "dev", versionKey becomes "v2.3 - dev" and
            // platformName ends in "/Version_v2.3 - dev".
            PortalConstants.versionKey += " - " + environment;
            PortalConstants.platformName = "Android_" + android.os.Build.VERSION.SDK_INT + "/"
                    + context.getApplicationContext().getPackageName() + "/Version_" + PortalConstants.versionKey;
        } catch (PackageManager.NameNotFoundException | URISyntaxException e) {
            e.printStackTrace();
        }
    }

    protected static WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        // The client prints each page once it finishes loading, so any page loaded here opens a
        // print job.
        webView.setWebViewClient(new LoadingWebViewClient(context));
        return webView;
    }

    /**
     * Whole days from now to a timestamp in seconds, rounded down, so 1.9 days gives 1 and any
     * past time gives a negative count.
     */
    public static int daysUntil(long seconds){
        // The argument must be epoch seconds, the same unit as nowSeconds; milliseconds would give
        // a count about 1000 times too large.
        long diffInSeconds = seconds - nowSeconds();
        AppLog.Logger.debug(TAG, "getTimeStampDayDiff: " + seconds);
        AppLog.Logger.debug(TAG, "getTimeStampDayDiff: seg " + diffInSeconds);
        AppLog.Logger.debug(TAG, "getTimeStampDayDiff: min.. " + diffInSeconds / 60);
        AppLog.Logger.debug(TAG, "getTimeStampDayDiff: hr... " + diffInSeconds / 3600);
        AppLog.Logger.debug(TAG, "getTimeStampDayDiff: day..." + diffInSeconds / 86400);
        AppLog.Logger.debug(TAG, "getTimeStampDayDiff: day..." + (int) diffInSeconds / 86400);
        return (int) Math.floorDiv(diffInSeconds, 86400L);
    }

    public static String getLanguageDisplayName(String language, final Context context) {
        switch (language) {
            case "en": return context.getString(R.string.english);
            case "ar": return context.getString(R.string.arabic);
            case "es": return context.getString(R.string.spanish);
            // Unlike languageCodeToName, an unknown code here gives the literal "en", not a
            // localized name.
            default: return "en";
        }
    }

    public static float scaleByDensity(float sizeInPixels, Context context){
        float scaledSize = 160;
        // densityDpi / 160 is the scale from the 160 dpi baseline: at 480 dpi a size of 10 becomes
        // 30.
        scaledSize = context.getResources().getDisplayMetrics().densityDpi / 160f;
        sizeInPixels = sizeInPixels * scaledSize;
        return sizeInPixels;
    }

    public static int getScreenHeight(){
        final WindowManager wm = (WindowManager) BaseApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static String resolveRedirect(String stringURL, String tag){
        try {
            AppLog.Logger.debug(tag, "getRedirectedUrl: URLstring/TAG" + stringURL + "/" + tag);
            URL url = new URL(stringURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Redirects are not followed, so the result is the first response's Location header: a
            // redirect gives its target, and a response without that header gives null.
            conn.setInstanceFollowRedirects(false);
            conn.connect();
            AppLog.Logger.debug(tag, "onCreateView: responseCode: " +  conn.getResponseCode());
            String location = conn.getHeaderField("Location");
            AppLog.Logger.debug(tag, "onCreateView: location: " + location);
            return location;
        } catch (IOException e) {
            e.printStackTrace();
            AppLog.Logger.debug(tag, "onCreateView: ERROR on redirecting: " + stringURL);
            // Any IOException, including a malformed URL, returns the input unchanged; the request
            // itself runs on the calling thread.
            return stringURL;
        }
    }

    public static void hideSystemUi(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Hides the status and navigation bars in sticky immersive mode, so a swipe shows them
        // only for a moment; the LAYOUT flags lay the content out as if the bars were hidden, so
        // it does not jump when they come back.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void vibrate(Context context, long milliseconds){
        if(context == null){
            return;
        }
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and later take a VibrationEffect at default strength, while older versions take
        // the plain duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(milliseconds);
        }
    }

    public static void alertUser(Context context){
        // Vibrates for 200 ms, then plays the default notification sound.
        vibrate(context, 200);
        playDefaultRingtone(context);
    }

    public static boolean isFutureDate(String registeredTimestamp) {
        Long diff = null;
        try {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Formatting now and parsing it back drops the milliseconds, so both times are whole
            // seconds in the default zone, and a timestamp in the current second is not counted as
            // future.
            String nowString = dateFormatter.format(new Date());
            Date now = dateFormatter.parse(nowString);
            Date registered = dateFormatter.parse(registeredTimestamp);
            diff = registered.getTime() - now.getTime();
            AppLog.Logger.debug("Utils", "diff: " + diff + " - TIME/REG: " + now.getTime() + "/" + registered.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that does not parse counts as not in the future.
            return false;
        }
        return diff > 0;
    }

    /**
     * Checks run in order and stop at the first match; only Integer counts as "integer", so a Long
     * or a Double gives "other".
     */
    public static String describeType(Object o) {
        if(o == null) {
            AppLog.Logger.debug(TAG, "NULL : null");
            return "null";
        }
        if(o instanceof String){
            AppLog.Logger.debug(TAG, "STRING: " + o.toString());
            return "string";
        }
        if(o instanceof List) {
            AppLog.Logger.debug(TAG, "LIST: " + o.toString());
            return "list";
        }
        if(o instanceof Set) {
            AppLog.Logger.debug(TAG, "SET: " + o.toString());
            return "set";
        }
        if((o instanceof Integer)) {
            AppLog.Logger.debug(TAG, "INT: " + o.toString());
            return "integer";
        }
        if((o instanceof JSONObject)){
            AppLog.Logger.debug(TAG, "JSONObject: " + o.toString());
            return "JSONObject";
        }
        if((o instanceof JSONArray)){
            AppLog.Logger.debug(TAG, "JSONArray: " + o.toString());
            return "JSONArray";
        }
        AppLog.Logger.debug(TAG, "OTHER: " + o.toString());
        return "other";
    }

    public static void printWebView(WebView webView, Context context){
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        // The job name is the app name plus " Document", and default print attributes are used;
        // LoadingWebViewClient calls this when a page finishes.
        String jobName = context.getString(R.string.app_name) + " Document";
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
        printManager.print(jobName, printAdapter,new PrintAttributes.Builder().build());
    }

    public static void setLanguageText(SharedPrefHelper sharedPrefHelper, Context context, TextView txtChangeLanguage){
        Set<String> toShow = sharedPrefHelper.getAccountLanguages();
        // With a null set, or no more languages than displayMode, the label names the language a
        // tap would switch to, matching chooseLanguage's direct toggle; otherwise it names the
        // current language.
        if( toShow == null || toShow.size() <= PortalConstants.displayMode ){
            txtChangeLanguage.setText(languageCodeToName(resolveLanguage(sharedPrefHelper.getUserLanguage()), context));
        } else {
            switch (sharedPrefHelper.getUserLanguage()) {
                case "ar":
                    txtChangeLanguage.setText(getLanguageDisplayName(sharedPrefHelper.getUserLanguage(), context));
                    break;
                case "en":
                    txtChangeLanguage.setText(getLanguageDisplayName(sharedPrefHelper.getUserLanguage(), context));
                    break;
                case "es":
                    txtChangeLanguage.setText(getLanguageDisplayName(sharedPrefHelper.getUserLanguage(), context));
                    break;
                default:
                    txtChangeLanguage.setText(getLanguageDisplayName("en", context));
            }
        }
    }

    public static void chooseLanguage(
            final SharedPrefHelper sharedPrefHelper, Activity activity, View v,
            final Pair<String,Bundle> extras, LoginActivity.OnLogoutCallback callback) {
        Set<String> toShow = sharedPrefHelper.getAccountLanguages();
        AppLog.Logger.debug(TAG, "my saved lang are: " + toShow.toString());
        // Up to displayMode languages, the tap toggles at once through resolveLanguage, and
        // changeLanguage restarts the activity; with more, DialogHelper's menu opens with the
        // saved set, the extras and the callback.
        if( toShow.size() <= PortalConstants.displayMode ){
            Utils.changeLanguage(resolveLanguage(sharedPrefHelper.getUserLanguage()), activity, sharedPrefHelper, extras);
        } else {
            new DialogHelper().showLanguageMenu(activity, toShow,  sharedPrefHelper, v, extras, callback);
        }
    }
}
