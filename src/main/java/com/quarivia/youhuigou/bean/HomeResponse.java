/*
 * Mirrors the home-page JSON reply: a code, a message and data with seven lists covering banners,
 * categories, hot goods, actions, action banners, action goods and recommendations. Several item
 * classes share identical field sets under different names, so each list still maps to its own
 * class.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class HomeResponse {

    public int code;
    public String msg;
    public HomeData data;

    public static class HomeData {
        public List<BannerItem> banner;
        public List<CategoryItem> category;
        public List<GoodsHotItem> goodshot;
        public List<ActionItem> action;
        public List<AcBannerItem> ac_banner;
        public List<GoodsActionItem> goodsaction;
        public List<ProductItem> recommend;

        /**
         * Banner entries carry a type plus an app ID and URL beside the image, the same five
         * fields as AcBannerItem.
         */
        public static class BannerItem {
            public String img;
            public String type;
            public String appid;
            public String name;
            public String url;
        }

        /**
         * Category entries use appimg for their icon, not img.
         */
        public static class CategoryItem {
            public String type;
            public String url;
            public String name;
            public String id;
            public String appimg;
        }

        /**
         * Hot goods have the same five fields as GoodsActionItem, with both prices as strings.
         */
        public static class GoodsHotItem {
            public String id;
            public String img;
            public String name;
            public String sell_price;
            public String market_price;
        }

        public static class ActionItem {
            public String name;
            public String id;
            public String appimg;
        }

        public static class AcBannerItem {
            public String img;
            public String type;
            public String appid;
            public String name;
            public String url;
        }

        public static class GoodsActionItem {
            public String id;
            public String img;
            public String name;
            public String sell_price;
            public String market_price;
        }

        /**
         * Recommended products add sale_jia beside the two prices that hot goods carry.
         */
        public static class ProductItem {
            public String img;
            public String sell_price;
            public String name;
            public String market_price;
            public String sale_jia;
            public String id;
        }
    }
}
