/*
 * Shows one conversation in a list anchored to the bottom and keeps it in step with replies that
 * arrive as EventBus MessageEvents on the main thread. Requests go out through ApiRequests, and
 * onMessageEvent routes each reply to addAtBottom or addAtTop; both skip messages whose id is
 * already shown. Two fields hold the shared state. lastReadDate moves to the newest message added
 * and drives the timer's new-message request. loadingOlder is set while an older page is pending,
 * so the list does not jump to the bottom. The arguments must be set before onCreateView reads
 * them.
 */
package com.torvovia.general_portals.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.adapter.messages.ChatAdapter;
import com.torvovia.general_portals.adapter.messages.Mensaje;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.api.ApiRequests;
import app.chat.ChatMessage;
import app.chat.ChatResponse;

/**
 * One conversation's chat. Opening it loads the latest page and marks the messages read; pulling
 * down loads older pages; the messenger timer asks for new messages; the send button posts the
 * text.
 */
public class MessengerChatFragment extends BaseFragment {

    public static final String TAG = "MessengerChatFragment";

    SwipeRefreshLayout swipeRefreshLayout;
    View linearNoMessages;
    RecyclerView rvMensajes;
    EditText etText;
    ChatAdapter adapter;
    /**
     * Size of the first page only; older pages use the size their caller passes to
     * loadMoreMessages.
     */
    int pageSize = 20;

    private String conversationId;
    private int avatarVersion;
    /** full_date of the newest message shown: new messages are asked for from there on. */
    private String lastReadDate;
    /**
     * True from loadMoreMessages until an older page or a server error arrives.
     */
    private boolean loadingOlder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without arguments, the conversation id and date are null and the avatar version is 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        conversationId = args.getString("msgconversationid");
        lastReadDate = args.getString("msglastmessageread");
        avatarVersion = args.getInt("msgtimestampvalue");

        mView = inflater.inflate(R.layout.fragment_messenger_chat, container, false);
        swipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        linearNoMessages = mView.findViewById(R.id.linearNoMessages);
        rvMensajes = mView.findViewById(R.id.rvMensajes);
        etText = mView.findViewById(R.id.etText);

        adapter = new ChatAdapter(getContext(), getSharedPrefHelper().getUserLanguage());
        adapter.registerAdapterDataObserver(new MessengerChatObserver(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Anchors the rows to the bottom, so a short conversation sits next to the input and new
        // rows appear at the end.
        layoutManager.setStackFromEnd(true);
        rvMensajes.setLayoutManager(layoutManager);
        rvMensajes.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new MessengerChatRefreshListener(this));
        mView.findViewById(R.id.btnSend).setOnClickListener(new MessengerSendClickListener(this));
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only an empty list loads the first page, so coming back to the screen keeps the rows
        // already shown; new messages arrive through the timer.
        if (adapter.getItemCount() == 0) {
            swipeRefreshLayout.setRefreshing(true);
            ApiRequests.getMessagesChat(conversationId, token(), pageSize, 0, language());
        }
    }

    private String token() {
        return MainActivity.userInfoBundle.getString("userToken");
    }

    private String language() {
        return getSharedPrefHelper().getUserLanguage();
    }

    void loadMoreMessages(int pageSize) {
        loadingOlder = true;
        // The offset is the number of rows shown: with 20 rows, the request starts at 20, right
        // after what is already loaded.
        ApiRequests.getAnotherBunchOfMessages(conversationId, token(), pageSize, adapter.getItemCount(), language());
    }

    void sendMessage(String text) {
        // Nothing is added here. The sent message appears when RESPONSE_MESSENGER_SEND comes back,
        // and that reply also clears the text field.
        ApiRequests.sendChatMessage(conversationId, token(), text);
    }

    void scrollToPosition(int position) {
        // An empty list makes scrollToBottomIfNeeded pass -1, which this check skips.
        if (position >= 0) rvMensajes.scrollToPosition(position);
    }

    /** Rows added at the bottom (the first page, new and sent messages) bring the list down to them. */
    void scrollToBottomIfNeeded() {
        if (!loadingOlder) scrollToPosition(adapter.getItemCount() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.message) {
            case RESPONSE_MESSENGER_CHAT:
            // Both first-page replies are handled alike, and an empty result shows the no-messages
            // view.
            case RESPONSE_MESSENGER_CHAT2:
                addAtBottom(MessengerFragment.parse(event.link));
                if (adapter.getItemCount() == 0) linearNoMessages.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                break;
            case RESPONSE_MESSENGER_NEW:
                addAtBottom(MessengerFragment.parse(event.link));
                break;
            case RESPONSE_MESSENGER_SEND:
                etText.setText("");
                addAtBottom(MessengerFragment.parse(event.link));
                break;
            case RESPONSE_MESSENGER_OLDER:
                addAtTop(MessengerFragment.parse(event.link));
                break;
            case RESPONSE_MESSENGER_TIMER_DELAYED:
                // Until a message has been shown or a date was passed in, there is no date to ask
                // from, so timer ticks are ignored.
                if (lastReadDate != null) {
                    ApiRequests.getNewMessages(conversationId, token(), lastReadDate, language());
                }
                break;
            case RESPONSE_SERVER_ERROR:
                // Resetting the flag here lets rows added at the bottom scroll again after a
                // failed older-page request.
                loadingOlder = false;
                swipeRefreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    /**
     * A null reply or null message list adds nothing. Each new message moves lastReadDate to its
     * full_date, so when a page comes oldest first, lastReadDate ends at the newest message.
     */
    private void addAtBottom(ChatResponse response) {
        List<ChatMessage> messages = response == null ? null : response.getMessages();
        if (messages == null) return;
        for (ChatMessage m : messages) {
            // Timer and send replies can repeat messages already shown; the id check keeps one row
            // per message.
            if (isShown(m.getMessageId())) continue;
            adapter.addMessage(toMensaje(m));
            lastReadDate = m.getFullDate();
        }
    }

    private void addAtTop(ChatResponse response) {
        List<ChatMessage> messages = response == null ? null : response.getMessages();
        // Each page comes oldest first; adding from its newest keeps the rows in order.
        for (int i = messages == null ? -1 : messages.size() - 1; i >= 0; i--) {
            if (!isShown(messages.get(i).getMessageId())) adapter.addMessageAtTop(toMensaje(messages.get(i)));
        }
        loadingOlder = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Scans every shown row for each message, so merging a page of m messages into n rows costs up
     * to n × m comparisons. Rows with a null id never match.
     */
    private boolean isShown(String messageId) {
        for (Mensaje shown : adapter.getMessages()) {
            if (shown.getId() != null && shown.getId().equals(messageId)) return true;
        }
        return false;
    }

    private Mensaje toMensaje(ChatMessage m) {
        // Every message's avatar URL uses the sender's user code together with this conversation's
        // avatarVersion.
        return new Mensaje(m.getMessageId(), m.getText(), m.getUsername(),
                ApiRequests.buildAvatarMessengerUrl(m.getUserCode(), avatarVersion), null,
                m.getMessageTime(), m.getMessageDate(), m.getOwned(), m.getConversationId(), m.getTimestampValue());
    }
}
