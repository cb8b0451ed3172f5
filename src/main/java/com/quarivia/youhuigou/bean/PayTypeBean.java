/*
 * Holds a status code and a list of payment methods, each with an id, a name, an icon address and
 * a selection flag.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class PayTypeBean {

    public int code;
    public List<PayType> data;

    public static class PayType {
        public String id;
        public String name;
        // 图标地址
        public String url;
        // 由客户端设置：是否选中
        public boolean isSelect;
    }
}
