// Stand-in for the chat entry of the customer-service SDK (cn.xiaoneng), which no registry serves.
package cn.xiaoneng.callback;

/** Unread-message listener. */
public interface OnUnreadmsgListener {
    void onUnreadMsg(String destId, String origId, String msgData, int subMsgNum);
}
