/*
 * Builds a lookup table from Messages constants to case numbers 1 through 16, covering activity
 * state, toolbar visibility, moves to login-flow screens, try-free button clicks and payment
 * details. A switch on a Messages value can index the table by the constant's ordinal and branch
 * on the number it finds. The table is filled once, when the class is first initialized.
 */
package com.torvovia.general_portals.activity;

import com.torvovia.general_portals.utils.Messages;

class MainMessageSwitchMap {
	/**
	 * Sized to the number of enum constants so every ordinal is a valid index; constants not
	 * assigned below keep the default 0, which matches no numbered case.
	 */
	static final int[] $SwitchMap$com$torvovia$general_portals$utils$Messages = new int[Messages.values().length];

	static {
		// Each assignment sits in its own try so that a constant missing from the Messages enum at
		// run time raises NoSuchFieldError only for that entry; the catch leaves that slot at 0
		// and the remaining entries are still filled.
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.IS_ACTIVE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.IS_STOP.ordinal()] = 2;
		} catch (NoSuchFieldError e2) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.SHOW_TOOLBAR.ordinal()] = 3;
		} catch (NoSuchFieldError e3) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.HIDE_TOOLBAR.ordinal()] = 4;
		} catch (NoSuchFieldError e4) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.GO_TO_MAIN_ACTIVITY.ordinal()] = 5;
		} catch (NoSuchFieldError e5) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.GO_TO_FIRST_LOGIN_FRAGMENT.ordinal()] = 6;
		} catch (NoSuchFieldError e6) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.GO_TO_LOGIN_FRAGMENT.ordinal()] = 7;
		} catch (NoSuchFieldError e7) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.GO_TO_PRE_LOGIN_FRAGMENT.ordinal()] = 8;
		} catch (NoSuchFieldError e8) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.GO_TO_ADDITIONAL_INFO_FRAGMENT.ordinal()] = 9;
		} catch (NoSuchFieldError e9) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.GO_TO_REQUEST_ACCESS_FRAGMENT.ordinal()] = 10;
		} catch (NoSuchFieldError e10) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.GO_TO_RECOVER_YOUR_PASSWORD_FRAGMENT.ordinal()] = 11;
		} catch (NoSuchFieldError e11) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.GO_TO_TRY_IT_FREE_FRAGMENT.ordinal()] = 12;
		} catch (NoSuchFieldError e12) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.GO_TO_REGISTER_FRAGMENT.ordinal()] = 13;
		} catch (NoSuchFieldError e13) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.TRY_FREE_MORE_EXPENSIVE_BUTTON_CLICK.ordinal()] = 14;
		} catch (NoSuchFieldError e14) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.TRY_FREE_LESS_EXPENSIVE_BUTTON_CLICK.ordinal()] = 15;
		} catch (NoSuchFieldError e15) {
		}
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.GO_TO_REGISTER_PAYMENT_DETAIL.ordinal()] = 16;
		} catch (NoSuchFieldError e16) {
		}
	}
}
