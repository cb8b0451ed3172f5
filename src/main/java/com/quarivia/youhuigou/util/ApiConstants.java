/*
 * Holds the server root address and the relative endpoint names that request code appends to it.
 * BannerImageLoader also puts the root in front of relative image paths.
 */
package com.quarivia.youhuigou.util;

public interface ApiConstants {

    /**
     * Ends with a slash, so endpoint names and image paths are appended directly with no extra
     * separator.
     */
    String BASE_URL = "http://api.shop.example:8801/";
    String GET_PRODUCT = "get_product";//商品类列表/
    String LOGIN = "login";
    String GETHOT = "gethot";
    String REG = "reg";
    String SEND_MOBILE = "send_mobile";
    String UPDATE_MOBILE = "update_mobile";
    String ARTICLE = "article";
    String FIND_MOBILE_PASSWORD = "find_mobile_password";
    String PASSWORD_EDIT = "password_edit";
    String WEIXIN_LOGIN= "weixin_login";

    /**
     * Unlike most values here, this one is camel case rather than lowercase with underscores; keep
     * the string exactly as written when changing the naming around it.
     */
    String MY_MESSAGE = "myMessage";
    String COMMENT_MSG = "comment_msg";
    String NOTICE = "notice";
    String SALES = "sales";

    String AUTHENTICATION = "authentication";
    String UCENTERS= "ucenters";
    String UPDATE_USER= "update_user";
    String USER_ICO_UPLOAD= "user_ico_upload";
    String ADDRESS = "address";
    String ADDRESS_DEL = "address_del";
    String ADDRESS_SAVE = "address_save";
    String LIST_CAR = "listcar";
    String ORDER = "order";
    String ORDER_DETAIL = "order_detail";
    String GET_PAYMENT = "getpayment";
    String PAY_PASSWORD = "pay_password";
    String CATEGORY = "category";
    String INDEX = "index";
    String PRO_DETAIL = "pro_detail";
    String CATEGORY_ID = "categoryid";
    String CAR = "car";
    String DEL_CAR = "delcar";
    String GOODS_COMMENT = "goods_comment";
    String COMMENT = "comment";
    String HOT_SEARCH = "hot_search";
    String SEARCH = "search";
    String PAY_ORDER = "payorder";
    /**
     * The value has no underscore although the constant name has one, so copy the value, not the
     * name, when building URLs by hand.
     */
    String SELLER_ID = "sellerid";
    String CATEGORY_INDEX = "category_index";
    String DEL_ORDER = "del_order";
    String DELIVERY = "delivery";
    String RECHARGE = "recharge";
    String CALCULATE_ORDER = "calculate_order";
    String RECEIPT = "receipt";
    String GENERATE_ORDER = "generate_order";

}
