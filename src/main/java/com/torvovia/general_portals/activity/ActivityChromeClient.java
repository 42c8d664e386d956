package com.torvovia.general_portals.activity;

import android.webkit.WebChromeClient;

/**
 * WebChromeClient bound to the main activity.
 */
class ActivityChromeClient extends WebChromeClient
{
	final MainActivity activity;
	/**
	 * Holds the activity so overridden chrome callbacks can reach its state.
	 */
	ActivityChromeClient ( MainActivity activity)
	{
		this.activity = activity;
	}
}
