/*
 * Maps enum constants to small fixed case numbers so that switch statements over Messages and over
 * ExoplayerFragment.PlayerAction can branch on a number that does not depend on declaration order.
 * Each array is indexed by a constant's ordinal and holds that constant's case number, counting
 * from 1. Slots for constants that are not listed keep the default 0, which matches no case and so
 * falls through to the switch's default branch. Both arrays are filled once, in the static
 * initializer, when the class is first loaded, and are only read after that.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import com.torvovia.general_portals.utils.Messages;

class EnumSwitchMap {
    /**
     * Sized by the current number of Messages constants, so every Messages ordinal is a valid
     * index. Only the fourteen constants set below get a nonzero value, numbered 1 to 14
     * independently of the PlayerAction numbering.
     */
    static final int[] $SwitchMap$com$torvovia$general_portals$utils$Messages = new int[Messages.values().length];
    /**
     * Indexed by ExoplayerFragment.PlayerAction ordinals and holding case numbers 1 to 27. As a
     * final field with no initializer, it is assigned exactly once in the static block below.
     */
    static final int[] $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent;

    static {
        // Each assignment has its own try block. If a constant is missing from Messages at run
        // time, the NoSuchFieldError affects only that entry: it is swallowed, the slot stays 0,
        // and the remaining entries are still filled.
        try {
            // Example: if RESPONSE_VIDEO_ITEM has ordinal 4, slot 4 becomes 1, so a switch on that
            // message reads 1 and takes its first case.
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.RESPONSE_VIDEO_ITEM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.RESPONSE_HTML_ITEM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.RESPONSE_DOWNLOAD_VIDEO_ITEM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.RESPONSE_COURSE_DETAIL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.RESPONSE_GET_COURSE_ACCESS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.RESPONSE_GET_COURSE_ACCESS_NEW.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.OPEN_VIDEO_PREVIEW.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.RESPONSE_PUT_START_VIDEO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.VIDEO_LIST_BUTTON.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.PLAING_LESSON_ID.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.NO_QUIZ_REQUIRE_UPDATE_FRAGMENT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.IS_ACTIVE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.IS_STOP.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Last Messages entry. Any Messages constant not listed above reads 0 from this array.
            $SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.RESPONSE_SERVER_ERROR.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        // Created here, after all Messages entries, and sized by PlayerAction.values() so that
        // every PlayerAction ordinal is in range before the entries below write to it.
        $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent = new int[ExoplayerFragment.PlayerAction.values().length];
        // Same per-entry try pattern as above: a PlayerAction constant missing at run time leaves
        // only its own slot at 0.
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.INIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.PDF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.QUIZZ.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.EXAM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.SCORM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.LESSON_NOT_SUPPORTED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.EXIT_BY_DOWNLOAD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.PLAY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.PAUSE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.STOP.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.NEXT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.PREV.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.END.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.FW.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.RW.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.FIRST_PLAY.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.REPRODUCE_LESSON.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.NOT_ALLOWED_BY_SEQUENCE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.NOT_ALLOWED_TO_WATCH.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.RESUME.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.UPDATED.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.VIDEO_COMPLETED.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.HTML_COMPLETED.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.VIDEO_RECEIVED.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.HTML_RECEIVED.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Highest case number, 27. Case numbers follow the order listed here, not the enum's
            // declaration order, and are computed from ordinal() at load time. Reordering the enum
            // therefore changes the indexes but not the numbers a switch sees.
            $SwitchMap$com$torvovia$general_portals$fragment$exoplayer$ExoplayerFragment$PlayerEvent[ExoplayerFragment.PlayerAction.LESSON_STARTED.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }
    }
}
