/*
 * Mirrors a category-page JSON reply: a status code and message, then data with the category list
 * and the banners, each banner carrying an image, type, app ID, link and name.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class CategoryResponse {

    public int code;
    public String msg;
    public CategoryData data;

    public static class CategoryData {
        // 左侧分类列表
        public List<CategoryBean> products;
        public List<BannerItem> banner;

        public static class CategoryBean {
            public String id;
            public String name;
        }

        public static class BannerItem {
            public String img;
            public String type;
            public String appid;
            public String url;
            public String name;
        }
    }
}
