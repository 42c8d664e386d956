/*
 * Holds the user_params block of a chat reply: a message total, an API user id and a conversation
 * id.
 */
package app.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class for the user params returned in a chat response.
 */

public class UserParams implements Serializable {

    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("total_messages")
    private int totalMessages;
    /**
     * The blank line below does not detach the annotation, which still maps "api_user_id" onto
     * apiUserId.
     */
    @SerializedName("api_user_id")

    private String apiUserId;
    @SerializedName("conversation_id")
    private String conversationId;

    public void setTotalMessages(int totalMessages) {
        this.totalMessages = totalMessages;
    }

    public String getApiUserId() {
        return apiUserId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getTotalMessages() {
        return totalMessages;
    }

    public void setApiUserId(String apiUserId) {
        this.apiUserId = apiUserId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
