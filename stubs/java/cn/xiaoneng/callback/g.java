// Stand-in for the chat entry of the customer-service SDK (cn.xiaoneng), which no registry serves;
// the scrambled names are the ones its caller (ui/fragment/MineFragment) uses.
// There is no chat service in this build: starting a chat opens nothing and returns
// ERROR_NO_SERVICE (0 would mean the chat window opened) unless a test sets the code. The
// listeners given to it are kept; tests read them back to fire them.
package cn.xiaoneng.callback;

import android.content.Context;

import cn.xiaoneng.f.c_2;

public class g {
    public static final int ERROR_NO_SERVICE = 1;

    private static final g INSTANCE = new g();
    private static int startChatResult = ERROR_NO_SERVICE;

    private l unreadListener;
    private n errorListener;

    public static g b() {
        return INSTANCE;
    }

    public static g c() {
        return INSTANCE;
    }

    public g j() {
        return this;
    }

    public void setOnUnreadmsgListener(l listener) {
        unreadListener = listener;
    }

    /** Sets the error listener. */
    public void a(n listener) {
        errorListener = listener;
    }

    /** Starts a chat with settingId; returns 0 when the chat window opened, else an error code. */
    public int a(Context context, String settingId, String groupName, c_2 params) {
        return startChatResult;
    }

    /** Test hook: the code a(Context, ...) returns. */
    public static void setStartChatResult(int code) {
        startChatResult = code;
    }

    /** Test hook. */
    public l getUnreadListener() {
        return unreadListener;
    }

    /** Test hook. */
    public n getErrorListener() {
        return errorListener;
    }
}
