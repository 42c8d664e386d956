/*
 * Forwards clicks on the account photo view to MyAccountFragment.onPhotoViewClick; the ButterKnife
 * DebouncingOnClickListener base drops clicks arriving right after one, so quick repeated taps
 * give a single call.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyAccountPhotoClickListener extends DebouncingOnClickListener {
    
    final MyAccountFragment_ViewBinding binding;
    
    final MyAccountFragment myAccountFragment;

    
    MyAccountPhotoClickListener(MyAccountFragment_ViewBinding binding, MyAccountFragment myAccountFragment) {
        this.binding = binding;
        this.myAccountFragment = myAccountFragment;
    }

    @Override
    public void doClick(View view) {
        myAccountFragment.onPhotoViewClick();
    }
}
