package com.quarivia.youhuigou.presenter;

/**
 * Password login and WeChat login entry points for the login screen.
 */
public interface LoginPresenter {

    /**
     * 普通登录
     *
     * @param userInfo 用户名、手机号、邮箱。
     * @param password 密码
     * @param type     登陆类型，bind代表绑定
     */
    void login(String userInfo, String password, String type);

    /**
     * 使用微信登陆
     */
    void loginWithWeixin();

}
