/*
 * Holds a search reply: a status code, a message, the matched products and a list of hot words.
 * Prices and the discount are kept as strings, not numbers.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class SearchResultBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<SearchProduct> goods;
        public List<String> hotWord;

        public static class SearchProduct {
            public String id;
            public String name;
            public String img;
            public String sell_price;
            public String market_price;
            public String discount;
            public String sale_jia;
        }
    }
}
