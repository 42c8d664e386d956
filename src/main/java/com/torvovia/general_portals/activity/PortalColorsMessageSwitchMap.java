/*
 * Lookup table that maps the ordinal of RESPONSE_PORTAL_COLORS_PRE to case 1; every other Messages
 * ordinal keeps 0, and if the constant is missing the table stays all zeros.
 */
package com.torvovia.general_portals.activity;

import com.torvovia.general_portals.utils.Messages;

class PortalColorsMessageSwitchMap {
	static final int[] $SwitchMap$com$torvovia$general_portals$utils$Messages = new int[Messages.values().length];

	static {
		try {
			$SwitchMap$com$torvovia$general_portals$utils$Messages[Messages.RESPONSE_PORTAL_COLORS_PRE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
	}
}
