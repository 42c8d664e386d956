/*
 * Hosts the sign-in screens in one container and swaps them in answer to EventBus messages.
 * onCreate picks the first screen from the intent's extras or the first-run flag. Later screens
 * arrive through onMessageEvent, which calls show() to replace the container's fragment, mostly
 * onto the back stack so that Back returns to the previous screen. GO_TO_MAIN_ACTIVITY starts
 * MainActivity and ends this activity.
 */
package com.torvovia.general_portals.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.core.log.AppLog;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.fragment.RequestAccessFragment;
import com.torvovia.general_portals.fragment.authorization.AdditionInformationFragment;
import com.torvovia.general_portals.fragment.authorization.FirstLoginFragment;
import com.torvovia.general_portals.fragment.authorization.LoginFragmentMain;
import com.torvovia.general_portals.fragment.authorization.PreLoginFragment;
import com.torvovia.general_portals.fragment.authorization.RecoverPasswordFragment;
import com.torvovia.general_portals.fragment.authorization.RegisterFragment;
import com.torvovia.general_portals.fragment.authorization.RegisterPaymentDetailFragment;
import com.torvovia.general_portals.fragment.authorization.TryItFreeFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the sign-in screens and moves between them as they post their GO_TO_* messages; a
 * successful sign-in hands over to MainActivity.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    /**
     * The request code given to the immediate-update flow, so its result can be told apart from
     * other activity results.
     */
    private static final int REQUEST_APP_UPDATE = 4242;

    /** The request-access form's typed values, kept across a language change. */
    public static boolean requestAccessFlag;
    /**
     * Static, so the values outlive this activity when it is recreated and are shared by every
     * instance.
     */
    public static HashMap<String, String> requestAccessParams = new HashMap<>();
    public static boolean isAuthFlowSkipped;

    /** The tag of the sign-in screen in front, as its IS_ACTIVE message names it. */
    private String activeScreen;
    private Toolbar toolbar;

    public interface OnLogoutCallback {
        void onLogout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.login_close).setOnClickListener(new LoginCloseClickListener(this));

        // Runs only on first creation. After recreation the fragment manager restores the screens
        // itself, and showing one again would stack a duplicate.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // The extras are tried in this order: auto-login, then request access, then the
            // first-run intro, and otherwise the login screen.
            if (intent.hasExtra("gotoautologin")) {
                Bundle args = new Bundle();
                // The auto-login bundle is passed on wrapped under the same key, while the
                // request-access bundle below becomes the screen's arguments as it is.
                args.putBundle("gotoautologin", intent.getBundleExtra("gotoautologin"));
                // The first screen is not put on the back stack, so Back on it leaves the
                // activity.
                show(new LoginFragmentMain(), args, false);
            } else if (intent.hasExtra("gotorequestaccess")) {
                show(new RequestAccessFragment(), intent.getBundleExtra("gotorequestaccess"), false);
            } else if (!new SharedPrefHelper(this).isFirstRunApp()) {
                // The app's first run opens on the intro; IS_FIRST_RUN_APP records that it has run.
                new SharedPrefHelper(this).setFirstRunApp(true);
                show(new PreLoginFragment(), null, false);
            } else {
                show(new LoginFragmentMain(), null, false);
            }
        }
    }

    /** The toolbar's send action, which the trial, registration and recovery screens answer. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contacts_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sendMail) {
            // The activity only forwards the press; the screen in front subscribes and decides
            // what sending means.
            EventBus.getDefault().post(new MessageEvent(Messages.SEND_BUTTON_PRESS, null));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.log(TAG, "onMessageEvent: " + event.message);
        // MainMessageSwitchMap turns each message's ordinal into the case number below; a number
        // with no case here leaves the message ignored.
        switch (MainMessageSwitchMap.$SwitchMap$com$torvovia$general_portals$utils$Messages[event.message.ordinal()]) {
            case 1: // IS_ACTIVE
                // The link is the screen's tag, which show() sets to the class's simple name, for
                // example "LoginFragmentMain".
                activeScreen = (String) event.link;
                break;
            case 2: // IS_STOP
                // Only the recorded screen's own IS_STOP clears the record, so a late stop from a
                // screen already replaced cannot wipe the newer one's entry.
                if (event.link != null && event.link.equals(activeScreen)) {
                    activeScreen = null;
                }
                break;
            case 3: // SHOW_TOOLBAR
                toolbar.setVisibility(View.VISIBLE);
                break;
            case 4: // HIDE_TOOLBAR
                toolbar.setVisibility(View.GONE);
                break;
            case 5: { // GO_TO_MAIN_ACTIVITY
                Intent intent = new Intent(this, MainActivity.class);
                // The link must be a Bundle or null; anything else throws ClassCastException here.
                intent.putExtra("userInfoBundle", (Bundle) event.link);
                startActivity(intent);
                // Finishing removes the sign-in screens, so Back from MainActivity does not return
                // to them.
                finish();
                break;
            }
            case 6: // GO_TO_FIRST_LOGIN_FRAGMENT
                show(new FirstLoginFragment(), (Bundle) event.link, true);
                break;
            case 7: // GO_TO_LOGIN_FRAGMENT
                // Popping with a null name and INCLUSIVE empties the back stack, so the login
                // screen is shown as the only screen.
                getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                show(new LoginFragmentMain(), null, false);
                break;
            case 8: // GO_TO_PRE_LOGIN_FRAGMENT
                show(new PreLoginFragment(), null, true);
                break;
            case 9: // GO_TO_ADDITIONAL_INFO_FRAGMENT
                show(new AdditionInformationFragment(), (Bundle) event.link, true);
                break;
            case 10: // GO_TO_REQUEST_ACCESS_FRAGMENT
                show(new RequestAccessFragment(), (Bundle) event.link, true);
                break;
            case 11: // GO_TO_RECOVER_YOUR_PASSWORD_FRAGMENT
                show(new RecoverPasswordFragment(), null, true);
                break;
            case 12: // GO_TO_TRY_IT_FREE_FRAGMENT
                show(new TryItFreeFragment(), null, true);
                break;
            case 13: // GO_TO_REGISTER_FRAGMENT
                show(new RegisterFragment(), null, true);
                break;
            case 14: // TRY_FREE_MORE_EXPENSIVE_BUTTON_CLICK
            case 15: // TRY_FREE_LESS_EXPENSIVE_BUTTON_CLICK
                // Both trial buttons open registration, carrying the price from the message's
                // link.
                show(new RegisterFragment(), paySum(event.link), true);
                break;
            case 16: // GO_TO_REGISTER_PAYMENT_DETAIL
                show(new RegisterPaymentDetailFragment(), paySum(event.link), true);
                break;
        }
    }

    /**
     * Asks Play for a newer release of the app and, when there is one, starts its update.
     */
    public void checkForAppUpdate() {
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo info) {
                        // Only an immediate update is started; when Play offers none, or only
                        // another update type, nothing happens.
                        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            try {
                                appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE,
                                        LoginActivity.this, REQUEST_APP_UPDATE);
                            } catch (IntentSender.SendIntentException e) {
                                // A failure to start the flow is only logged, and the user stays
                                // on this screen.
                                AppLog.Logger.error(TAG, "update flow: " + e);
                            }
                        }
                    }
                })
                .addOnFailureListener(new LoginFailureListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back undoes one pushed screen at a time; with none left, the default handling closes the
        // activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    private static Bundle paySum(Object sum) {
        Bundle args = new Bundle();
        // The link must be a String; the price goes under the key "pay sum", space included.
        args.putString("pay sum", (String) sum);
        return args;
    }

    private void show(Fragment fragment, Bundle args, boolean addToBackStack) {
        fragment.setArguments(args);
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_fragment_container, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Allowing state loss lets a message that arrives after the state is saved still switch
        // screens instead of throwing IllegalStateException. Such a change can be lost when the
        // activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
