/*
 * Sends the text typed in MessengerChatFragment when the send view is clicked, or alerts the user
 * when there is nothing to send.
 */
package com.torvovia.general_portals.fragment;

import app.core.log.AppLog;

import android.view.View;

import com.torvovia.general_portals.utils.Utils;

class MessengerSendClickListener implements View.OnClickListener {
    
    final MessengerChatFragment chatFragment;

    
    MessengerSendClickListener(MessengerChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View view) {
        AppLog.Companion.log("JC_MESSENGER", "onClick: ");
        // Trimming makes whitespace-only input count as empty: three spaces become the empty
        // string, so the field is cleared and the alert shown instead.
        String message = chatFragment.etText.getText().toString().trim();
        if(!message.equals("")) {
            chatFragment.sendMessage(message);
            chatFragment.scrollToPosition(chatFragment.adapter.getItemCount() - 1);
        } else {
            chatFragment.etText.setText("");
            Utils.alertUser(chatFragment.getContext());
        }
    }
}
