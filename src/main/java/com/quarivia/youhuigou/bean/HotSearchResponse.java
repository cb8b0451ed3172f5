package com.quarivia.youhuigou.bean;

import java.util.List;

/**
 * Two levels: data.get(i) is one group, data.get(i).get(j) one word.
 */
public class HotSearchResponse {

    public int code;
    public String msg;
    // 热搜词分组
    public List<List<String>> data;
}
