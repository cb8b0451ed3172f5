/*
 * Holds a store reply: a status code, a message and a list of sellers. Each seller has a name,
 * sales and visit figures, and the products it lists. Every figure, prices included, is a String.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class SellerStoreResult {

    public int code;
    public String msg;
    public List<SellerStoreData> data;

    public static class SellerStoreData {
        public String seller_name;
        public String sale;
        public String visit;
        public List<StoreProduct> products;

        public static class StoreProduct {
            public String goods_id;
            public String name;
            public String sell_price;
            public String market_price;
            public String sale_jia;
            public String img;
        }
    }
}
