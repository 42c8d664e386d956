package com.torvovia.general_portals.activity;

/**
 * Hands the completion callback on to the activity unless the activity's static flag disables it.
 */
class ReadyCallback implements MainActivity.LoadCallback
{
	final MainActivity activity;
	ReadyCallback ( MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onLoadComplete()
	{
		// The flag is static, so setting it suppresses completion handling for every instance, not
		// just this activity.
		if ( ! MainActivity.callbackDisabled)
		{
			activity.handleLoadComplete();
		}
	}
}
