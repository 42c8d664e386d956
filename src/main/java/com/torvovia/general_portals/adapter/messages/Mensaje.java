/*
 * Holds one chat message as plain fields, filled either by a constructor or by setters.
 * ChatAdapter reads ownerOfMessage to choose the side, picture and colors, and reads fullDate and
 * time for formatting and the date header. It also reads content, senderName and profilePhoto for
 * display. Apart from toString nothing here computes; each accessor reads or writes one field.
 */
package com.torvovia.general_portals.adapter.messages;


public class Mensaje {

  private String messageId;
  private String content;
  private String senderName;
  private String profilePhoto;
  private String messageType;
  /**
   * Passed to MainActivity.formatDate together with Messages.DATE_INPUT_24HOUR to produce the time
   * shown on the card.
   */
  private String time;
  /**
   * ChatAdapter compares this string by exact equality between neighbouring messages, and passes
   * it to MainActivity.formatDate together with Messages.DATE_INPUT_SHORT.
   */
  private String fullDate;
  /**
   * ChatAdapter treats 1 as one side of the chat, with portal colors and the sender picture, and
   * every other value, including the default 0, as the other side.
   */
  private int ownerOfMessage;
  private String conversationId;
  private String apiUser;
  private int system;
  private String lastMessageRead;
  /**
   * Held as an int, so it cannot store values above 2,147,483,647.
   */
  private int timeStampValue;
  private String unreadMsg;


  /**
   * Leaves every String null and every int 0 until setters run; an ownerOfMessage of 0 then means
   * the side that is not 1.
   */
  public Mensaje() {
  }

  public void setOwnerOfMessage(int ownerOfMessage) {
    this.ownerOfMessage = ownerOfMessage;
  }

  public String getApiUser() {
    return apiUser;
  }

  public String getContent() {
    return content;
  }

  public String getConversationId() {
    return conversationId;
  }

  public String getProfilePhoto() {
    return profilePhoto;
  }

  public String getFullDate() {
    return fullDate;
  }

  public String getTime() {
    return time;
  }

  /**
   * Reads messageId; setId writes the same field.
   */
  public String getId() {
    return messageId;
  }

  public String getLastMessageRead() {
    return lastMessageRead;
  }

  public void setSenderName(String senderName) {
    this.senderName = senderName;
  }

  public String getSenderName() {
    return senderName;
  }

  public int getSystem() {
    return system;
  }

  public int getTimeStampValue() {
    return timeStampValue;
  }

  public String getMessageType() {
    return messageType;
  }


  @Override
  public String toString() {
    // Lists all fourteen fields and prints a null String as the text null, so it can go into log
    // lines without null checks.
    return "Mensaje{" +
            "msgID='" + messageId + '\'' +
            ", msgContenido='" + content + '\'' +
            ", msgSenderName='" + senderName + '\'' +
            ", msgFotoPerfil='" + profilePhoto + '\'' +
            ", msgTypeMensaje='" + messageType + '\'' +
            ", msgHora='" + time + '\'' +
            ", msgFullDate='" + fullDate + '\'' +
            ", msgOwnerOfMessage=" + ownerOfMessage +
            ", msgConversationId='" + conversationId + '\'' +
            ", msgApiUser='" + apiUser + '\'' +
            ", msgSystem=" + system +
            ", msgLastMessageRead='" + lastMessageRead + '\'' +
            ", msgTimeStampValue=" + timeStampValue +
            ", convUnreadMsg='" + unreadMsg + '\'' +
            '}'
            ;  }

  /**
   * Assigns all fourteen fields in declaration order. Eleven of the parameters are Strings, so
   * swapping two of them still compiles and silently stores values in the wrong fields.
   */
  public Mensaje(String messageId,
                 String content,
                 String senderName,
                 String profilePhoto,
                 String messageType,
                 String time,
                 String fullDate,
                 int ownerOfMessage,
                 String conversationId,
                 String apiUser,
                 int system,
                 String lastMessageRead,
                 int timeStampValue,
                 String unreadMsg) {

    this.messageId = messageId;
    this.content = content;
    this.senderName = senderName;
    this.profilePhoto = profilePhoto;
    this.messageType = messageType;
    this.time = time;
    this.fullDate = fullDate;
    this.ownerOfMessage = ownerOfMessage;
    this.conversationId = conversationId;
    this.apiUser = apiUser;
    this.system = system;
    this.lastMessageRead = lastMessageRead;
    this.timeStampValue = timeStampValue;
    this.unreadMsg = unreadMsg;

  }

  public String getUnreadMsg() {
    return unreadMsg;
  }

  public void setApiUser(String apiUser) {
    this.apiUser = apiUser;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setConversationId(String conversationId) {
    this.conversationId = conversationId;
  }

  public void setProfilePhoto(String profilePhoto) {
    this.profilePhoto = profilePhoto;
  }

  public void setFullDate(String fullDate) {
    this.fullDate = fullDate;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public void setId(String id) {
    this.messageId = id;
  }

  public void setLastMessageRead(String lastMessageRead) {
    this.lastMessageRead = lastMessageRead;
  }

  public int getOwnerOfMessage() {
    return ownerOfMessage;
  }

  public void setMessageType(String messageType) {
    this.messageType = messageType;
  }

  public void setUnreadMsg(String unreadMsg) {
    this.unreadMsg = unreadMsg;
  }

  public void setSystem(int system) {
    this.system = system;
  }

  public void setTimeStampValue(int timeStampValue) {
    this.timeStampValue = timeStampValue;
  }

  /**
   * In this shorter form apiUser, lastMessageRead and unreadMsg stay null and system stays 0
   * unless set afterwards.
   */
  public Mensaje(String messageId,
                 String content,
                 String senderName,
                 String profilePhoto,
                 String messageType,
                 String time,
                 String fullDate,
                 int ownerOfMessage,
                 String conversationId,
                 int timeStampValue) {

    this.messageId = messageId;
    this.content = content;
    this.senderName = senderName;
    this.profilePhoto = profilePhoto;
    this.messageType = messageType;
    this.time = time;
    this.fullDate = fullDate;
    this.ownerOfMessage = ownerOfMessage;
    this.conversationId = conversationId;
    this.timeStampValue = timeStampValue;

  }

}
