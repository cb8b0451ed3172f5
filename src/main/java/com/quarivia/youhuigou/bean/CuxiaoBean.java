/*
 * Mirrors a JSON reply whose data wraps a nested data list of records, each with a name, creation
 * time, balance and type as strings.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class CuxiaoBean {

    public int code;
    public CuxiaoData data;

    public static class CuxiaoData {
        public List<CuxiaoRecord> data;

        public static class CuxiaoRecord {
            public String name;
            public String create_time;
            public String balance;
            public String type;
        }
    }
}
