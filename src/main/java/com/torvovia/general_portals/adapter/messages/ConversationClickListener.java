/*
 * Turns a tap on a conversation row into an EventBus MessageEvent that asks for the messenger chat
 * screen. The event carries that conversation's identifiers in a Bundle.
 */
package com.torvovia.general_portals.adapter.messages;

import android.os.Bundle;
import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

import app.core.log.AppLog;

class ConversationClickListener implements View.OnClickListener {
  /**
   * Fixed at construction, so the click reads whatever entry of adapter.conversaciones is at this
   * index when the tap happens.
   */
  final int position;
  final ConversacionAdapter adapter;

  ConversationClickListener(ConversacionAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    AppLog.Logger.log("AdapterConversacion", "onClick: " + adapter.conversaciones.get(position).toString());
    String conversationId = adapter.conversaciones.get(position).getConversationId();
    String lastMessageRead = adapter.conversaciones.get(position).getLastMessageRead();
    String apiUser = adapter.conversaciones.get(position).getApiUser();
    int timeStampValue = adapter.conversaciones.get(position).getTimeStampValue();

    Bundle bundle = new Bundle();
    // The four values travel under these string keys, and the timestamp is stored as an int, so it
    // must be read back with getInt.
    bundle.putString("msgconversationid", conversationId);
    bundle.putString("msglastmessageread", lastMessageRead);
    bundle.putString("msgapiuser", apiUser);
    bundle.putInt("msgtimestampvalue", timeStampValue);
    EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_MESSENGER_CHAT_FRAGMENT, bundle));
  }
}
