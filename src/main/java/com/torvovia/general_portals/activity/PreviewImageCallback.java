/*
 * Picasso load callback for the main screen's preview image: on success it hides the media spinner
 * and shows the preview layout, while on error both stay as they were.
 */
package com.torvovia.general_portals.activity;

import android.view.View;

import com.squareup.picasso.Callback;

class PreviewImageCallback implements Callback {
	final MainActivity activity;

	PreviewImageCallback(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onError(Exception e) {
	}

	@Override
	public void onSuccess() {
		activity.progressBarMedia.setVisibility(View.GONE);
		activity.myPreviewConstraint.setVisibility(View.VISIBLE);
	}
}
