package app.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Entity class holding a list of chat messages.
 * It is different from ChatMessage in that it has an additional 'messages' level
 */
public class MessageList {

    /**
     * Mirrors a JSON object that wraps the array under "messages"; a bare JSON array cannot be
     * parsed into this class.
     */
    @SerializedName("messages")
    private List<ChatMessage> messages;

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }
}
