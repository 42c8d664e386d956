/*
 * Finishes the display AvatarBitmapTarget starts from the saved avatar file: success reaches the
 * fragment through the target to hide the placeholder, and an error prints its stack trace.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;

import com.squareup.picasso.Callback;

class PhotoLoadCallback implements Callback {
    
    final AvatarBitmapTarget avatarTarget;

    PhotoLoadCallback(AvatarBitmapTarget avatarTarget) {
        this.avatarTarget = avatarTarget;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }
    @Override
    public void onSuccess() {
        avatarTarget.myAccountFragment.mPhotoPlaceholder.setVisibility(View.GONE);
    }
}
