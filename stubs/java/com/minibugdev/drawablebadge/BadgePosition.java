/*
 * Stand-in for com.minibugdev:drawablebadge's BadgePosition (the library is not to be had here):
 * the corner of the icon that the counter badge sits in.
 */
package com.minibugdev.drawablebadge;

public enum BadgePosition {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER
}
