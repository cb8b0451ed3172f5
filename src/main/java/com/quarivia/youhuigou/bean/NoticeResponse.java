/*
 * Mirrors a notice-list reply: a code and notices with title, content, image and link URL.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class NoticeResponse {

    public int code;
    public List<NoticeItem> data;

    public static class NoticeItem {
        public String title;
        public String content;
        public String img;
        public String url;
    }
}
