/*
 * Handles two login routes and, on success, stores the user's account, password, id and name in
 * shared preferences. Password login posts to "login", and for type "bind" it also adds the
 * weixin_id saved earlier. WeChat login runs as a chain of callbacks: loginWithWeixin asks the
 * Umeng SDK for authorization, weixinAuthListener then requests the profile, and
 * weixinInfoListener passes that profile to loginByWeixinInfo. The server then either logs the
 * user in (code 200) or saves weixin_id and opens ThirdLoginSelectActivity (code 201). The
 * activity learns the outcome through its onSuccess and onError methods.
 */
package com.quarivia.youhuigou.presenter.imp;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.LoginResponse;
import com.quarivia.youhuigou.presenter.LoginPresenter;
import com.quarivia.youhuigou.ui.activity.LoginActivity;
import com.quarivia.youhuigou.ui.activity.ThirdLoginSelectActivity;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.LogUtil;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆Presenter
 */

public class LoginPresenterImpl implements LoginPresenter {

    private LoginActivity activity;
    private Dialog loadingDialog;
    /**
     * Shown only during WeChat authorization; it is built once here, while loadingDialog is
     * rebuilt on each login call.
     */
    private final Dialog waitDialog;

    public LoginPresenterImpl(LoginActivity activity) {
        this.activity = activity;
        // The listener fields below are initialized before this constructor body runs, which works
        // because they read waitDialog only when a callback fires.
        waitDialog = AppUtils.createLoadingDialog(LoginPresenterImpl.this.activity, activity.getString(R.string.logining2));
    }

    @Override
    public void login(final String userInfo, final String password, String type) {
        loadingDialog = AppUtils.createLoadingDialog(activity, activity.getString(R.string.logining));
        loadingDialog.show();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("userinfo", userInfo);
        requestMap.put("pwd", password);
        // Only type "bind" adds weixin_id, which loginByWeixinInfo saved on code 201; any other
        // type, including null, sends just the user info and password.
        if (type != null && type.equals("bind")) {
            requestMap.put("weixin_id", SharedPreferencesUtil.getString2(activity, "weixin_id"));
        }
        HttpClient.getInstance(activity).request("login", 2, requestMap, new HttpClient.HttpCallback<LoginResponse>() {

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                // An empty failure message only dismisses the dialog, without calling
                // activity.onError.
                if (msg.length() > 0) {
                    activity.onError();
                }
            }

            @Override
            public void onSuccess(LoginResponse loginResponse) {
                loadingDialog.dismiss();
                // The server's message is shown for every reply, but user data is saved and
                // onSuccess called only on code 200.
                ToastUtils.showToast(activity, loginResponse.msg);
                if (loginResponse.code == 200) {
                    //登陆成功
                    //保存用户信息
                    SharedPreferencesUtil.putString2(activity, "user_account", userInfo);
                    SharedPreferencesUtil.putString2(activity, "user_pwd", password);
                    SharedPreferencesUtil.putString2(activity, "user_id", loginResponse.data.id);
                    SharedPreferencesUtil.putString2(activity, "user_name", loginResponse.data.username);
                    activity.onSuccess();
                }
            }
        });
    }

    @Override
    public void loginWithWeixin() {
        //获取微信授权
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, weixinAuthListener);
    }

    /**
     * 获取微信授权信息的回调
     */
    UMAuthListener weixinAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //显示等待Dialog
            SocializeUtils.safeShowDialog(waitDialog);

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //关闭等待Dialog
            SocializeUtils.safeCloseDialog(waitDialog);
            // The keys are joined only for the log line; the authorization values are not used,
            // because the profile is fetched next.
            String keys = "";
            for (String key : data.keySet()) {
                keys += key + "\n";
            }
            LogUtil.info("onComplete", "授权成功的结果: " + keys);
            UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, weixinInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //关闭等待Dialog
            SocializeUtils.safeCloseDialog(waitDialog);
            Toast.makeText(activity, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //关闭等待Dialog
            SocializeUtils.safeCloseDialog(waitDialog);
            Toast.makeText(activity, "取消了", Toast.LENGTH_LONG).show();

        }
    };

    /**
     * 获取微信用户信息的回调
     */
    UMAuthListener weixinInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String keys = "";
            for (String key : data.keySet()) {
                keys += key + "\n";
            }

            // Umeng profile keys are mapped onto the server's field names in loginByWeixinInfo;
            // for example, uid becomes openid and iconurl becomes headimagurl.
            String uid = data.get("uid");
            String name = data.get("name");
            String gender = data.get("gender");
            String country = data.get("country");
            String province = data.get("province");
            String city = data.get("city");
            String iconurl = data.get("iconurl");
            loginByWeixinInfo(uid, name, gender, country, province, city, iconurl);

            LogUtil.info("onComplete", "获取用户信息结果: " + keys);
        }

        // Errors and cancels while fetching the profile are ignored, so no message follows them.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * 第三方登陆
     */
    private void loginByWeixinInfo(String uid, String name, String gender, String country, String province, String city, String iconurl) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("openid", uid);
        requestMap.put("nickname", name);
        requestMap.put("sex", gender);
        requestMap.put("country", country);
        requestMap.put("province", province);
        requestMap.put("city", city);
        requestMap.put("headimagurl", iconurl);
        HttpClient.getInstance(activity).request("weixin_login", 2, requestMap, new HttpClient.HttpCallback<LoginResponse>() {

            @Override
            public void onFailure(String msg) {
                // Unlike password login, any failure here reaches activity.onError, even when the
                // message is empty.
                activity.onError();
            }

            @Override
            public void onSuccess(LoginResponse loginResponse) {
                ToastUtils.showToast(activity, loginResponse.msg);
                if (loginResponse.code == 200) {
                    //登陆成功，保存用户数据。
                    SharedPreferencesUtil.putString2(activity, "user_account", loginResponse.data.username);
                    SharedPreferencesUtil.putString2(activity, "user_pwd", loginResponse.data.password);
                    SharedPreferencesUtil.putString2(activity, "user_id", loginResponse.data.id);
                    SharedPreferencesUtil.putString2(activity, "user_name", loginResponse.data.username);
                    activity.onSuccess();
                } else if (loginResponse.code == 201) {
                    //该用户没有绑定账号。跳转到绑定界面。
                    SharedPreferencesUtil.putString2(activity, "weixin_id", loginResponse.data.weixin_id);
                    activity.startActivity(new Intent(activity, ThirdLoginSelectActivity.class));
                }
            }
        });
    }

}
