/*
 * Public mutable fields set once by the constructor; resourceId is an Android resource int.
 */
package com.quarivia.youhuigou.bean;

/**
 * “我的”页面的菜单项：名称与图标资源。
 */
public class MenuItem {

    public String name;
    public int resourceId;

    public MenuItem(String name, int resourceId) {
        this.name = name;
        this.resourceId = resourceId;
    }
}
