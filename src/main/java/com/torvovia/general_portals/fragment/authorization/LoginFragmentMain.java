/*
 * A login screen fragment that sends credentials to the authentication API and drives the
 * post-login request chain through EventBus messages. A successful sign-in is followed by account
 * settings, then portal colors, and only then navigation. The colors step also loads portal
 * config, languages, colors and the logo, and saves or clears remembered credentials. The shared
 * state is the parsed loginResponse plus static fields in PortalConstants and AppConfig, which
 * later steps read from earlier ones. A guest path skips authentication and reaches the colors
 * step with isSyncing set. Fingerprint unlock is started on resume and cancelled on stop; it fills
 * both fields from a stored encrypted pair and presses the sign-in button.
 */
package com.torvovia.general_portals.fragment.authorization;

import app.core.log.AppLog;
import app.api.ApiRequests;
import app.dialog.DialogHelper;
import app.dialog.DialogManager;
import app.dialog.RecoveryDialog;
import app.dialog.UsernameRecoveryDialog;
import app.course.model.ApiMethodsResponse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.torvovia.general_portals.activity.LoginActivity;
import com.torvovia.general_portals.activity.SplashActivity;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.FontHelper;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.FingerprintAvailability;
import com.torvovia.general_portals.utils.KeyStoreHelper;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import javax.crypto.Cipher;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragmentMain extends BaseFragment{

    private static final String LOG_TAG = "LoginFragmentMain";

    public static final int REQUEST_CODE = 123;

    @BindView(R.id.etLogin)
    EditText etLogin;

    @BindView(R.id.etPass)
    EditText etPass;

    @BindView(R.id.login_progress_layout)
    LinearLayout mRlProgressBarLayout;

    /**
     * Shows the label of the other login mode; updateLoginHints rewrites it on every mode switch.
     */
    @BindView(R.id.type_of_login)
    TextView mtype_of_login;

    @BindView(R.id.recoverPass)
    TextView mrecover_Pass;

    // USERNAME TOUCHID
    @BindView(R.id.touchId)
    TextView mTouchIdTV;

    @BindView(R.id.versionNametV)
    TextView versionNametV;

    @BindView(R.id.email_sign_in_button)
    Button email_sign_in_button;

    /**
     * Set in onCreateView from whether both a username and password are saved; read only in the
     * colors step to choose saveCredentials or clearSavedCredentials.
     */
    @BindView(R.id.rememberMeCheckBox)
    AppCompatCheckBox rememberMeCheckBox;

    @BindView(R.id.tvExploreContent)
    TextView tvExploreContent;

    @BindView(R.id.layoutRequesAccess)
    LinearLayout request_access_btn;

    @BindView(R.id.layoutLanguage)
    LinearLayout layoutLanguage;

    @BindView(R.id.textLanguage)
    TextView textLanguage;

    /**
     * Holds the touch sensor dialog so a successful fingerprint match can dismiss it; stays null
     * unless setupFingerprintLogin reached the listening branch.
     */
    private DialogHelper authDialog;
    /**
     * Key under which the encrypted "password:login" pair sits in default shared preferences; its
     * presence is one of the conditions for offering fingerprint login.
     */
    private static final String PIN_KEY = "pin";
    private SharedPreferences sharedPreferences;
    private SharedPrefHelper sharedPrefHelper;
    /**
     * Parsed authentication reply, set either by RESPONSE_AUTHENTICATION or from the recovery
     * arguments in onCreateView; the settings step reads its portal code and the colors step reads
     * its status, token and user, so it must be set before those responses arrive.
     */
    private JSONObject loginResponse;
    /**
     * Created anew on each resume that starts listening; onStop cancels it through
     * cancelListening.
     */
    FingerprintAuthCallback fingerprintCallback;

    /**
     * False means username and password login, true means employee ID in the login field and
     * national ID in the password field; it picks the API call, the hints and the saved
     * national-login flag.
     */
    Boolean isEmployeeLogin = false;

    /**
     * Read without a null check by both password-recovery response branches, so it must hold a
     * callback by the time such a response arrives.
     */
    RecoveryDialog.StatusCallback recoverPassDialog;
    /**
     * Filled by the second lambda passed to UsernameRecoveryDialog; the invalid-email path and the
     * username-recovery responses call it without a null check, so they rely on the dialog having
     * handed it over first.
     */
    UsernameRecoveryDialog.StatusCallback recoverUserDialog;

    /**
     * Runs on every resume: it hides the touch ID label on devices without fingerprint support,
     * and when the sensor is ready it may start listening and show the sensor dialog.
     */
    private void setupFingerprintLogin() {
        if (FingerprintAvailability.checkState(FingerprintAvailability.State.NOT_SUPPORTED, getActivity())) {
            mTouchIdTV.setVisibility(View.GONE);
        } else if (FingerprintAvailability.checkState(FingerprintAvailability.State.READY, getActivity())) {
            // A null crypto object means no usable key; in that case, or when no pin is stored, or
            // when touch ID is switched off in prefs, nothing is started.
            FingerprintManagerCompat.CryptoObject cryptoObject = KeyStoreHelper.getCryptoObject();
            if (cryptoObject != null && sharedPreferences.contains(PIN_KEY) && sharedPrefHelper.isTouchId()) {
                fingerprintCallback = new FingerprintAuthCallback(getActivity());
                fingerprintCallback.startListening(cryptoObject);
                authDialog = new DialogHelper();
                authDialog.showTouchSensorDialog(getActivity(), new LoginMainProgressListener(this));
            }
        }
    }

    /**
     * Inner class, so its callbacks reach the fragment's fields and views directly; onStop ends
     * the listening it starts.
     */
    public class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
        private CancellationSignal cancellationSignal;
        private Context context;

        FingerprintAuthCallback(Context context) {
            this.context = context;
        }

        /**
         * A new CancellationSignal is made on each start so cancelListening always cancels the
         * current session.
         */
        void startListening(FingerprintManagerCompat.CryptoObject cryptoObject) {
            cancellationSignal = new CancellationSignal();
            FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
            // Flags 0 and a null handler are passed; results come back through the callbacks
            // below.
            manager.authenticate(cryptoObject, 0, cancellationSignal, this, null);
        }

        /* @noinspection EmptyMethod*/
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
        }

        /* @noinspection EmptyMethod*/
        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        @Override
        public void onAuthenticationFailed() {
            // The snackbar is anchored to the sign-in button, and its text is forced to white so
            // it stays readable on the snackbar background.
            Snackbar snackbar = Snackbar.make(email_sign_in_button, R.string.try_again, Snackbar.LENGTH_LONG);
            TextView tv = (snackbar.getView().findViewById(R.id.snackbar_text));
            tv.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()),R.color.white));
            snackbar.show();
        }

        /**
         * Decrypts the stored pair with the cipher the sensor unlocked, then signs in by filling
         * both fields and clicking the button, which runs onClick and its network check.
         */
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            Cipher cipher = result.getCryptoObject().getCipher();
            // The stored string is read with a null default; setupFingerprintLogin only starts
            // listening when the key exists.
            String pin = KeyStoreHelper.decrypt(sharedPreferences.getString(PIN_KEY, null), cipher);
            if (authDialog != null) {
                authDialog.dismiss();
            }

            // The pair is split at its first colon, password before and login after, matching
            // saveAutoLoginPin: "abc:jo" gives password "abc" and login "jo".
            if (pin != null) {
                etPass.setText(pin.substring(0, pin.indexOf(":")));
                etLogin.setText(pin.substring(pin.indexOf(":") + 1, pin.length()));
                email_sign_in_button.performClick();
            } else {
                // When decryption yields nothing, the user is told the credentials are bad and
                // touch ID is turned off, so later resumes will not start the sensor again.
                String message = getString(R.string.bad_credentials);
                DialogHelper dialog = new DialogHelper();
                dialog.showAttentionDialog(getActivity(), message, null);
                sharedPrefHelper.setTouchId(false);
            }
        }

        /**
         * Safe to call before startListening, since the signal is only cancelled when one exists.
         */
        void cancelListening() {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        }
    }

    /**
     * Persists the current field contents and login mode; in employee mode these are the employee
     * ID and national ID.
     */
    private void saveCredentials() {
        sharedPrefHelper.setUserName(String.valueOf(etLogin.getText()));
        sharedPrefHelper.setUserPass(String.valueOf(etPass.getText()));
        sharedPrefHelper.setNationalLogin(isEmployeeLogin);
    }

    /**
     * Also hides the progress overlay, which onClick showed, so every failed sign-in path that
     * ends here leaves the form usable.
     */
    private void showBadCredentials() {
        String message = getString(R.string.bad_credentials);
        DialogHelper dialog = new DialogHelper();
        dialog.showAttentionDialog(getActivity(), message, null);
        makeGoneView(mRlProgressBarLayout);
    }

    /**
     * Logs the stored release number to Crashlytics, then either shows the update dialog for
     * out-of-store builds when that number exceeds 1, or asks the host LoginActivity to check for
     * an update.
     */
    private void checkAppVersion() {
        String tag = "VERSION CODE: THIS/THAT 1/" + sharedPrefHelper.getLastBuildReleasedNumber();
        FirebaseCrashlytics.getInstance().log("_ " + tag);
        // The else branch casts the host to LoginActivity, so this fragment must be attached to
        // that activity.
        if (sharedPrefHelper.isOutOfStoreApp()) {
            if (sharedPrefHelper.getLastBuildReleasedNumber() > 1) {
                AppLog.Logger.log(LOG_TAG, "VERSION CODE: THIS/THAT 1/" + sharedPrefHelper.getLastBuildReleasedNumber());
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showUpdateDialog(getContext());
            }
        } else {
            ((LoginActivity)getActivity()).checkForAppUpdate();
        }
    }

    /**
     * Registered by hand on the sign-in button in onCreateView, and also reached by performClick
     * after a fingerprint match; other view IDs fall through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.email_sign_in_button:
                // With no network, only a dialog is shown and no progress overlay appears.
                if (!Utils.isNetworkConnected(Objects.requireNonNull(getContext()))) {
                    String message = getString(R.string.check_internet_connection);
                    DialogHelper dialogHelper = new DialogHelper();
                    dialogHelper.showAttentionDialog(getActivity(), message, null);
                } else {
                    // The overlay stays visible until a failure path hides it, or until navigation
                    // in the colors step.
                    makeVisibleView(mRlProgressBarLayout);

                    // The login mode decides which endpoint gets the two field values; the reply
                    // arrives later as a RESPONSE_AUTHENTICATION or RESPONSE_SERVER_ERROR message.
                    if(!isEmployeeLogin) {
                        ApiRequests.requestAuthentication(getContext(), String.valueOf(etLogin.getText()), String.valueOf(etPass.getText()));
                    } else {
                        ApiRequests.requestAuthenticationById(getContext(), String.valueOf(etLogin.getText()), String.valueOf(etPass.getText()));
                    }
                }
                break;
        }
    }

    /**
     * Posts the navigation request through EventBus with a request_access flag, and is also called
     * automatically from onCreateView and shouldAutoRequestAccess.
     */
    @OnClick(R.id.layoutRequesAccess)
    public void onClickLayoutRequesAccess () {
        Bundle bundle = new Bundle();
        bundle.putBoolean("request_access", true);
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_REQUEST_ACCESS_FRAGMENT, bundle));
    }

    @OnClick(R.id.recoverPass)
    public void onClickRecoverPass() {
        // The trimmed login field is passed in as a starting value for the recovery dialog.
        new RecoveryDialog().showRecoveryDialog(getActivity(), etLogin.getText().toString().trim(), new LoginMainTextListener(this), new LoginMainStateListener(this));
    }

    @OnClick(R.id.recoverUser)
    public void onClickRecoverUser() {
        // The list is read by position: entry 0 is the email, 1 the employee ID, 2 the national
        // ID; empty entries are skipped.
        new UsernameRecoveryDialog().showRecoveryDialog(getActivity(), list -> {
            HashMap<String,String> recoverUserMap = new HashMap<>();
            for (int i=0; i<list.size(); i++) {
                String TAG_EMAIL = "email";
                String TAG_EMPLOYEE_ID = "employee_id";
                String TAG_NATIONAL_ID = "national_id";
                if(list.get(i).length() != 0) {
                    switch (i) {
                        case 0:
                            // One invalid email aborts the whole submission, even if other entries
                            // were valid, and reports a failure status to the dialog.
                            if(!Utils.isEmail(list.get(i)))
                            {
                                recoverUserDialog.onStatus(getString(R.string.email_invalid), false, getContext());
                                return;
                            }
                            recoverUserMap.put(TAG_EMAIL, list.get(i));
                            break;
                        case 1:
                            recoverUserMap.put(TAG_EMPLOYEE_ID, list.get(i));
                            break;
                        case 2:
                            recoverUserMap.put(TAG_NATIONAL_ID, list.get(i));
                            break;
                    }
                }
            }
            // Nothing is sent when every entry was empty; for example ["", "E42", ""] sends only
            // employee_id=E42.
            if(recoverUserMap.size()>0) {
                AppLog.Logger.log(LOG_TAG, "THE LIST IS: " + recoverUserMap.toString());
                ApiRequests.sendRecoveryUsername(recoverUserMap);
            }
        }, statusCallback -> recoverUserDialog = statusCallback);
    }
    //Login with username and password we ca update (mtype_of_login) when login with ID
    @OnClick(R.id.type_of_login)
    public void onClickTypeOfLanguage() {
        // Switching mode clears both fields, so credentials typed for one mode are never submitted
        // to the other endpoint.
        isEmployeeLogin = !isEmployeeLogin;
        etLogin.setText(null);
        etPass.setText(null);
        updateLoginHints();
    }

    /**
     * Reuses the view inflated earlier; a repeat call only re-fires the request-access navigation
     * when LoginActivity asks for it.
     */
    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) {
            if(LoginActivity.requestAccessFlag) {
                onClickLayoutRequesAccess();
            }
            return mView;
        }
        // First-time path: bind views, load prefs, and restore the remembered fields and login
        // mode.
        mView = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, mView);
        sharedPrefHelper = getSharedPrefHelper();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The button is wired to onClick here, not through ButterKnife.
        email_sign_in_button.setOnClickListener(this);
        etLogin.setText(sharedPrefHelper.getUserName());
        etPass.setText(sharedPrefHelper.getUserPass());
        isEmployeeLogin = sharedPrefHelper.isNationalLogin();
        {
            versionNametV.setText(PortalConstants.versionKey);
            // For example, a saved username with an empty saved password leaves the box unchecked.
            if (!sharedPrefHelper.getUserName().isEmpty() && !sharedPrefHelper.getUserPass().isEmpty()) {
                rememberMeCheckBox.setChecked(true);
            } else {
                rememberMeCheckBox.setChecked(false);
            }
            // Outside debug builds, the request-access button shows only on first run; when it is
            // hidden, pre-login colors are fetched and their reply can show it again.
            if (!AppConfig.debugEnabled) {
                request_access_btn.setVisibility(PortalConstants.isFirstRun ? View.VISIBLE : View.GONE);
                if (request_access_btn.getVisibility() == View.GONE) {
                    ApiRequests.getPortalColors(AppConfig.appName, Messages.RESPONSE_PORTAL_COLORS_PRE);
                }
            }
        }

        // CHANGE LANGUAGE
        Utils.setLanguageText(getSharedPrefHelper(), getContext(), textLanguage);

        // When the automatic request-access navigation fires, null is returned and the fonts,
        // hints and argument handling below are skipped.
        if (shouldAutoRequestAccess()) return null;

        // FONTS
        {
            FontHelper.applyFont(etLogin, FontHelper.FontStyle.MUSEO_300);
            FontHelper.applyFont(etPass, FontHelper.FontStyle.MUSEO_300);
            FontHelper.applyFont(email_sign_in_button, FontHelper.FontStyle.MUSEO_700);
        }

        updateLoginHints();

        // The gotoautologin bundle carries the outcome of password recovery back into this screen.
        if (getArguments() != null && getArguments().containsKey("gotoautologin")) {
            AppLog.Logger.log(LOG_TAG ,"onCreate: IT HAS EXTRAS");
            // These call the BaseFragment versions directly, so this class's own onStop, which
            // cancels fingerprint listening and changes window flags, does not run here.
            super.onStop();
            super.onStart();
            Bundle extras = getArguments().getBundle("gotoautologin");

            if(extras != null && extras.containsKey("recovery_pass_status")) {
                if (extras.getBoolean("recovery_pass_status")) {
                    try {
                        // A successful recovery carries a full authentication JSON, which becomes
                        // loginResponse; that lets the later settings and colors steps behave as
                        // after a normal sign-in.
                        String loginApiResponseArg = extras.getString("recovery_pass_api_user_id");
                        loginResponse =  new JSONObject(loginApiResponseArg);
                        // A null portal means no usable account, and the user is shown the
                        // bad-credentials dialog.
                        if(!loginResponse.getJSONObject("response").isNull("portal")) {
                            makeVisibleView(mRlProgressBarLayout);
                            ApiRequests.getAccountSettings(loginResponse.getJSONObject("response").getJSONObject("accounts").getString("id"), loginResponse.getJSONObject("response").getString("token"));
                        }
                        else {
                            showBadCredentials();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showBadCredentials();
                    }
                } else {
                    // Failed recovery shows a warning form using the current portal colors.
                    DialogManager dialogManager = new DialogManager();
                    dialogManager.showDynamicForm(getContext(),
                            getString(R.string.recover_password_nok_title),
                            getString(R.string.recover_password_nok_text),
                            null,
                            PortalConstants.warningColor,
                            PortalConstants.grayColor,
                            PortalConstants.textColor,
                            null,
                            null);
                }

            }
        }

        // HIDE EXPLORE CONTENT
        tvExploreContent.setVisibility(PortalConstants.isSubtitleEnabled ? View.VISIBLE : View.GONE);
        // Clicking explore posts EXPLORE_CONTENT, which this fragment's own onMessageEvent picks
        // up to start the guest flow.
        tvExploreContent.setOnClickListener(v -> EventBus.getDefault().post(new MessageEvent(Messages.EXPLORE_CONTENT, null)));
        return mView;
    }

    /**
     * Sets hints for the two fields and the switch label to match isEmployeeLogin; the label
     * always names the other mode.
     */
    private void updateLoginHints()
    {
        if(isEmployeeLogin) {
            etLogin.setHint(getResources().getString(R.string.employeeid));
            etPass.setHint(getResources().getString(R.string.nationalid));
            mtype_of_login.setText(getResources().getString(R.string.login_with_username));
        } else {
            etLogin.setHint(getResources().getString(R.string.username));
            etPass.setHint(getResources().getString(R.string.password));
            mtype_of_login.setText(getResources().getString(R.string.login_with_employee_id));
        }
    }

    /**
     * Fires only once per skipped auth flow: it needs both LoginActivity flags and a visible
     * fragment, and clears isAuthFlowSkipped before navigating.
     */
    private boolean shouldAutoRequestAccess() {
        if(LoginActivity.requestAccessFlag && LoginActivity.isAuthFlowSkipped && isVisible()) {
            LoginActivity.isAuthFlowSkipped = false;
            AppLog.Logger.log(LOG_TAG, "run: CLICK automatically");
            onClickLayoutRequesAccess();
            return true;
        }
        return false;
    }

    /**
     * Receives every API reply and screen event routed to this fragment; cases chain one request
     * to the next, so the order of replies matters.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Default for the language choice made in the portal-colors case; the other cases do not
        // use it.
        String languageCode = "en";
        AppLog.Logger.log(LOG_TAG, "onMessageEvent: " + event.message);
        // Only JSON and IO errors are caught and printed, so a reply missing a required key simply
        // ends handling for that message.
        try {
            switch (event.message) {
                case RESPONSE_SERVER_ERROR:
                    handleErrorEvent(event);
                    break;
                case RESPONSE_AUTHENTICATION:
                    // The body is read once into a string here, as an OkHttp body can only be
                    // consumed once.
                    ResponseBody response = (ResponseBody) event.link;
                    PortalConstants.isTouchIdEnabled = false;
                    loginResponse = new JSONObject(response.string());

                    // A non-null portal is the success test; the next step asks for account
                    // settings with the account ID and token, and its reply comes back as
                    // RESPONSE_PORTAL_SETTINGS.
                    if(!loginResponse.getJSONObject("response").isNull("portal")) {
                        PortalConstants.isCourseAssigned = false;
                        ApiRequests.getAccountSettings(loginResponse.getJSONObject("response").getJSONObject("accounts").getString("id"), loginResponse.getJSONObject("response").getString("token"));
                        // Crashlytics gets the user ID, or "fail" when the user object has no id.
                        FirebaseCrashlytics.getInstance().setUserId(loginResponse.getJSONObject("response").optJSONObject("user").optString("id", "fail"));
                        FirebaseCrashlytics.getInstance().log("_" + loginResponse.getJSONObject("response").getJSONObject("accounts").getString("id"));
                    }
                    else {
                        showBadCredentials();
                    }
                    break;
                // Pre-login colors: each of the six colors is replaced only when the reply holds a
                // valid color code, so a missing or bad value keeps the previous one.
                case RESPONSE_PORTAL_COLORS_PRE:
                    ApiMethodsResponse preColorsResponse = (ApiMethodsResponse) event.link;
                    JSONObject responsePreColors = new JSONObject(preColorsResponse.getJSON()).getJSONObject("response");
                    AppLog.Logger.logDebug("response", "responsePreColors " + responsePreColors.toString());

                    String grayColor = responsePreColors.getJSONObject("appColorScheme").optString("app_buttons", null);
                    if (Utils.isColorCode(grayColor)) PortalConstants.grayColor = grayColor;
                    AppLog.Logger.logDebug("BACKGROUND_BUTTON_EDIT_COLOR", "value " + PortalConstants.grayColor);
                    String primaryColor = responsePreColors.getJSONObject("appColorScheme").optString("slide_menu", null);
                    if (Utils.isColorCode(primaryColor)) PortalConstants.primaryColor = primaryColor;
                    String headerColor = responsePreColors.getJSONObject("appColorScheme").optString("app_header_color", null);
                    if (Utils.isColorCode(headerColor)) PortalConstants.headerColor = headerColor;
                    String secondaryColor = responsePreColors.getJSONObject("appColorScheme").optString("slide_menu_color", null);
                    if (Utils.isColorCode(secondaryColor)) PortalConstants.secondaryColor = secondaryColor;
                    String textColor = responsePreColors.getJSONObject("appColorScheme").optString("app_buttons_color", null);
                    if (Utils.isColorCode(textColor)) PortalConstants.textColor = textColor;
                    String highlightColor = responsePreColors.getJSONObject("appColorScheme").optString("app_active_buttons_color", null);
                    if (Utils.isColorCode(highlightColor)) PortalConstants.highlightColor = highlightColor;

                    // The splash config parser also decides whether the join button is shown,
                    // overriding the first-run rule from onCreateView.
                    boolean showJoinButton = SplashActivity.parseSplashConfig(getContext(), preColorsResponse.getJSON());
                    // Explore content is offered exactly when the portal does not require login.
                    PortalConstants.isSubtitleEnabled = !responsePreColors.optBoolean("isLoginRequired", false);
                    AppLog.Logger.logDebug("Check is explore", "content " + PortalConstants.isSubtitleEnabled);
                    tvExploreContent.setVisibility(PortalConstants.isSubtitleEnabled ? View.VISIBLE : View.GONE);
                    if (showJoinButton) {
                        request_access_btn.setVisibility(View.VISIBLE);
                    } else {
                        request_access_btn.setVisibility(View.GONE);
                    }
                    break;
                // Last step of both the sign-in and the guest chain: it loads portal identity,
                // languages, colors, the logo and openLessons, then navigates.
                case RESPONSE_PORTAL_COLORS:
                    ApiMethodsResponse colorsResponse = (ApiMethodsResponse) event.link;
                    JSONObject jsonObject = new JSONObject(colorsResponse.getJSON());
                    JSONObject responseColors = jsonObject.getJSONObject("response");
                    // Portal key, code and storage stamp become global config that later requests
                    // and the logo URL depend on.
                    AppConfig.appKey = responseColors.getString("portal_id");
                    AppConfig.appName = responseColors.getString("portal_code");
                    PortalConstants.buildVersion = "--v" + responseColors.getString("portalStorageStamp");
                    PortalConstants.isSubtitleEnabled = !responseColors.optBoolean("isLoginRequired", false);
                    FirebaseCrashlytics.getInstance().log("_" + AppConfig.appName);

                    // LANGUAGES OF THE PORTAL
                    try {
                        // The names and codes arrays are filled in step with each other, index for
                        // index; the entry with is_default 1 becomes defaultLanguage.
                        AppLog.Logger.log(LOG_TAG, "array: " + responseColors.getString("langs"));
                        int length = responseColors.getJSONArray("langs").length();
                        PortalConstants.languageNames = new String[length];
                        PortalConstants.languageCodes = new String[length];
                        for (int i = 0; i < responseColors.getJSONArray("langs").length(); i++) {
                            PortalConstants.languageNames[i] = responseColors.getJSONArray("langs").getJSONObject(i).getString("native");
                            PortalConstants.languageCodes[i] = responseColors.getJSONArray("langs").getJSONObject(i).getString("lang");
                            if (responseColors.getJSONArray("langs").getJSONObject(i).getInt("is_default") == 1) {
                                PortalConstants.defaultLanguage = responseColors.getJSONArray("langs").getJSONObject(i).getString("lang");
                            }
                            AppLog.Logger.log(LOG_TAG, "JC_AC(" + i + "): " + PortalConstants.languageNames[i] + " = " + responseColors.getJSONArray("langs").getJSONObject(i).getString("lang"));
                        }
                    } catch (Exception e) {
                        // Any parse error leaves a single English entry, so both arrays always
                        // have at least one element after this block.
                        AppLog.Logger.log(LOG_TAG, "Error in Language: " + e);
                        PortalConstants.languageNames = new String[1];
                        PortalConstants.languageCodes = new String[1];
                        PortalConstants.languageNames[0] = getString(R.string.english_lang);
                        PortalConstants.languageCodes[0] = "en";
                    }

                    getSharedPrefHelper().setAccountLanguages(PortalConstants.languageNames);
                    getSharedPrefHelper().saveLanguageNames();

                    // Keep the current language if the portal offers it, otherwise fall back to the portal default
                    boolean changeLanguage = true;
                    // Stays empty only when languageNames is empty; otherwise a mismatch sets it
                    // to the portal default.
                    String fallbackLanguage = "";
                    // The saved language is kept when its name is offered: saved "es" with names
                    // [English, Spanish] matches on the second entry and leaves changeLanguage
                    // false.
                    for (String languageName : PortalConstants.languageNames) {
                        AppLog.Logger.log(LOG_TAG, "lenguaje comparado lang: " + languageName);
                        if (getSharedPrefHelper().getLanguage().equals("en") && getString(R.string.english_lang).equals(languageName)) {
                            languageCode = "en";
                        } else if (getSharedPrefHelper().getLanguage().equals("ar") && getString(R.string.arabic_lang).equals(languageName)) {
                            languageCode = "ar";
                        } else if (getSharedPrefHelper().getLanguage().equals("es") && getString(R.string.spanish_lang).equals(languageName)) {
                            languageCode = "es";
                        } else {
                            // A non-matching entry records the fallback and keeps looking, so one
                            // later match still wins.
                            fallbackLanguage = PortalConstants.defaultLanguage;
                            continue;
                        }
                        changeLanguage = false;
                        break;
                    }
                    // For example, saved "es" with names [English, Arabic] finds no match and
                    // switches to the portal default.
                    if (changeLanguage) {
                        languageCode = fallbackLanguage;
                    }

                    try {
                        PortalConstants.currentLanguage = languageCode;
                        AppLog.Logger.log(LOG_TAG, "Changelange= " + changeLanguage + " " + languageCode);
                        getSharedPrefHelper().setLanguage(languageCode);
                        // Changing language restarts LoginActivity and finishes the current one so
                        // the new locale takes effect; the rest of this case still runs first.
                        if (changeLanguage) {
                            getSharedPrefHelper().setDefaultLanguage(PortalConstants.defaultLanguage);
                            getSharedPrefHelper().setLanguage(PortalConstants.defaultLanguage);
                            Utils.applyLanguage(getSharedPrefHelper().getLanguage(), Objects.requireNonNull(getActivity()));
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                            AppLog.Logger.log(LOG_TAG, "cambiando idioma: ");
                        }
                    } catch (Exception e) {
                        AppLog.Logger.log(LOG_TAG, "ERROR WHILE CHANGING IDIOM: " + e);
                    }

                    // COLORS AND LOGO
                    try {
                        // Same color rules as the pre-login case, here from the full portal reply.
                        String portalGrayColor = responseColors.getJSONObject("appColorScheme").optString("app_buttons", null);
                        if (Utils.isColorCode(portalGrayColor)) PortalConstants.grayColor = portalGrayColor;
                        AppLog.Logger.logDebug("BACKGROUND_BUTTON_EDIT_COLOR", "value " + PortalConstants.grayColor);
                        String portalPrimaryColor = responseColors.getJSONObject("appColorScheme").optString("slide_menu", null);
                        if (Utils.isColorCode(portalPrimaryColor)) PortalConstants.primaryColor = portalPrimaryColor;
                        String portalHeaderColor = responseColors.getJSONObject("appColorScheme").optString("app_header_color", null);
                        if (Utils.isColorCode(portalHeaderColor)) PortalConstants.headerColor = portalHeaderColor;
                        String portalSecondaryColor = responseColors.getJSONObject("appColorScheme").optString("slide_menu_color", null);
                        if (Utils.isColorCode(portalSecondaryColor)) PortalConstants.secondaryColor = portalSecondaryColor;
                        String portalTextColor = responseColors.getJSONObject("appColorScheme").optString("app_buttons_color", null);
                        if (Utils.isColorCode(portalTextColor)) PortalConstants.textColor = portalTextColor;
                        String portalHighlightColor = responseColors.getJSONObject("appColorScheme").optString("app_active_buttons_color", null);
                        if (Utils.isColorCode(portalHighlightColor)) PortalConstants.highlightColor = portalHighlightColor;

                        // The logo key depends on the saved language; the storage stamp goes
                        // before the first dot, so "img/logo.png" with stamp 7 becomes
                        // "img/logo--v7.png". A name with no dot throws inside this try and leaves
                        // logoUrl unchanged.
                        if (responseColors.getJSONObject("design").getJSONObject("langs").has("logoForApp-" + sharedPrefHelper.getLanguage())) {
                            String logo = responseColors.getJSONObject("design").getJSONObject("langs").getString("logoForApp-" + sharedPrefHelper.getLanguage());
                            AppLog.Logger.log(LOG_TAG, "point: " + logo.indexOf("."));
                            AppLog.Logger.log(LOG_TAG, "strGetLogo: " + logo);
                            // Insert the storage stamp before the file extension
                            String versionedLogo = logo.substring(0, logo.indexOf(".")) + PortalConstants.buildVersion + logo.substring(logo.indexOf("."), logo.length());
                            AppLog.Logger.log(LOG_TAG, "JC_text: " + versionedLogo);
                            PortalConstants.logoUrl = ApiRequests.buildIconUrl(versionedLogo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // optInt gives 0 when the key is absent or not numeric, and numeric strings
                    // are coerced.
                    try {
                        PortalConstants.openLessons = responseColors.optInt("openLessons", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!responseColors.isNull("openLessons")) {
                        try {
                            PortalConstants.openLessons = responseColors.optInt("openLessons");
                        } catch (Exception e) {
                            if (!responseColors.getString("openLessons").equalsIgnoreCase("")) {
                                PortalConstants.openLessons = Integer.valueOf(responseColors.getString("openLessons"));
                            }
                        }
                    }

                    // Builds a comma list with a trailing comma, for example "en,ar,".
                    StringBuilder languages = new StringBuilder();
                    for (int i = 0; i < responseColors.getJSONArray("langs").length(); i++) {
                        languages.append(responseColors.getJSONArray("langs").getJSONObject(i).getString("lang"));
                        languages.append(",");
                    }
                    sharedPrefHelper.setPortalStringsShort(languages);

                    // Only a reply with status "ok", in any letter case, leads to user navigation;
                    // with no loginResponse the status is treated as empty.
                    if ((loginResponse != null ? loginResponse.optString("status") : "").toLowerCase().equals("ok")) {
                        // Credentials are saved or wiped only here, after the whole chain
                        // succeeded.
                        if (rememberMeCheckBox.isChecked()) {
                            saveCredentials();
                        } else {
                            clearSavedCredentials();
                        }
                        // Token, account ID and user ID go to every user destination.
                        Bundle bundle = new Bundle();
                        bundle.putString("userToken", loginResponse.getJSONObject("response").getString("token"));
                        bundle.putString("accountId", loginResponse.getJSONObject("response").getJSONObject("accounts").getString("id"));
                        bundle.putString("userId", loginResponse.getJSONObject("response").getJSONObject("user").getString("id"));
                        JSONObject user = loginResponse.getJSONObject("response").getJSONObject("user");
                        // First login goes to the first-login screen; otherwise, when the portal
                        // setting stored in isDebugMode is on and the user has isNotice 1, the
                        // additional-info screen is shown; all other users go to the main
                        // activity.
                        if (!user.isNull("first_login") && user.getInt("first_login") == 1) {
                            bundle.putString("userName", loginResponse.getJSONObject("response").getString("login"));
                            bundle.putString("user_data", loginResponse.getJSONObject("response").getString("user"));
                            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_FIRST_LOGIN_FRAGMENT, bundle));
                            // The overlay is hidden only when staying within this activity's
                            // fragments; the main-activity path leaves it as it is.
                            makeGoneView(mRlProgressBarLayout);
                        } else if (PortalConstants.isDebugMode && !user.isNull("isNotice") && user.getInt("isNotice") == 1) {
                            bundle.putString("user_data", loginResponse.getJSONObject("response").getString("user"));
                            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_ADDITIONAL_INFO_FRAGMENT, bundle));
                            makeGoneView(mRlProgressBarLayout);
                        } else {
                            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_MAIN_ACTIVITY, bundle));
                        }
                    } else if (PortalConstants.isSyncing) {
                        // Guest path from EXPLORE_CONTENT: it uses placeholder token "undefined",
                        // the explorer account and user ID "explorer".
                        Bundle bundle = new Bundle();
                        bundle.putString("userToken", "undefined");
                        bundle.putString("accountId", PortalConstants.explorerAccountId);
                        bundle.putString("userId", "explorer");
                        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_MAIN_ACTIVITY, bundle));
                    }
                    break;
                case EXPLORE_CONTENT:
                    // Starts the guest chain: isSyncing makes the colors step take the explorer
                    // branch, and debug builds always load the "www" portal.
                    mRlProgressBarLayout.setVisibility(View.VISIBLE);
                    PortalConstants.isTouchIdEnabled = false;
                    PortalConstants.isSyncing = true;
                    PortalConstants.isStbTitleView = false;
                    AppConfig.appName = AppConfig.debugEnabled ? "www" : AppConfig.appName;
                    ApiRequests.getPortalColors(AppConfig.appName, Messages.RESPONSE_PORTAL_COLORS);
                    FirebaseCrashlytics.getInstance().setUserId(getString(R.string.guest));
                    FirebaseCrashlytics.getInstance().log(getString(R.string.explorer_content_log));
                    break;
                // Copies portal settings into PortalConstants fields under their own names, using
                // a default when a key is absent, then asks for colors for the user's portal code.
                case RESPONSE_PORTAL_SETTINGS:
                    ApiMethodsResponse settingsResponse = (ApiMethodsResponse) event.link;
                    JSONObject settings = new JSONObject(settingsResponse.getJSON());
                    PortalConstants.isDebugMode = settings.getJSONObject("response").optBoolean("isNotice", false);
                    // Needs loginResponse with a portal object, which the authentication success
                    // check or the recovery branch in onCreateView guarantees.
                    String code = loginResponse.getJSONObject("response").getJSONObject("portal").getString("portal_code");
                    PortalConstants.isLoggedIn = settings.getJSONObject("response").optBoolean("lessonsAutoplay", true);
                    PortalConstants.isDownloading = settings.getJSONObject("response").optBoolean("isLessonsInSequence", false);
                    PortalConstants.connectionType = settings.getJSONObject("response").optString("fastForwardDisabled", "none");
                    PortalConstants.isMessengerEnabled = settings.getJSONObject("response").optBoolean("lessonFastComplete", false);
                    PortalConstants.isOutOfStoreApp = settings.getJSONObject("response").optBoolean("availabilityCourseConfirmationForm", false);
                    PortalConstants.isStbTitleView = settings.getJSONObject("response").optBoolean("offlineDownload", false);
                    PortalConstants.isSubtitleEnabled = !settings.getJSONObject("response").optBoolean("isLoginRequired", false);
                    AppLog.Logger.logDebug("Constants.IS_OFFLINE_MODE_ENABLED", PortalConstants.isStbTitleView + " value");
                    ApiRequests.getPortalColors(code, Messages.RESPONSE_PORTAL_COLORS);
                    break;
                // The dialog is told that recovery succeeded, using the callback it handed over
                // earlier.
                case RESPONSE_RECOVERY_USERNAME:
                    recoverUserDialog.onStatus(getString(R.string.recover_user_ok_check), true, getContext());
                    break;
                case RESPONSE_RECOVERY_PASSWORD:
                    recoverPassDialog.onResult(getString(R.string.recover_password_ok_check), true, getContext());
                    break;
                default:
                    break;
            }
        } catch (JSONException | IOException e) {
            // After a caught error no dialog is shown and the overlay is left as it was.
            e.printStackTrace();
        }

        AppLog.Logger.logDebug("IS_EXPLORE_CONTENT_ENABLED", PortalConstants.isSubtitleEnabled + " value");
    }

    /**
     * Every resume re-checks the app version, may start a new fingerprint session, hides the
     * toolbar and forces fullscreen; onStop undoes the window flags.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkAppVersion();
        setupFingerprintLogin();
        EventBus.getDefault().post(new MessageEvent(Messages.HIDE_TOOLBAR, null));
        // The force-not-fullscreen flag is cleared before fullscreen is set, as the two are
        // opposites.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Cancels any fingerprint session and restores the non-fullscreen window state that onResume
     * changed.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (fingerprintCallback != null) {
            fingerprintCallback.cancelListening();
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Only logs the tap; fingerprint login starts from onResume, not from this label.
     */
    @OnClick(R.id.touchId)
    public void onTouchIdClick() {
        AppLog.Logger.log(LOG_TAG, "onTouchIdClick");
    }

    /**
     * Opens the language chooser anchored to the language row, passing the listener from
     * getLanguageListener.
     */
    @OnClick(R.id.layoutLanguage)
    public void onViewLangClicked() {
        Utils.chooseLanguage(getSharedPrefHelper(), getActivity(), layoutLanguage, null, getLanguageListener());
    }

    /**
     * Returns null here; subclasses can override it to supply a callback for the language chooser.
     */
    protected LoginActivity.OnLogoutCallback getLanguageListener() {
        return null;
    }

    /**
     * Empty strings, not removal, so onCreateView sees empty values and leaves the remember box
     * unchecked.
     */
    private void clearSavedCredentials() {
        sharedPrefHelper.setUserName("");
        sharedPrefHelper.setUserPass("");
        sharedPrefHelper.setNationalLogin(false);
    }

    /**
     * Routes a server error by the request that caused it; an authentication error hides the
     * overlay and shows the bad-credentials dialog.
     */
    private void handleErrorEvent(MessageEvent event) {
        ApiMethodsResponse errorResponse = (ApiMethodsResponse) event.link;
        switch (errorResponse.getRequestMessage()) {
            case RESPONSE_AUTHENTICATION:
                AppLog.Logger.log(LOG_TAG, errorResponse.getResponse());
                showBadCredentials();
                break;
            // Recovery errors reach the dialogs the same way as successes, with the ok-check text
            // and a true flag.
            case RESPONSE_RECOVERY_USERNAME:
                recoverUserDialog.onStatus(getString(R.string.recover_user_ok_check), true, getContext());
                break;
            case RESPONSE_RECOVERY_PASSWORD:
                recoverPassDialog.onResult(getString(R.string.recover_password_ok_check), true, getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Stores the pair as "password:login", the order onAuthenticationSucceeded splits it in;
     * nothing is stored unless the sensor is ready.
     */
    private void saveAutoLoginPin(String userPass, String userLogin) {
        if (FingerprintAvailability.checkState(FingerprintAvailability.State.READY, getActivity())) {
            sharedPreferences.edit().putString(PIN_KEY, KeyStoreHelper.encrypt(userPass + ":" + userLogin)).apply();
        }
    }

}
