package com.torvovia.general_portals.activity;

import android.os.Bundle;

import com.torvovia.general_portals.common.BaseActivity;

/**
 * The main screen, which the sign-in hands over to with the user's bundle (userToken, accountId,
 * userId).
 */
public class MainActivity extends BaseActivity {

    /** The signed-in user's bundle: userToken, accountId and userId. */
    public static Bundle userInfoBundle;
    public static Bundle userData;
    public static boolean isUserLoggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfoBundle = getIntent().getBundleExtra("userInfoBundle");
        userData = userInfoBundle;
        isUserLoggedIn = userInfoBundle != null;
    }
}
