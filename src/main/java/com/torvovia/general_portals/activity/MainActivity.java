package com.torvovia.general_portals.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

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
        sessionData = userInfoBundle;
    }

    // AREA player: what the player's screens read until the main screen lands
    public static Bundle sessionData, preferences;
    public static TextView toolbarTitle, titleView;
    public static boolean is_active, isStopped, isPaused, isExoplayerStopped;
    public static com.torvovia.general_portals.utils.player.SyncController syncController =
            new com.torvovia.general_portals.utils.player.SyncController();

    /** Re-formats a date given in the inputFormat layout into the outputFormat layout. */
    public static String formatDate(String date, String language, com.torvovia.general_portals.utils.Messages outputFormat,
                                    com.torvovia.general_portals.utils.Messages inputFormat) {
        try {
            java.util.Locale locale = new java.util.Locale(language == null ? "en" : language);
            return new java.text.SimpleDateFormat(pattern(outputFormat), locale)
                    .format(new java.text.SimpleDateFormat(pattern(inputFormat), java.util.Locale.US).parse(date));
        } catch (java.text.ParseException | NullPointerException e) {
            return date;
        }
    }

    private static String pattern(com.torvovia.general_portals.utils.Messages format) {
        switch (format) {
            case DATE_FORMAT_TEXT_US: return "MMM dd, yyyy";
            case DATE_FORMAT_TEXT_US_PLUS_HR_AM: return "MMM dd, yyyy hh:mm a";
            case DATE_FORMAT_AMPM_HH_MM: return "hh:mm a";
            case DATE_INPUT_SHORT: return "yyyy-MM-dd";
            case DATE_INPUT_24HOUR_HH_MM: return "HH:mm";
            default: return "yyyy-MM-dd HH:mm:ss";
        }
    }

    public static void showNotification(Context context, String channelId, String text, String title, String channelName, String channelDescription) {
        NotificationManagerCompat.from(context).notify(channelId.hashCode(), new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(com.torvovia.nadecation.R.drawable.ic_download_cloud).setContentTitle(title).setContentText(text).build());
    }
}
