// Stand-in for the chat entry of the customer-service SDK (cn.xiaoneng), which no registry serves;
// the scrambled names are the ones its caller (ui/fragment/MineFragment) uses.
package cn.xiaoneng.callback;

/** SDK error listener. */
public interface n {
    void a(int opCode);
}
