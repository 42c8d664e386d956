/*
 * Dialog confirm handler: on confirm it posts GO_TO_LIBRARY_FRAGMENT with a null payload on the
 * default EventBus; the stored fragment is not used.
 */
package com.torvovia.general_portals.fragment;

import app.dialog.DialogManager;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class GoToLibraryListener implements DialogManager.ConfirmListener {
    final DynamicFormFragment fragment;

    GoToLibraryListener(DynamicFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_LIBRARY_FRAGMENT, null));
    }
}
