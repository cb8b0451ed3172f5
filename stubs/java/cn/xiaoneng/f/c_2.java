// Stand-in for the chat entry of the customer-service SDK (cn.xiaoneng), which no registry serves;
// the scrambled names are the ones its caller (ui/fragment/MineFragment) uses.
package cn.xiaoneng.f;

/** Parameters of a chat window (none set by the caller). */
public class c_2 {
}
