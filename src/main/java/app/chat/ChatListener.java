/*
 * Callback with one method that receives a message as plain text.
 */
package app.chat;

public interface ChatListener {
    void onMessageReceived(String message);
}
