/*
 * Picasso load callback holding a LibraryPageFragment; onSuccess and onError both have empty
 * bodies, so a finished or failed image load triggers nothing.
 */
package com.torvovia.general_portals.fragment.library;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    final LibraryPageFragment fragment;

    ImageLoadCallback(LibraryPageFragment libraryPageFragment) {
        this.fragment = libraryPageFragment;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception exception) {
    }
}
