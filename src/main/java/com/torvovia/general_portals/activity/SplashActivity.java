/*
 * Shows the animated splash screen, requests the portal's settings by app name, and schedules the
 * login step 1.2 seconds later. When the settings arrive as an EventBus MessageEvent,
 * parseSplashConfig copies colours, flags, the logo address and the language list into the static
 * PortalConstants and into SharedPrefHelper. The language names are then saved. parseSplashConfig
 * is static and needs only a Context and the JSON text, not this activity.
 */
package com.torvovia.general_portals.activity;

import app.core.log.AppLog;
import app.api.ApiRequests;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.course.model.ApiMethodsResponse;
import app.dialog.DialogManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    
    @BindView(R.id.imageLogoSplash)
    ImageView imageLogoSplash;
    @BindView(R.id.imageAnimation)
    ImageView imageAnimation;
    @BindView(R.id.versionNametV)
    TextView versionNametV;

    DialogManager networkClient;
    DialogManager.ConfirmListener networkListener;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseApp.initializeApp(this);

        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);

        networkClient = new DialogManager();
        networkListener = new SplashFinishListener(this);

        // On a rooted device none of the splash setup, the settings request or the login timer
        // runs; only SplashRootCheckThread is started.
        if (CommonUtils.isRooted(this)) {
            startBackgroundTask();
        } else {
            Utils.setupVersionInfo(this);

            AppLog.Logger.log("BUILD", PortalConstants.platformName);
            versionNametV.setText(PortalConstants.versionKey);

            Animation animation_rotation = AnimationUtils.loadAnimation(this, R.anim.anim_splash_logo);
            animation_rotation.setInterpolator(new LinearInterpolator());
            imageAnimation.startAnimation(animation_rotation);

            // Tags the settings request with RESPONSE_PORTAL_COLORS_PRE, which onMessageEvent
            // parses.
            ApiRequests.getPortalColors(AppConfig.appName, Messages.RESPONSE_PORTAL_COLORS_PRE);

            Timer loginTimer = new Timer();
            // Runs SplashLoginTimerTask once after 1200 ms on the Timer's background thread,
            // whether or not the settings reply has arrived by then.
            loginTimer.schedule(new SplashLoginTimerTask(this), 1200);
        }

    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.log(TAG, "onMessageEvent: " + event.message);
        switch (event.message) {
            case RESPONSE_PORTAL_COLORS_PRE: {
                String jAppInfo = ((ApiMethodsResponse) event.link).getJSON();
                // The boolean result is ignored here; only the side effects on PortalConstants and
                // the preferences are used.
                parseSplashConfig(context, jAppInfo);

                SharedPrefHelper sharedpref = new SharedPrefHelper(context);
                // Saves whatever languageNames holds. If parsing failed before the langs step,
                // that is the previous value.
                sharedpref.setAccountLanguages(PortalConstants.languageNames);

                break;
            }
        }
    }

    private void startBackgroundTask() {
        SplashRootCheckThread startThread = new SplashRootCheckThread(this);
        startThread.start();
    }

    /**
     * Reads the portal configuration into PortalConstants and SharedPrefHelper and returns whether
     * the portal requests access, which is also stored as isFirstRun. Any JSONException stops
     * parsing at that point: values already assigned stay, and later ones keep their old values.
     */
    public static Boolean parseSplashConfig(Context ctx, String jAppInfo) {
        Boolean isRequestAccess = false;
        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper(ctx);
        try {
            JSONObject jsonRootObject = new JSONObject(jAppInfo);
            /*get the root response*/
            JSONObject jsonResponse = jsonRootObject.getJSONObject("response");

            // True only when the key exists, is not null and holds true; a missing key gives
            // false.
            isRequestAccess = jsonResponse.has("isRequestAccess") && !jsonResponse.isNull("isRequestAccess") && jsonResponse.getBoolean("isRequestAccess");
            // Subtitles are on exactly when login is not required, so a missing isLoginRequired
            // leaves them enabled.
            PortalConstants.isSubtitleEnabled = !jsonResponse.optBoolean("isLoginRequired", false);

            // Each colour is applied only when Utils.isColorCode accepts it, so a missing or
            // malformed value keeps the previous colour. A missing appColorScheme throws here and
            // skips every later setting, including languages.
            String primaryColor = jsonResponse.getJSONObject("appColorScheme").optString("slide_menu", null);
            if (Utils.isColorCode(primaryColor)) {
                PortalConstants.primaryColor = primaryColor;
            }

            String grayColor = jsonResponse.getJSONObject("appColorScheme").optString("app_buttons", null);
            if (Utils.isColorCode(grayColor)) {
                PortalConstants.grayColor = grayColor;
            }

            String app_header_color = jsonResponse.getJSONObject("appColorScheme").optString("app_header_color", null);
            if (Utils.isColorCode(app_header_color)) {
                PortalConstants.headerColor = app_header_color;
            }

            String slide_menu_color = jsonResponse.getJSONObject("appColorScheme").optString("slide_menu_color", null);
            if (Utils.isColorCode(slide_menu_color)) {
                PortalConstants.secondaryColor = slide_menu_color;
            }

            String app_buttons_color = jsonResponse.getJSONObject("appColorScheme").optString("app_buttons_color", null);
            if (Utils.isColorCode(app_buttons_color)) {
                PortalConstants.textColor = app_buttons_color;
            }

            String app_active_buttons_color = jsonResponse.getJSONObject("appColorScheme").optString("app_active_buttons_color", null);
            if (Utils.isColorCode(app_active_buttons_color)) {
                PortalConstants.highlightColor = app_active_buttons_color;
            }

            // The store-distribution values are saved only in non-debug builds; missing keys store
            // false and 0.
            if (!AppConfig.debugEnabled) {
                boolean isOutOfStoreApp = jsonResponse.optBoolean("androidNotStore", false);
                sharedPrefHelper.setOutOfStoreApp(isOutOfStoreApp);

                int lastBuildReleasedNumber = jsonResponse.optInt("AndroidBuildNumber", 0);
                sharedPrefHelper.setLastBuildReleasedNumber(lastBuildReleasedNumber);
            }

            //get logo por APP
            if(jsonResponse.getJSONObject("design").getJSONObject("langs").has("logoForApp-" + sharedPrefHelper.getUserLanguage())){
                //Get string logo
                String strGetLogo = jsonResponse.getJSONObject("design").getJSONObject("langs").getString("logoForApp-" + sharedPrefHelper.getUserLanguage());
                // Reached only when design.langs has a logo key for the user's stored language,
                // for example logoForApp-en.
                AppLog.Logger.log(TAG, "point: " + strGetLogo.indexOf("."));
                AppLog.Logger.log(TAG, "strGetLogo: " + strGetLogo);

                //Asign strWithBuild + get string after point
                if (strGetLogo.indexOf(".") >= 0) {
                    // Inserts buildVersion before the first dot of the logo name. For example,
                    // logo.png with build version 12 becomes logo12.png, which is passed to
                    // ApiRequests.buildIconUrl.
                    String strWithBuild = strGetLogo.substring(0, strGetLogo.indexOf(".")) + PortalConstants.buildVersion + strGetLogo.substring(strGetLogo.indexOf("."), strGetLogo.length());
                    AppLog.Logger.log(TAG, "JC_text: " + strWithBuild);

                    //Asign image to Portal
                    PortalConstants.appIconName = ApiRequests.buildIconUrl(strWithBuild);
                }
            }

            // Language parsing has its own catch for any exception, so a malformed langs array
            // falls back to a single English entry instead of ending the whole config.
            try {
                /*get language*/
                AppLog.Logger.log(TAG, "array: " + jsonResponse.getString("langs"));
                int acSize = jsonResponse.getJSONArray("langs").length();
                // Both arrays are sized from langs and filled in parallel, so index c names the
                // same language in each.
                PortalConstants.languageNames = new String[acSize];
                PortalConstants.languageCodeArray = new String[acSize];
                for (int c = 0; c < jsonResponse.getJSONArray("langs").length(); c++) {
                    PortalConstants.languageNames[c] = jsonResponse.getJSONArray("langs").getJSONObject(c).getString("native");
                    PortalConstants.languageCodeArray[c] = jsonResponse.getJSONArray("langs").getJSONObject(c).getString("lang");
                    // When several entries have is_default 1, the last one wins; with none,
                    // defaultLanguage keeps its previous value.
                    if (jsonResponse.getJSONArray("langs").getJSONObject(c).getInt("is_default") == 1) {
                        PortalConstants.defaultLanguage = jsonResponse.getJSONArray("langs").getJSONObject(c).getString("lang");
                    }
                    AppLog.Logger.log(TAG, "JC_AC(" + c + "): " + PortalConstants.languageNames[c] + " = " + jsonResponse.getJSONArray("langs").getJSONObject(c).getString("lang"));
                }
            } catch(Exception e) {
                AppLog.Logger.log(TAG, "Error in Language: " + e);
                // Fresh one-element arrays replace any arrays left partly filled by a failure
                // mid-loop.
                PortalConstants.languageNames = new String[1];
                PortalConstants.languageCodeArray = new String[1];
                PortalConstants.languageNames[0] = "English";
                PortalConstants.languageCodeArray[0] = "en";
            }

        } catch (JSONException e) {
            // Show the error
            e.printStackTrace();
        }

        // Runs even after a parse error, so isFirstRun is false unless isRequestAccess was read as
        // true.
        PortalConstants.isFirstRun = isRequestAccess;
        return isRequestAccess;
    }
}
