/*
 * Collects an account and password and checks that both are filled. It then hands them, with the
 * Intent's type, to LoginPresenterImpl. Other taps close the screen, open registration or start
 * loginWithWeixin. onSuccess posts a login event and closes the screen; onError shows a failure
 * toast.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.presenter.imp.LoginPresenterImpl;
import com.quarivia.youhuigou.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：账号密码登录、微信登录、注册入口。type 为 bind 时登录并绑定微信。
 */
public class LoginActivity extends BaseRedBarActivity implements View.OnClickListener {

    private EditText edit_account;
    private EditText edit_pwd;
    private LoginPresenterImpl presenter;
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initParams() {
        super.initParams();
        // May be null; it is passed unchanged to the presenter's login.
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new LoginPresenterImpl(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.login_title));
        edit_account = (EditText) findViewById(R.id.edit_account);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.txt_register).setOnClickListener(this);
        findViewById(R.id.btn_weixin_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_login:
                String account = edit_account.getText().toString().trim();
                // The account is trimmed but the password is not, so leading or trailing spaces
                // stay part of the password.
                String pwd = edit_pwd.getText().toString();
                // If either field is empty, a toast shows and no request is sent.
                if (account.length() == 0 || pwd.length() == 0) {
                    ToastUtils.showToast(this, getString(R.string.please_check));
                } else {
                    presenter.login(account, pwd, type);
                }
                break;
            case R.id.txt_register:
                startActivity(new Intent(this, RegistActivity1.class));
                break;
            case R.id.btn_weixin_login:
                presenter.loginWithWeixin();
                break;
        }
    }

    /**
     * 登录成功：通知个人中心刷新并关闭
     */
    public void onSuccess() {
        // The event is posted as a plain String, so receivers get exactly this text.
        EventBus.getDefault().post("login_suceess");
        finish();
    }

    /**
     * 登录请求失败（网络错误）
     */
    public void onError() {
        ToastUtils.showToast(this, getString(R.string.login_failed));
    }
}
