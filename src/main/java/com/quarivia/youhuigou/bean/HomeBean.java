/*
 * Mirrors a JSON reply listing named categories, each with its products reduced to ID, name and
 * image.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class HomeBean {

    public int code;
    public String msg;
    public List<HomeCategory> data;

    public static class HomeCategory {
        public String name;
        public List<HomeProduct> products;

        public static class HomeProduct {
            public String id;
            public String name;
            public String img;
        }
    }
}
