/*
 * Mirrors a JSON reply for an activity page: a status code and message, then data holding banner
 * images and a product list whose prices are all kept as strings.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class ActivityBean {

    public int code;
    public String msg;
    public ActivityData data;

    public static class ActivityData {
        public List<BannerImageBean> banner;
        public List<ActivityProduct> products;

        public static class BannerImageBean {
            public String img;
        }

        public static class ActivityProduct {
            public String goods_id;
            public String name;
            public String sale_jia;
            public String market_price;
            public String sell_price;
            public String img;
        }
    }
}
