/*
 * Click handler that holds a dialog, an activity, stored login data, a pair and a logout callback,
 * and hands them, together with the clicked view, to LoginHelper.access$2900.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Pair;
import android.view.View;

import com.torvovia.general_portals.activity.LoginActivity;
import com.torvovia.general_portals.utils.SharedPrefHelper;

public final class LoginClickListener implements View.OnClickListener {
    private final String tag;
    private final Dialog dialog;
    private final Activity activity;
    private final SharedPrefHelper loginData;
    private final Pair pair;
    private final LoginActivity.OnLogoutCallback callback;

    public LoginClickListener(String tag, Dialog dialog, Activity activity, SharedPrefHelper loginData, Pair pair, LoginActivity.OnLogoutCallback callback) {
        this.tag = tag;
        this.dialog = dialog;
        this.activity = activity;
        this.loginData = loginData;
        this.pair = pair;
        this.callback = callback;
    }

    @Override
    public final void onClick(View it) {
        // All six fields are passed in constructor order with the clicked view last; the listener
        // keeps no state of its own between clicks.
        LoginHelper.access$2900(tag, dialog, activity, loginData, pair, callback, it);
    }
}
