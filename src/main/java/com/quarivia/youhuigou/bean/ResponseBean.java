/*
 * Holds a status code, a message and a list of tracking entries, each a station with its time.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class ResponseBean {

    public int code;
    public String msg;
    // 物流轨迹
    public List<ProductItem> data;

    public static class ProductItem {
        public String station;
        public String time;
    }
}
