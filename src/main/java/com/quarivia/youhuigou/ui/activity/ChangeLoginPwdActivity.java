/*
 * Lets the user change their login password with three fields: old password, new password and
 * confirmation. Each field has an eye icon that toggles it between masked and plain text. On
 * confirm, all three trimmed values must be non-empty and the new one must equal the confirmation.
 * Only then does submitPassword post them to the "password_edit" request with the stored user id.
 * The server's message is shown as a toast, and the screen closes only when the reply code is 200.
 */
package com.quarivia.youhuigou.ui.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.HttpClient.HttpCallback;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.bean.BaseResponse2;

import java.util.HashMap;

/**
 * 修改密码界面
 */

public class ChangeLoginPwdActivity extends BaseRedBarActivity {

    @BindView(R.id.edit_input)
    EditText edit_input;
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    @BindView(R.id.edit_resure)
    EditText edit_resure;
    @BindView(R.id.hide_pwd1)
    ImageView hide_pwd1;
    @BindView(R.id.hide_pwd2)
    ImageView hide_pwd2;
    @BindView(R.id.hide_pwd3)
    ImageView hide_pwd3;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Each flag belongs to one field: showPwd1 to edit_pwd, showPwd2 to edit_input, showPwd3 to
     * edit_resure. True means the next tap on the icon reveals the text. False means the next tap
     * masks it again.
     */
    private boolean showPwd1 = true;
    private boolean showPwd2 = true;
    private boolean showPwd3 = true;
    /**
     * Trimmed field texts captured at the latest click. The toggle branches and the confirm branch
     * both overwrite them.
     */
    private String pwdText,inputText,confirmText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_login_pwd;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getString(R.string.change_login_pwd));
    }

    @OnClick({R.id.back, R.id.btn_ok,R.id.hide_pwd1,R.id.hide_pwd2,R.id.hide_pwd3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hide_pwd1:
                // The text is read before the transformation method changes, so the caret can be
                // put back afterwards.
                pwdText = edit_pwd.getText().toString().trim();
                if(showPwd1){
                    hide_pwd1.setImageResource(R.drawable.hide_pwd);
                    showPwd1 = false;
                    edit_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    hide_pwd1.setImageResource(R.drawable.show_pwd);
                    showPwd1 = true;
                    edit_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The caret goes to the trimmed length, not the raw length. For example, "abc  "
                // gives 3, so the caret lands after "c" rather than after the trailing spaces.
                edit_pwd.setSelection(pwdText.length());
                break;
            case R.id.hide_pwd2:
                inputText = edit_input.getText().toString().trim();
                if(showPwd2){
                    hide_pwd2.setImageResource(R.drawable.hide_pwd);
                    showPwd2 = false;
                    edit_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    hide_pwd2.setImageResource(R.drawable.show_pwd);
                    showPwd2 = true;
                    edit_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                edit_input.setSelection(inputText.length());
                break;
            case R.id.hide_pwd3:
                confirmText = edit_resure.getText().toString().trim();
                if(showPwd3){
                    hide_pwd3.setImageResource(R.drawable.hide_pwd);
                    showPwd3 = false;
                    edit_resure.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    hide_pwd3.setImageResource(R.drawable.show_pwd);
                    showPwd3 = true;
                    edit_resure.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                edit_resure.setSelection(confirmText.length());
                break;
            case R.id.btn_ok:
                pwdText = edit_pwd.getText().toString().trim();
                inputText = edit_input.getText().toString().trim();
                confirmText = edit_resure.getText().toString().trim();
                // If any field is empty after trimming, the user is prompted and nothing is sent.
                if(pwdText.isEmpty()||inputText.isEmpty()||confirmText.isEmpty()){
                    ToastUtils.showToast(this,getString(R.string.please_check));
                    return;
                }else {
                    // Only the new entry and its confirmation are compared. For example, "a1b2"
                    // against "a1b3" shows the mismatch toast. The old password is sent as typed.
                    if(inputText.equals(confirmText)){
                        // 提交修改
                        submitPassword(pwdText,confirmText);
                    }else {
                        //两次密码不一致
                        ToastUtils.showToast(this,getString(R.string.resure_pay_pwd1));
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    // 提交修改登录密码
    private void submitPassword(String oldPwd, String newPwd) {
        // The old password goes in as "fpassword" and the new one fills both "password" and
        // "repassword". newPwd is the confirmation text, which the caller has already checked
        // equals the new entry.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesUtil.getString2(ChangeLoginPwdActivity.this, "user_id"));
        map.put("fpassword", oldPwd);
        map.put("password", newPwd);
        map.put("repassword", newPwd);
        // onSuccess toasts the server message for every reply, whatever its code.
        HttpClient.getInstance(ChangeLoginPwdActivity.this).request("password_edit", 2, map
                , new HttpCallback<BaseResponse2>() {
                    @Override
                    public void onSuccess(BaseResponse2 response) {
                        ToastUtils.showToast(ChangeLoginPwdActivity.this,response.msg);
                        // Any code other than 200 leaves the screen open with the fields still
                        // filled, so the user can retry.
                        if(response.code==200){
                            // 返回上界面
                            finish();
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        // A failed request shows the message that HttpClient passes back.
                        ToastUtils.showToast(ChangeLoginPwdActivity.this, msg);
                    }
                });
    }
}
