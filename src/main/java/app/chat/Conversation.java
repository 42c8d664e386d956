/*
 * Holds one chat conversation that Gson maps from JSON, covering names, read state, counts, flags
 * and optionally its own list of ChatMessage entries. Every field is a plain value with a getter
 * and setter. The no-arg constructor leaves ints at 0 and references null until Gson or a caller
 * sets them.
 */
package app.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 *
 * Entity class representing a conversation in the chat
 */
public class Conversation implements Serializable {

    @SerializedName("username")
    private String username;
    /**
     * An int, so a JSON number outside int range makes the Gson parse fail.
     */
    @SerializedName("timestamp_value")
    private int timestampValue;
   /**
    * Stored as received; nothing here recounts it from the messages list.
    */
   @SerializedName("unread_messages")
    private int unreadMessages;
    @SerializedName("conversation_name")
    private String conversationName;
    @SerializedName("api_user")
    private String apiUser;
    /**
     * Both read markers are strings kept exactly as sent, not parsed.
     */
    @SerializedName("last_message_read_date")
    private String lastReadDate;
    /**
     * Raw int with no boolean accessor, unlike CourseDetails; getSystemFlag returns the number as
     * sent.
     */
    @SerializedName("system")
    private int systemFlag;
    @SerializedName("conversation_id")
    private String conversationId;
    @SerializedName("last_message_read")
    private String lastMessageRead;
    /**
     * name, first_name and last_name are separate keys, and no combined name is built from them
     * here.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("active_class")
    private String activeClass;
    /**
     * Null when the JSON has no "messages" key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("messages")
    private List<ChatMessage> messages;

    public Conversation() {
    }


    public void setSystemFlag(int systemFlag) {
        this.systemFlag = systemFlag;
    }

    public void setTimestampValue(int timestampValue) {
        this.timestampValue = timestampValue;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setLastMessageRead(String lastMessageRead) {
        this.lastMessageRead = lastMessageRead;
    }

    public void setLastReadDate(String lastReadDate) {
        this.lastReadDate = lastReadDate;
    }

    public String getName() {
        return name;
    }

    public String getLastReadDate() {
        return lastReadDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSystemFlag() {
        return systemFlag;
    }

    public int getTimestampValue() {
        return timestampValue;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public String getUsername() {
        return username;
    }

    public void setActiveClass(String activeClass) {
        this.activeClass = activeClass;
    }

    public void setApiUser(String apiUser) {
        this.apiUser = apiUser;
    }

    public String getApiUser() {
        return apiUser;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastMessageRead() {
        return lastMessageRead;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this
     * conversation.
     */
    public List<ChatMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public String getActiveClass() {
        return activeClass;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
