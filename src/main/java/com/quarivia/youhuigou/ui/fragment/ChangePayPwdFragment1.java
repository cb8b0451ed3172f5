/*
 * Handles the first page of changing the pay password, where the current password is checked
 * locally. When the grid is filled, the input plus a fixed suffix is hashed with MD5 and compared
 * with the hash in the first cached user info entry of AppData.centerData. A match sets verified
 * and stores the hash under "pay_password" in shared preferences, and ChangePayPwdFragment4 later
 * sends that value as the old password. "Next" moves the host activity to page 2 only once
 * verified. "Forget" shows page 1 and posts "request", which ChangePayPwdFragment2 answers by
 * sending an SMS code.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaoneng.xml.Md5Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.CenterResponse;
import com.quarivia.youhuigou.ui.activity.ChangePayPwdActivity;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ChangePayPwdFragment1 extends BaseFragment {

    @BindView(R.id.pswView)
    GridPasswordView pswView;

    /**
     * Cast in initData, so the host must be a ChangePayPwdActivity or a ClassCastException
     * follows.
     */
    private ChangePayPwdActivity activity;
    /**
     * Changed only by verifyPayPassword; a wrong entry after a right one sets it back to false.
     */
    private boolean verified = false;

    @Override
    protected View createView() {
        return View.inflate(context, R.layout.fragment_change_pay_pwd1, null);
    }

    @Override
    protected void initData() {
        super.initData();
        activity = (ChangePayPwdActivity) getActivity();
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String s) {
                // Reads the grid again rather than using the callback argument.
                String password = pswView.getPassWord();
                if (!password.isEmpty()) {
                    verifyPayPassword(password);
                }
            }
        });
    }

    @OnClick({R.id.next_step, R.id.txt_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step://下一步
                String password = pswView.getPassWord();
                if(password.isEmpty()){
                    ToastUtils.show(context,context.getString(R.string.input_pay_pwd));
                }else {
                        // A non-empty but unverified password does nothing here, with no message.
                        if(verified){
                            activity.showPage(2);
                        }

                }


                break;
            case R.id.txt_forget://忘记密码
                activity.showPage(1);

                // ChangePayPwdFragment2 receives this only while it is started, because it
                // registers in onStart and unregisters in onStop.
                EventBus.getDefault().post("request");
                break;
        }

    }


    private void verifyPayPassword(String psw) {
        // For example, an input of 123456 is hashed as the string "123456PAY_PASSWORD_SALT".
        String encrypt = Md5Utils.md5(psw + "PAY_PASSWORD_SALT");
        // Without cached center data nothing happens and verified keeps its earlier value.
        if (AppData.centerData != null) {
            // Only the first user info entry is used; an empty list throws here.
            CenterResponse.CenterData.UserInfo userInfo = AppData.centerData.data.userinfo.get(0);
            // A null stored hash skips the check with no message.
            if (userInfo.pay_password != null) {
                if (encrypt.equals(userInfo.pay_password)) {
                    verified=true;
                    SharedPreferencesUtil.putString2(context, "pay_password", encrypt);
                    ToastUtils.show(context, "验证通过");
                } else {
                    verified=false;
                    ToastUtils.show(context, "验证失败");
                }
            }
        }
    }

}
