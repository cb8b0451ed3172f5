/*
 * Holds mutable static fields shared across the process without synchronisation. Until they are
 * assigned, DENSITYDPI is 160, NET_AVAILABLE is true, and the rest are 0, false or null.
 */
package com.quarivia.youhuigou.bean;

/**
 * 全局数据：屏幕参数、网络状态与各页面共享的接口数据。
 */
public class AppData {

    public static int APP_VERSION_CODE;
    // 启动时由屏幕参数赋值
    public static int DENSITYDPI = 160;
    public static int SCREEN_WIDTH;
    public static int HEIGHT;
    public static boolean NET_AVAILABLE = true;

    // 商品详情是否已加载
    public static boolean hasLoad;
    public static CenterResponse centerData;
    public static HomeResponse.HomeData homeData;
    public static GoodsDetail.GoodsComments goodsDetail;
    public static CommentData.CommentList commentData;
}
