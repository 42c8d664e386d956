package com.torvovia.general_portals.activity;

import android.view.View;

import androidx.appcompat.widget.SearchView;

/**
 * Shows the activity's view again once the search view closes.
 */
public class ShowOnCloseListener implements SearchView.OnCloseListener
{
	final MainActivity activity;
	public ShowOnCloseListener ( MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onClose()
	{
		activity.viewHiddenDuringSearch.setVisibility ( View.VISIBLE);
		// Returning false lets the search view carry on with its own close handling, such as
		// clearing and collapsing.
		return false;
	}
}
