/*
 * Top-level chat reply as Gson reads it: lists of conversations and messages plus one UserParams
 * object.
 */
package app.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChatResponse implements Serializable {

    @SerializedName("conversations")
    private List<Conversation> conversations;

    @SerializedName("messages")
    private List<ChatMessage> messages;

    @SerializedName("user_params")
    private UserParams userParams;

    /**
     * Gson uses this no-arg constructor, so any of the three keys missing from the JSON leaves its
     * field null; callers should check before iterating.
     */
    public ChatResponse() {

    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
    }

    public List<Conversation> getConversations() {
        return conversations;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public UserParams getUserParams() {
        return userParams;
    }

    public void setUserParams(UserParams userParams) {
        this.userParams = userParams;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }
}
