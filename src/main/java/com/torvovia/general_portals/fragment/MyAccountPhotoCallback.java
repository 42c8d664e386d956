/*
 * Picasso callback for a MyAccountFragment photo load: success hides the placeholder view, while
 * an error is ignored, leaving the placeholder visible.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;

import com.squareup.picasso.Callback;

class MyAccountPhotoCallback implements Callback {
    
    final MyAccountFragment myAccountFragment;

    MyAccountPhotoCallback(MyAccountFragment myAccountFragment) {
        this.myAccountFragment = myAccountFragment;
    }

    @Override
    public void onSuccess() {
        myAccountFragment.mPhotoPlaceholder.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
    }
}
