/*
 * Mirrors a product-detail JSON reply: a code, a message and one product's data, with its name,
 * prices, stock and sales as strings, an image list, spec options and a block of comments.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class GoodsDetail {

    public int code;
    public String msg;
    public GoodsComments data;

    public static class GoodsComments {
        public String url;
        public CommentsWrapper comments;
        public String commend_id;
        public List<CategoryImageBean> imgArray;
        public String name;
        public String sell_price;
        public String seller_id;
        public String seller_name;
        public String visit;
        public String sale;
        public String store_nums;
        public String jifen_price;
        public String market_price;
        public String address;
        public String discount;
        public List<GoodsSpecOptions> spec;

        /**
         * Wraps the comment entries together with the count and the average, both of which arrive
         * as strings.
         */
        public static class CommentsWrapper {
            public String average;
            public String count;
            public List<CommentEntry> data;

            public static class CommentEntry {
                public String name;
                public String text;
                public String star;
                public String img;
            }
        }

        public static class CategoryImageBean {
            public String img;
        }

        /**
         * One spec dimension, with its name and the list of values a buyer can pick; each value
         * carries only spec_name.
         */
        public static class GoodsSpecOptions {
            public String name;
            public List<GoodsSpecValue> value;

            public static class GoodsSpecValue {
                public String spec_name;
            }
        }
    }
}
