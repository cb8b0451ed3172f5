// Stand-in for the chat entry of the customer-service SDK (cn.xiaoneng), which no registry serves.
package cn.xiaoneng.callback;

/** SDK error listener. */
public interface OnErrorListener {
    void onError(int opCode);
}
