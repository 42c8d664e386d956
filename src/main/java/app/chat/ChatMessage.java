/*
 * Carries one chat message that Gson maps from JSON: the conversation it belongs to, a user code
 * and username, and its time in several string forms. Fields have @SerializedName but no @Expose,
 * so a Gson set to require @Expose would skip all of them.
 */
package app.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class implements Serializable, so a Conversation that holds ChatMessage entries
 * can be written by Java serialization.
 */
public class ChatMessage implements Serializable {

   /**
    * A JSON number beyond int range makes the Gson parse fail instead of being stored.
    */
   @SerializedName("timestamp_value")
    private int timestampValue;
   @SerializedName("message")
    private String text;
   @SerializedName("id")
    private String messageId;
   @SerializedName("conversation_id")
    private String conversationId;
    /**
     * The three date and time strings are stored as given; nothing here parses them or checks that
     * they agree with timestampValue.
     */
    @SerializedName("full_date")
    private String fullDate;
    @SerializedName("message_date")
    private String messageDate;
    @SerializedName("message_time")
    private String messageTime;
    @SerializedName("user_code")
    private String userCode;
    /**
     * Kept as a raw int, and getOwned returns it unchanged, so callers decide what a nonzero value
     * means.
     */
    @SerializedName("own")
    private int owned;
    @SerializedName("username")
    private String username;

    /**
     * Creates a chat message
     */
    public ChatMessage() {
         }

    public String getConversationId() {
        return conversationId;
    }

    public void setTimestampValue(int timestampValue) {
        this.timestampValue = timestampValue;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getText() {
        return text;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getTimestampValue() {
        return timestampValue;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUsername() {
        return username;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getFullDate() {
        return fullDate;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public int getOwned() {
        return owned;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOwned(int owned) {
        this.owned = owned;
    }

    public void setFullDate(String fullDate) {
        this.fullDate = fullDate;
    }
}
