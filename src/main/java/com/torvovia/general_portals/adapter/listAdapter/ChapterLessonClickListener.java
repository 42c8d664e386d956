/*
 * Click handler for an accessible lesson row. It posts GO_TO_WATCH_VIDEO_ACTIVITY on the default
 * EventBus with a bundle holding the adapter's whole chapter list and an index taken from the row
 * position.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.os.Bundle;
import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

class ChapterLessonClickListener implements View.OnClickListener {
    final ChapterListAdapter adapter;
    final int position;

    ChapterLessonClickListener(ChapterListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The cast requires the list given to setChapters to be a Serializable implementation,
        // such as ArrayList.
        bundle.putSerializable("chapter", (Serializable) adapter.chapters);
        // Stores the flat list position minus one, so position 3 is sent as 2.
        bundle.putInt("lessonId", position - 1);
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_WATCH_VIDEO_ACTIVITY, bundle));
    }
}
