/*
 * Pull-to-refresh callback for the SmartRefreshLayout library. It logs each pull and asks the
 * activity to reload by calling refresh(true).
 */
package com.torvovia.general_portals.activity;

import app.core.log.AppLog;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final MainActivity activity;

    RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The tag is a local constant, not the activity's TAG that the other listeners log under.
        String TAG = "Lesson";
        AppLog.Companion.info(TAG, "refresh");
        activity.refresh(true);
    }
}
