/*
 * Second registration step: it takes the phone, login password, verification code and referral
 * code passed in by the previous screen. It asks the user for a username and a six-digit payment
 * password typed twice, then posts all of them to the "reg" request. Clicks from the back,
 * register, protocol and two eye-icon views all reach onClick, and the eye icons switch their
 * fields between masked and plain text. initViews shows recommendCode, so it relies on initData
 * having read the intent extras first. On a 200 reply the returned user fields go to shared
 * preferences and the login screen replaces this one.
 */
package com.quarivia.youhuigou.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.RegisterResponse;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.wdiget.TipDialog;

import java.util.HashMap;

public class RegistActivity2 extends BaseRedBarActivity {
    @BindView(R.id.txt_proctol)
    TextView txt_proctol;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    @BindView(R.id.edit_resure)
    EditText edit_resure;
    @BindView(R.id.hide_pwd1)
    ImageView hide_pwd1;
    @BindView(R.id.hide_pwd2)
    ImageView hide_pwd2;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recommand_num)
    TextView recommand_num;

    /**
     * Holds this activity; the request callbacks use it for preferences and for starting
     * LoginActivity.
     */
    private Context context;
    /**
     * True while edit_pwd is masked; each hide_pwd1 click flips it.
     */
    private boolean passwordHidden1 = true;
    /**
     * True while edit_resure is masked; each hide_pwd2 click flips it.
     */
    private boolean passwordHidden2 = true;
    /**
     * Holds the last trimmed text read from edit_pwd or edit_resure; the register branch and both
     * eye-icon branches overwrite it.
     */
    private String password;

    /**
     * Login password from the "pwd_login" extra; it is sent as "password", not typed on this
     * screen.
     */
    private String loginPassword;
    private String phone;
    private String confirmCode;
    private String recommendCode;
    /**
     * Value of the "type" extra; only "bind" changes the request built in register.
     */
    private String bindFlag;
    private Dialog loadingDialog; //请求dialog

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist2;
    }

    @Override
    public void initData() {
        super.initData();
        context = this;
        // Each extra is read once here; a missing extra leaves its field null.
        recommendCode = getIntent().getStringExtra("edit_recommand_num");
        loginPassword = getIntent().getStringExtra("pwd_login");
        phone = getIntent().getStringExtra("phone");
        confirmCode = getIntent().getStringExtra("confirmCode");
        bindFlag = getIntent().getStringExtra("type");
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getResources().getString(R.string.register01));
        recommand_num.setText(recommendCode);
        //为textview添加下划线
        txt_proctol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick({R.id.back, R.id.btn_registe, R.id.hide_pwd1, R.id.hide_pwd2, R.id.txt_proctol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_registe:
                String username = edit_name.getText().toString().trim();
                password = edit_pwd.getText().toString().trim();
                String resure = edit_resure.getText().toString().trim();
                // All three inputs must be non-empty after trimming, otherwise the please_check
                // toast is shown and nothing is sent.
                if (!username.isEmpty() && !password.isEmpty() && !resure.isEmpty()) {
                    // The payment password must be exactly six digits: "123456" passes, while
                    // "12345" or "12345a" fails and shows resure_pay_pwd2.
                    if (CommonUtils.isDigitsOnly(password) && password.length() == 6) {
                        // A mismatch between the two entries and a click that
                        // CommonUtils.isDebounceElapsed rejects both lead to the resure_pay_pwd1
                        // toast.
                        if (password.equals(resure) && CommonUtils.isDebounceElapsed()) {
                            register(username, phone, loginPassword, recommendCode, confirmCode, resure);
                        } else {
                            ToastUtils.showToast(this, getString(R.string.resure_pay_pwd1));
                        }
                    } else {
                        ToastUtils.showToast(this, getString(R.string.resure_pay_pwd2));
                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.please_check));
                }
            case R.id.txt_proctol:
                break;
            case R.id.hide_pwd1:
                password = edit_pwd.getText().toString().trim();
                // passwordHidden1 true means the field is masked now: the click reveals it with
                // HideReturnsTransformationMethod and shows the hide_pwd icon, and the next click
                // reverses that.
                if (passwordHidden1) {
                    hide_pwd1.setImageResource(R.drawable.hide_pwd);
                    passwordHidden1 = false;
                    edit_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    hide_pwd1.setImageResource(R.drawable.show_pwd);
                    passwordHidden1 = true;
                    edit_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the caret, so it is put back at the
                // end of the trimmed text.
                edit_pwd.setSelection(password.length());
                break;
            case R.id.hide_pwd2:
                // Same toggle for the confirmation field, driven by passwordHidden2 and the
                // hide_pwd2 icon.
                password = edit_resure.getText().toString().trim();
                if (passwordHidden2) {
                    hide_pwd2.setImageResource(R.drawable.hide_pwd);
                    passwordHidden2 = false;
                    edit_resure.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    hide_pwd2.setImageResource(R.drawable.show_pwd);
                    passwordHidden2 = true;
                    edit_resure.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                edit_resure.setSelection(password.length());
                break;
        }
    }

    /**
     * 注册接口
     */
    private void register(String username, String phone, String loginPassword, String recommendCode, String confirmCode, String resure) {
        // The loading dialog is shown before the request and is dismissed when it answers.
        loadingDialog = AppUtils.createLoadingDialog(context, getString(R.string.logining2));
        loadingDialog.show();

        // Keys are the server's field names, and every value is a String, including the codes
        // taken from the intent.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("phone", phone);
        map.put("password", loginPassword);
        map.put("tuij_id", recommendCode);
        map.put("mobile_code", confirmCode);
        // pay_password gets the confirmation entry, which onClick has already checked equals the
        // first entry.
        map.put("pay_password", resure);
        // weixin_id is sent only when the "type" extra equals "bind", and it is read from shared
        // preferences.
        if (bindFlag != null && bindFlag.equals("bind")) {
            map.put("weixin_id", SharedPreferencesUtil.getString2(this, "weixin_id"));
        }

        // The request runs asynchronously; both callbacks dismiss loadingDialog first, so it
        // closes whether the server answers or the call fails.
        HttpClient.with(this).request("reg", 2, map, new HttpClient.HttpCallback<RegisterResponse>() {
            @Override
            public void onSuccess(RegisterResponse response) {
                loadingDialog.dismiss();
                // Only code 200 counts as success; any other code shows the server's msg and
                // leaves the form in place for another try.
                if (response.code == 200) {
                    SharedPreferencesUtil.putString2(context, "user_name", response.data.username);
                    SharedPreferencesUtil.putString2(context, "user_phone", response.data.phone);
                    // Appending "" turns id into its string form for storage, so 42 is stored as
                    // "42".
                    SharedPreferencesUtil.putString2(context, "user_id", response.data.id + "");
                    SharedPreferencesUtil.putString2(context, "tuij_id", response.data.tuij_id);
                    // LoginActivity is started and this screen finished, so back does not return
                    // to the filled-in form.
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();

                } else {
                    ToastUtils.showToast(RegistActivity2.this, response.msg);
                }
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                ToastUtils.showToast(RegistActivity2.this, error);
            }
        });
    }

    /**
     * 注册成功提示dialog
     */
    private void showRegisterSuccessDialog() {
        final TipDialog dialog = new TipDialog(context, "恭喜您", "注册成功", "前往登录", R.drawable.correctness);
        dialog.initView();
        dialog.setListener(new TipDialog.TipListener() {
            @Override
            public void onCloseClick() {
                dialog.dismiss();
            }

            @Override
            public void onOkClick() {//跳到登陆页面
                startActivity(new Intent(context, LoginActivity.class));
                finish();
            }
        });
        dialog.show();
    }
}
