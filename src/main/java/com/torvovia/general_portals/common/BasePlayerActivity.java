package com.torvovia.general_portals.common;

/**
 * The parent of the screens that host the course player (MainActivity): what the player's
 * listeners read of the lesson in it and how a lesson ended.
 */
public class BasePlayerActivity extends BaseActivity {

    /** The lesson in the player; "" while none is. */
    public static String lessonId = "";
    /** Whether a swipe down may shrink the player into the mini-player. */
    public static boolean miniPlayerEnabled;

    /** How the lesson in the player ended. */
    public enum PlayerState {
        VIDEO_COMPLETED,
        HTML_COMPLETED
    }
}
