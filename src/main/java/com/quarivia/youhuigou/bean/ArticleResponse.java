/*
 * Mirrors a JSON reply: a status code and a list of articles with title, date, content and image.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class ArticleResponse {

    public int code;
    public List<ArticleItem> data;

    public static class ArticleItem {
        public String title;
        public String date;
        public String content;
        public String img;
    }
}
