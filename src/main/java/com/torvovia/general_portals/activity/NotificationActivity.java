/*
 * Routes an opened notification. A logged-in user with stored user info goes to MainActivity,
 * either to one messenger conversation or to the messenger in general, and anyone else goes to
 * LoginActivity. This activity finishes itself in every case.
 */
package com.torvovia.general_portals.activity;

import app.core.log.AppLog;

import android.content.Intent;
import android.os.Bundle;

import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Utils;

import org.greenrobot.eventbus.Subscribe;

public class NotificationActivity extends BaseActivity {

	private static final String TAG = "NotificationActivity";
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );

        Utils.setupVersionInfo(this);

        // Both static fields of MainActivity must be set; if either is missing, the user is sent
        // to login.
        if(MainActivity.isUserLoggedIn && MainActivity.userInfoBundle != null) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("userInfoBundle", MainActivity.userInfoBundle);
			// A conversation id that is present but empty counts as absent and falls back to the
			// general messenger.
			if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("msgconversationid") && !"".equals(getIntent().getExtras().getString("msgconversationid")))
			{
				intent.putExtra("msgconversationid", getIntent().getExtras().getString("msgconversationid"));
				intent.putExtra("gotomessengerchat", true);
				// Clearing the existing task makes the chat open in a fresh task with MainActivity
				// at its root.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			else
			{
				intent.putExtra("gotomessenger", true);
			}
			finish();
			startActivity(intent);
		} else {
			Intent intent2 = new Intent(this, LoginActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);
			finish();
		}
	}

	@Subscribe
	public void onMessageEvent(MessageEvent event) {
		AppLog.Logger.log(TAG, "onMessageEvent: " + event.message);
		switch (event.message) {
			default:
				break;
		}
	}

}
