// Stand-in for the chat entry of the customer-service SDK (cn.xiaoneng), which no registry serves.
// There is no chat service in this build: starting a chat opens nothing and returns
// ERROR_NO_SERVICE (0 would mean the chat window opened) unless a test sets the code. The
// listeners given to it are kept; tests read them back to fire them.
package cn.xiaoneng.callback;

import android.content.Context;

import cn.xiaoneng.chat.ChatParams;

public class ChatSdk {
    public static final int ERROR_NO_SERVICE = 1;

    private static final ChatSdk INSTANCE = new ChatSdk();
    private static int startChatResult = ERROR_NO_SERVICE;

    private OnUnreadmsgListener unreadListener;
    private OnErrorListener errorListener;

    public static ChatSdk getInstance() {
        return INSTANCE;
    }

    /** The instance whose message() takes the unread-message listener. */
    public static ChatSdk getExtendInstance() {
        return INSTANCE;
    }

    /** The message part, which takes the unread-message listener. */
    public ChatSdk message() {
        return this;
    }

    public void setOnUnreadmsgListener(OnUnreadmsgListener listener) {
        unreadListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /** Starts a chat with settingId; returns 0 when the chat window opened, else an error code. */
    public int startChat(Context context, String settingId, String groupName, ChatParams params) {
        return startChatResult;
    }

    /** Test hook: the code startChat returns. */
    public static void setStartChatResult(int code) {
        startChatResult = code;
    }

    /** Test hook. */
    public OnUnreadmsgListener getUnreadListener() {
        return unreadListener;
    }

    /** Test hook. */
    public OnErrorListener getErrorListener() {
        return errorListener;
    }
}
