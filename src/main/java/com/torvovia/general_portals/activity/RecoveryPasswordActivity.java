/*
 * Handles an auto-login link for password recovery. It shows the splash layout, logs out any
 * stored session, and parses the link into a portal code, a hash and a user id. It then requests
 * the portal's settings, uses the returned portal id to request authentication, and hands the
 * outcome to LoginActivity in a bundle under gotoautologin. Results arrive as EventBus
 * MessageEvents, so fields filled while parsing the link are read back later in onMessageEvent,
 * and every failure path sends recovery_pass_status false.
 */
package com.torvovia.general_portals.activity;

import app.core.log.AppLog;
import app.api.ApiRequests;

import android.content.Intent;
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
import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RecoveryPasswordActivity extends BaseActivity {
    private static final String TAG = "RecoveryPassActivity";

    @BindView(R.id.imageLogoSplash)
    ImageView imageLogoSplash;
    @BindView(R.id.imageAnimation)
    ImageView imageAnimation;
    @BindView(R.id.versionNametV)
    TextView versionNametV;

    DialogManager networkClient = new DialogManager();
    DialogManager.ConfirmListener networkListener = new RecoveryFinishListener(this);

    /**
     * portalCode, apiHash and apiUserId come from handleIntentUri, while portalId and appId come
     * from the portal-settings response; each stays null until its step has run.
     */
    private String portalId;
    private String portalCode;
    private String appId;
    private String apiHash;
    private String apiUserId;
    /**
     * Set only when the link path contains an autoLogin segment; it decides between requesting the
     * portal settings and returning straight to login.
     */
    private boolean autoLoginFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseApp.initializeApp(this);

        AppLog.Logger.log( TAG, "onCreate: ");
        this.setTheme(R.style.MainAppTheme);
        this.setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);

        Animation animation_rotation = AnimationUtils.loadAnimation(this, R.anim.anim_splash_logo);
        /**setup animation interpolator and start it*/
        animation_rotation.setInterpolator(new LinearInterpolator());
        imageAnimation.startAnimation(animation_rotation);

        // On a rooted device the version setup, the logout and the timer are all skipped; only
        // RecoveryRootCheckThread is started.
        if (CommonUtils.isRooted(this)) {
            startBackgroundTask();
        } else {
            Utils.setupVersionInfo(this);
            versionNametV.setText(PortalConstants.versionKey);

            // Checks that the bundle has the key and a non-null token before logging that session
            // out.
            if (MainActivity.userInfoBundle != null && MainActivity.userInfoBundle.containsKey("userToken") && MainActivity.userInfoBundle.getString("userToken") != null) {
                ApiRequests.setLogOut(MainActivity.userInfoBundle.getString("userToken"));
            }

            Timer loginTimer = new Timer();
            // Runs PasswordRecoveryTimerTask once, 1200 ms from now, on the Timer's own background
            // thread rather than the UI thread.
            loginTimer.schedule(new PasswordRecoveryTimerTask(this), 1200);
        }

    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.log(TAG, "onMessageEvent: " + event.message);
        switch (event.message) {
            case RESPONSE_SERVER_ERROR: {
                // A failed logout of the old session (e.g. its token has expired) does not stop the auto-login.
                if (((ApiMethodsResponse) event.link).getRequestMessage() == Messages.RESPONSE_LOG_OUT) break;
                AppLog.Logger.log("RecoveryPassActivity", "NO OK EN RESPONSE_SERVER_ERROR");
                // Any server error other than the logout one ends recovery, and LoginActivity
                // receives status false.
                Bundle autoLoginBundle = new Bundle();
                autoLoginBundle.putBoolean("recovery_pass_status", false);
                returnToLogin(autoLoginBundle);
                break;
            }
            case RESPONSE_AUTHENTICATION: {
                // Set before the body is read, so it stays true even when reading fails below.
                PortalConstants.isTouchIdEnabled = true;

                Bundle autoLoginBundle = new Bundle();
                try {
                    // Reads the whole response body as text; okhttp's ResponseBody.string consumes
                    // the body once and throws IOException if reading fails.
                    String sessionToken = ((ResponseBody) event.link).string();

                    // Collects the hash, the portal code and the ids gathered earlier, together
                    // with the session token, for LoginActivity to finish the login.
                    autoLoginBundle.putString("recovery_pass_api_hash", apiHash);
                    autoLoginBundle.putString("recovery_pass_portal_id", portalId);
                    autoLoginBundle.putString("recovery_pass_portal_code", portalCode);
                    autoLoginBundle.putString("recovery_pass_app_id", appId);
                    autoLoginBundle.putString("recovery_pass_api_user_id", apiUserId);
                    autoLoginBundle.putString("recovery_pass_api_user_id", sessionToken);
                    autoLoginBundle.putBoolean("recovery_pass_status", true);
                } catch (IOException error) {
                    error.printStackTrace();
                    // On a read failure none of the strings above were stored, so LoginActivity
                    // gets only status false.
                    autoLoginBundle.putBoolean("recovery_pass_status", false);
                }
                returnToLogin(autoLoginBundle);
                break;
            }
            case RESPONSE_PORTAL_COLORS_RECPASS: {
                // The settings JSON carries, inside its response object, the portal id and the
                // Android app id needed for authentication.
                String jAppInfo = ((ApiMethodsResponse) event.link).getJSON();

                /*get the portal id and AndroidAappID from the response*/
                String[] appInfo = parseAppInfo(jAppInfo);
                portalId = appInfo[0];
                appId = appInfo[1];

                // Authentication combines the portal id just parsed with the hash and user id
                // taken earlier from the link.
                ApiRequests.requestAuthenticationRecovery(this, portalId, apiUserId, apiHash);
                break;
            }
        }
    }


    /**
     * Returns a two-element array of portal id and Android app id, using empty strings for keys
     * that are absent or null. Parse errors are printed, not thrown, so callers always get an
     * array. For example, {"response":{"id":"7"}} yields {"7", ""}.
     */
    public static String[] parseAppInfo(String jAppInfo) {
        String portalID = "";
        String AndroidAappID = "";
        String[] appInfo = new String[2];
        try {

            JSONObject jsonRootObject = new JSONObject(jAppInfo);
            /*get the root response*/
            JSONObject jsonResponse = jsonRootObject.getJSONObject("response");
            /*get the id of the current portal*/
            portalID = (jsonResponse.has("id") && !jsonResponse.isNull("id")) ? jsonResponse.getString("id") : "";
            /*get the value of the AndroidAappID*/
            AndroidAappID = (jsonResponse.has("AndroidAappID") && !jsonResponse.isNull("AndroidAappID")) ? jsonResponse.getString("AndroidAappID") : AndroidAappID;
            // Stores accountId as a side effect. A missing accountId throws here, but both locals
            // are already assigned, so the returned array still holds them.
            PortalConstants.defaultIdValue = jsonResponse.getString("accountId");

        } catch (JSONException e) {
            // Show the error
            e.printStackTrace();
        }

        appInfo[0] = portalID;
        appInfo[1] = AndroidAappID;

        return appInfo;
    }


    private void startBackgroundTask() {
        RecoveryRootCheckThread startThread = new RecoveryRootCheckThread(this);
        startThread.start();
    }

    /**
     * Always finishes this activity after starting LoginActivity; the bundle travels as a nested
     * extra under gotoautologin.
     */
    private void returnToLogin(Bundle autoLoginBundle) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("gotoautologin", autoLoginBundle);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (CommonUtils.isRooted(this)) {
            startBackgroundTask();
        } else {
            this.setIntent(intent);
            handleIntentUri();
        }
    }

    /**
     * Takes the portal code from the text after // up to the first dot, and the hash and user id
     * from the path segments that follow autoLogin. For example, the path /x/autoLogin/h1/u9
     * splits into "", "x", "autoLogin", "h1", "u9", giving hash h1 and user id u9.
     */
    final void handleIntentUri() {
        Intent intent = getIntent();
        intent.getAction();
        intent.getData();
        String strData = intent.getDataString();

        try {
            URI androidLinkUri = new URI(strData);
            String uriPath = androidLinkUri.getPath();
            // Paths whose second segment is click are resolved through Utils.resolveRedirect
            // first. A null data string makes new URI throw NullPointerException, which is caught
            // so that the null check below handles it.
            if (uriPath.split("/")[2].equals("click")) {
                strData = Utils.resolveRedirect(strData, TAG);
            }
        } catch (NullPointerException | URISyntaxException npe) {
            // Ignore and continue execution
            npe.printStackTrace();
        }
        if (strData == null) {
            Bundle autoLoginBundle = new Bundle();
            autoLoginBundle.putBoolean("recovery_pass_status", false);
            returnToLogin(autoLoginBundle);
            return;
        }
        // Keeps everything after the first //, so portalCode becomes the host's first label.
        String hostAndPath = strData.substring(strData.indexOf("//") + 2, strData.length());

        portalCode = hostAndPath.substring(0, hostAndPath.indexOf("."));

        try {
            URI androidLinkUri = new URI(strData);
            String uriPath = androidLinkUri.getPath();
            String[] subValue = uriPath.split("/");
            // Index 2 is checked before index 1, so /x/autoLogin/h/u matches first. When neither
            // position holds autoLogin, autoLoginFlag stays false and the user returns to login.
            if(subValue[2].equals("autoLogin")) {
                apiHash = subValue[3];
                apiUserId = subValue[4];
                autoLoginFlag = true;
            } else if(subValue[1].equals("autoLogin")) {
                apiHash = subValue[2];
                apiUserId = subValue[3];
                autoLoginFlag = true;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        if (autoLoginFlag) {
            AppLog.Logger.log("RecoveryPassActivity", portalCode);
            AppLog.Logger.log("RecoveryPassActivity", apiUserId);
            // Tags the request with RESPONSE_PORTAL_COLORS_RECPASS, the message onMessageEvent
            // handles to continue with authentication.
            ApiRequests.getPortalColors(portalCode, Messages.RESPONSE_PORTAL_COLORS_RECPASS);
        } else {
            AppLog.Logger.log("RecoveryPassActivity", "NO OK EN EL URI");
            Bundle autoLoginBundle = new Bundle();
            autoLoginBundle.putBoolean("recovery_pass_status", false);
            returnToLogin(autoLoginBundle);
        }


    }

}
