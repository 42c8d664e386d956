/*
 * Three player display states; no behavior is attached to them.
 */
package com.torvovia.general_portals.utils.player;

public enum PlayerMode {
    MINI_PLAYER,
    NORMAL_PLAYER,
    GONE_PLAYER
}
