/*
 * Sends the avatar source dialog's choice to MyAccountFragment, which starts the camera or gallery
 * intent.
 */
package com.torvovia.general_portals.fragment;

import android.content.DialogInterface;

/**
 * The avatar's source chooser (R.array.type_photo_action): the first choice takes a photo with
 * the camera, the second picks one from the gallery.
 */
class PhotoActionClickListener implements DialogInterface.OnClickListener {

    final MyAccountFragment fragment;

    PhotoActionClickListener(MyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index does nothing.
        if (which == 0) {
            fragment.dispatchTakePictureIntent();
        } else if (which == 1) {
            fragment.dispatchPickImageIntent();
        }
    }
}
