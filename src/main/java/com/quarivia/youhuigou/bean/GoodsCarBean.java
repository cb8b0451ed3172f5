/*
 * Mirrors the shopping-cart JSON reply: seller groups of products plus a recommendation list.
 * Quantities and prices are strings, and the three UI flags on each product start false until the
 * client sets them.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class GoodsCarBean {

    public int code;
    public DataBean data;

    public static class DataBean {
        public List<SellerBean> seller;
        public List<HotGoods> recommend;

        public static class SellerBean {
            /**
             * A seller group holds only its products; the seller ID and name are repeated on every
             * product instead.
             */
            public List<ProductsBean> products;

            public static class ProductsBean {
                public String goods_nums;
                public String cid;
                public String goods_id;
                public String seller_id;
                public String price;
                public String seller_name;
                public String point;
                public String name;
                public String spec;
                public String img;
                // 以下由客户端设置：单选、店铺全选、编辑状态
                public boolean isSingleChoosed;
                public boolean isStoreChoosed;
                public boolean edit;
            }
        }

        // 推荐商品
        public static class HotGoods {
            public String img;
            public String market_price;
            public String name;
            public String sell_price;
            public String sale_jia;
            public String id;
        }
    }
}
