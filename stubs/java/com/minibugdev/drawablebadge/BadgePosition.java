// Stand-in for com.minibugdev.drawablebadge (DrawableBadge library, not served by any registry):
// where the counter badge sits on the icon.
package com.minibugdev.drawablebadge;

public enum BadgePosition {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER
}
