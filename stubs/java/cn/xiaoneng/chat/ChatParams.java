// Stand-in for the chat entry of the customer-service SDK (cn.xiaoneng), which no registry serves.
package cn.xiaoneng.chat;

/** Parameters of a chat window (none set by the caller). */
public class ChatParams {
}
