/*
 * Receives the avatar bitmap Picasso downloads for MyAccountFragment, stores it as a local file
 * and then both shows and uploads that file. On load, the bitmap is saved through the fragment to
 * a Uri, that Uri is resolved to a file path kept in the fragment's photoPath, and that one path
 * drives both the display into mPhotoIV and the avatar upload. The failure and prepare callbacks
 * only log.
 */
package com.torvovia.general_portals.fragment;

import app.core.log.AppLog;
import app.api.ApiRequests;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.torvovia.general_portals.activity.MainActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Objects;

class AvatarBitmapTarget implements Target {
    
    final MyAccountFragment myAccountFragment;

    AvatarBitmapTarget(MyAccountFragment myAccountFragment) {
        this.myAccountFragment = myAccountFragment;
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        AppLog.Companion.log("jc_photo", "onBitmapFailed: ");
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        AppLog.Companion.log(MyAccountFragment.TAG, "onBitmapLoaded: ");
        myAccountFragment.mProgressBar.setVisibility(View.VISIBLE);

        // getActivity() returns null once the fragment is detached, so requireNonNull throws here
        // rather than saving the bitmap without a context.
        Uri imageUri = myAccountFragment.saveBitmapToUri(Objects.requireNonNull(myAccountFragment.getActivity()), bitmap);
        myAccountFragment.photoPath = myAccountFragment.getRealPathFromUri(imageUri);

        Picasso.get()
                .load("file:"+myAccountFragment.photoPath)
                .resize(1024, 1024)
                .centerCrop()
                .into(myAccountFragment.mPhotoIV, new PhotoLoadCallback(AvatarBitmapTarget.this));

        // The upload is started without waiting for the display above to finish, using the photo
        // path resolved from the saved image above.
        ApiRequests.setAvatarRequest(MainActivity.Ma.getString("userToken"), myAccountFragment.photoPath);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        AppLog.Companion.log("jc_photo", "onPrepareLoad: ");
    }
}
