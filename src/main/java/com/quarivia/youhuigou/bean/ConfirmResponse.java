/*
 * Mirrors an order-confirmation JSON reply: a delivery address plus a list of seller groups, each
 * with its own price, freight and products.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class ConfirmResponse {

    public int code;
    public ConfirmData data;

    public static class ConfirmData {
        public ConfirmAddress address;
        public List<SellerGroup> seller;

        public static class ConfirmAddress {
            public String adress_id;
            public String accept_name;
            public String province;
            public String city;
            public String area;
            public String address;
            public String mobile;
        }

        /**
         * Price and freight are kept per seller, so a multi-seller order carries one of each per
         * group.
         */
        public static class SellerGroup {
            public String myId;
            public String price;
            public List<SellerProduct> products;
            public String seller_id;
            public String seller_name;
            public String freight;

            /**
             * One product line inside a seller group; quantity, price and points are all strings.
             */
            public static class SellerProduct {
                public String myId;
                public String name;
                public String goods_nums;
                public String price;
                public String img;
                public String point;
                public String spec;
            }
        }
    }
}
