/*
 * Mirrors a message-list reply: a code and entries with name, title and time strings.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class MessageResponse {

    public int code;
    public List<MessageItem> data;

    public static class MessageItem {
        public String name;
        public String title;
        public String time;
    }
}
