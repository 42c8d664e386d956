/*
 * Click handler for a locked lesson row; it forwards the tap to the adapter's
 * ChapterLockedListener, which must be non-null by then.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;

class ChapterLockedClickListener implements View.OnClickListener {
    final ChapterListAdapter adapter;

    ChapterLockedClickListener(ChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onChapterLocked();
    }
}
