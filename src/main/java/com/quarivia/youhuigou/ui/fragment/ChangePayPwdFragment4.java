/*
 * Confirms the new pay password by asking for it a second time. It reuses the first page's layout,
 * changes the title and button text and hides the forget link. On OK the entry must equal
 * ChangePayPwdFragment3.newPassword; if it does, it is sent to "pay_password" with type "3" along
 * with the stored hash from shared preferences as old_pay_password. A 200 response saves the new
 * password's hash in its place and closes the activity.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaoneng.xml.Md5Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.BaseResponse2;
import com.quarivia.youhuigou.ui.activity.ChangePayPwdActivity;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;

import java.util.HashMap;

/**
 * 再次输入新密码
 */

public class ChangePayPwdFragment4 extends BaseFragment {

    @BindView(R.id.txt_type)
    TextView txt_type;
    @BindView(R.id.next_step)
    Button next_step;
    @BindView(R.id.txt_forget)
    TextView txt_forget;
    @BindView(R.id.pswView)
    GridPasswordView pswView;

    private ChangePayPwdActivity activity;

    @Override
    protected View createView() {
        // Same layout as ChangePayPwdFragment1, so it must contain txt_type, next_step, txt_forget
        // and pswView.
        return View.inflate(context, R.layout.fragment_change_pay_pwd1, null);
    }

    @Override
    protected void initData() {
        super.initData();

        txt_type.setText(context.getString(R.string.resure_repay_pwd));
        next_step.setText(context.getString(R.string.ok));
        // Hidden because onClick here handles only next_step.
        txt_forget.setVisibility(View.GONE);

    }


    @OnClick({R.id.next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step://下一步
                String password = pswView.getPassWord();
                if(password.isEmpty()){
                    ToastUtils.show(context,context.getString(R.string.input_pay_pwd));
                }else {

                    //对比两次输入的密码
                    if(password.equals(ChangePayPwdFragment3.newPassword)){
                        submitNewPassword(password);
                    }else {
                        ToastUtils.show(context,context.getString(R.string.resure_pay_pwd1));
                    }
                }
                break;
        }
    }


    /**
     * 提交新支付密码
     */
    private void submitNewPassword(final String  password) {
        HashMap<String, String> params = new HashMap<>();
        // Written by ChangePayPwdFragment1 after a successful check, and by this class after a
        // successful change.
        String pay_password = SharedPreferencesUtil.getString2(context, "pay_password");
        params.put("user_id", SharedPreferencesUtil.getString2(context, "user_id"));
        params.put("type", "3");
        params.put("old_pay_password", pay_password);
        // The new password is sent as entered; only the stored copy is hashed.
        params.put("pay_password", password);

        HttpClient.getInstance(context).request("pay_password", 2, params, new HttpClient.HttpCallback<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 data) {

                ToastUtils.show(context, data.msg);
                if (data.code == 200) {
                    // Same hashing as ChangePayPwdFragment1, so the saved value becomes
                    // old_pay_password for the next change.
                    String encryptPwd = Md5Utils.md5(password + "PAY_PASSWORD_SALT");
                    SharedPreferencesUtil.putString2(context, "pay_password", encryptPwd);
                    // Only a 200 response closes the activity; any other code leaves the page
                    // open.
                    getActivity().finish();
                }
            }

            // Failures are not shown to the user.
            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
