package com.torvovia.general_portals.activity;

import android.view.View;

/**
 * Hides the activity's view while the search view is in use.
 */
public class HideOnClickListener implements View.OnClickListener
{
	final MainActivity activity;
	public HideOnClickListener ( MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick ( View v)
	{
		// INVISIBLE rather than GONE keeps the view's space in the layout, so nothing shifts while
		// searching.
		activity.viewHiddenDuringSearch.setVisibility ( View.INVISIBLE);
	}
}
