/*
 * Lookup table that gives Messages constants for video responses, server errors and the next and
 * previous buttons the case numbers 1 through 5, indexed by ordinal; every other constant maps to
 * 0.
 */
package com.torvovia.general_portals.activity;

import com.torvovia.general_portals.utils.Messages;

class VideoMessageSwitchMap {
    static final int[] $SwitchMap$com$torvovia$general_portals$utils$Messages = new int[Messages.values().length];

    static {
        // Separate try blocks let a constant absent from the enum at run time skip only its own
        // entry, leaving that slot at 0.
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.RESPONSE_VIDEO_ITEM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.RESPONSE_PUT_START_VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.RESPONSE_SERVER_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.VIDEO_NEXT_BUTTON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.VIDEO_PREV_BUTTON.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
