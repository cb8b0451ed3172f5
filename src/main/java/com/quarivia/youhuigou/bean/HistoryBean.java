/*
 * Stores the search term set at construction; there is no setter, so it never changes afterwards.
 */
package com.quarivia.youhuigou.bean;

/**
 * 一条搜索历史。
 */
public class HistoryBean {

    private String name;

    public HistoryBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
