/*
 * Loads the student's conversations in one request each time the screen starts or is pulled down,
 * and rebuilds the list from the reply. The reply arrives as a RESPONSE_MESSENGER MessageEvent on
 * the main thread. parse turns its body into a ChatResponse, and the chat screen uses parse as
 * well. showConversations then clears the adapter and refills it through toRow. A server error
 * only stops the refresh spinner.
 */
package com.torvovia.general_portals.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.adapter.messages.ConversacionAdapter;
import com.torvovia.general_portals.adapter.messages.VideoItem;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.List;

import app.api.ApiRequests;
import app.chat.ChatMessage;
import app.chat.ChatResponse;
import app.chat.Conversation;
import app.core.log.AppLog;
import okhttp3.ResponseBody;

/**
 * The messenger's conversation list: one row per conversation with its name, last message, date,
 * unread badge and avatar. Pull to refresh reloads it; a tap opens the chat.
 */
public class MessengerFragment extends BaseFragment {

    public static final String TAG = "MessengerFragment";
    /** How many conversations one request asks for. */
    static final int CONVERSATIONS_LIMIT = 100;
    /** The kind of messenger this app is: the student's. */
    static final String MESSENGER_TYPE = "student";

    SwipeRefreshLayout swipeRefreshLayout;
    View linearNoMessages;
    RecyclerView rvMensajes;
    private ConversacionAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_messenger, container, false);
        swipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        linearNoMessages = mView.findViewById(R.id.linearNoMessages);
        rvMensajes = mView.findViewById(R.id.rvMensajes);

        adapter = new ConversacionAdapter(getContext(), getSharedPrefHelper().getUserLanguage());
        adapter.registerAdapterDataObserver(new MessengerObserver(this));
        rvMensajes.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMensajes.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new MessengerRefreshListener(this));
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen reloads the list.
        requestMessengerConversations();
    }

    void requestMessengerConversations() {
        swipeRefreshLayout.setRefreshing(true);
        ApiRequests.getMessages(MainActivity.userInfoBundle.getString("userToken"), CONVERSATIONS_LIMIT, 0,
                getSharedPrefHelper().getUserLanguage(), MESSENGER_TYPE);
    }

    void scrollToTop() {
        rvMensajes.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.message) {
            case RESPONSE_MESSENGER:
                showConversations(parse(event.link));
                break;
            case RESPONSE_SERVER_ERROR:
                swipeRefreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    /** Reads a messenger reply's "response" object; null when the body can't be read. */
    static ChatResponse parse(Object body) {
        try {
            JsonObject json = new Gson().fromJson(((ResponseBody) body).string(), JsonObject.class);
            return new Gson().fromJson(json.get("response"), ChatResponse.class);
        } catch (IOException | RuntimeException e) {
            AppLog.Logger.log(TAG, "parse: " + e);
            return null;
        }
    }

    private void showConversations(ChatResponse response) {
        // Clearing first makes each reload replace the rows instead of adding to them.
        adapter.clear();
        List<Conversation> conversations = response == null ? null : response.getConversations();
        if (conversations == null || conversations.isEmpty()) {
            swipeRefreshLayout.setRefreshing(false);
            linearNoMessages.setVisibility(View.VISIBLE);
            return;
        }
        // The server sends the most recent first and the adapter adds each row at the top.
        for (int i = conversations.size() - 1; i >= 0; i--) {
            adapter.addConversacion(toRow(conversations.get(i)));
        }
    }

    /**
     * The row shows the conversation's last message. A conversation without messages gets empty
     * text, a null id, time and date, and owned 0. The unread count is turned into text.
     */
    private static VideoItem toRow(Conversation c) {
        List<ChatMessage> messages = c.getMessages();
        ChatMessage last = messages == null || messages.isEmpty() ? null : messages.get(messages.size() - 1);
        return new VideoItem(
                last == null ? null : last.getMessageId(),
                last == null ? "" : last.getText(),
                c.getConversationName(),
                ApiRequests.buildAvatarMessengerUrl(c.getApiUser(), c.getTimestampValue()),
                null,
                last == null ? null : last.getMessageTime(),
                last == null ? null : last.getFullDate(),
                last == null ? 0 : last.getOwned(),
                c.getConversationId(),
                c.getApiUser(),
                c.getSystemFlag(),
                c.getLastReadDate(),
                c.getTimestampValue(),
                String.valueOf(c.getUnreadMessages()));
    }
}
