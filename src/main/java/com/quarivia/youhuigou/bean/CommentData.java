package com.quarivia.youhuigou.bean;

import java.util.List;

public class CommentData {

    public int code;
    public String msg;
    public CommentList data;

    public static class CommentList {
        /**
         * The item list sits at data.data, a second level below the top data.
         */
        public List<CommentItem> data;

        public static class CommentItem {
            public String name;
            /**
             * anonymous stays a string as received; nothing here maps it to a boolean.
             */
            public String anonymous;
            public String icon;
            public String time;
            public String des;
            public String star;
            public List<String> photos;
        }
    }
}
