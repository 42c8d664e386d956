/*
 * Six section constants and one shared badge position. ACTIVE and active differ only in case, and
 * valueOf tells them apart.
 */
package com.torvovia.general_portals.common;

/**
 * The main screen's sections, as each screen records itself when it comes to the front (its
 * IS_ACTIVE): ACTIVE is the account, active is my learning.
 */
public enum AppState {
    ACTIVE,
    active,
    CONTACT,
    LIBRARY,
    SEARCH,
    SETTINGS;

    /** The drawer row that carries the unread-messages badge; -1 while no row does. */
    public static int notificationsPosition = -1;
}
