/*
 * First registration step: collects phone, SMS code, password and referrer ID, checks them, and
 * passes them to RegistActivity2 as intent extras. The get_code button checks the phone format,
 * starts a 60-second countdown that keeps the button unclickable, and requests a code. The
 * next_step button validates the fields in order and, if all pass, starts the second step and
 * closes this one. The hide_pwd button toggles the password field between masked and plain text.
 * type comes from the launching intent and is passed on only when it equals "bind".
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.BaseResponse2;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.ToastUtils;

import java.util.HashMap;

public class RegistActivity1 extends BaseRedBarActivity {
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_code)
    EditText code;
    @BindView(R.id.edit_pwd)
    EditText pwdEdit;
    @BindView(R.id.edit_recommand_num)
    EditText recommandId;
    @BindView(R.id.get_code)
    Button get_code;
    @BindView(R.id.hide_pwd)
    ImageView hide_pwd;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * phone and password are re-read from the edit texts on each relevant click, so they reflect
     * the fields at that moment.
     */
    private String phone;
    private String password;
    private String type;

    /**
     * true means the field currently masks input; each hide_pwd tap flips it together with the
     * icon and transformation.
     */
    private boolean passwordHidden = true;//密码是否隐藏

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @OnClick({R.id.back, R.id.next_step,R.id.get_code,R.id.hide_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            //获取验证码
            case R.id.get_code:
                //开启倒计时
                phone = edit_phone.getText().toString().trim();
                if(CommonUtils.isValidPhone(phone)){
                    // 60 000 ms total with 1 000 ms ticks; the countdown starts before the code
                    // request returns and runs whether or not the request succeeds. Each passing
                    // tap creates a new timer.
                    CodeCountDownTimer timer = new CodeCountDownTimer(60*1000,1000);
                    timer.start();
                    sendVerificationCode(phone);
                }else{
                    ToastUtils.showToast(this, getString(R.string.number_type_error));
                }
                break;
            //下一步
            case R.id.next_step:
                phone = edit_phone.getText().toString().trim();
                String confirmCode = code.getText().toString().trim();
                password = pwdEdit.getText().toString().trim();
                String recommandCode = recommandId.getText().toString().trim();
                // Checks run in this order, so only the first failure is shown; e.g. an empty
                // referrer together with a bad phone gives just the input_recom_id toast.
                if(recommandCode.isEmpty()){
                    ToastUtils.showToast(this, getString(R.string.input_recom_id));
                }else if(!CommonUtils.isValidPhone(phone)){
                    ToastUtils.showToast(this, getString(R.string.number_type_error));
                }else if(recommandCode.isEmpty() || confirmCode.isEmpty() || password.isEmpty()){
                    ToastUtils.showToast(this, getString(R.string.please_check));
                }else{
                    Intent intent = new Intent(this, RegistActivity2.class);
                    intent.putExtra("edit_recommand_num",recommandCode);
                    intent.putExtra("pwd_login",password);
                    intent.putExtra("phone",phone);
                    // The null check comes first so a missing extra does not throw; any value
                    // other than "bind" is not forwarded.
                    if(type != null && type.equals("bind")){
                        intent.putExtra("type","bind");
                    }
                    intent.putExtra("confirmCode",confirmCode);
                    startActivity(intent);
                    // Finishing here means going back from the second step does not return to this
                    // form.
                    finish();
                }
                break;
            case R.id.back:
                finish();
                break;
            //密码
            case R.id.hide_pwd:
                password = pwdEdit.getText().toString().trim();
                if (passwordHidden) {
                    hide_pwd.setImageResource(R.drawable.hide_pwd);
                    passwordHidden = false;
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    hide_pwd.setImageResource(R.drawable.show_pwd);
                    passwordHidden = true;
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Keeps the cursor at the end of the text after the transformation changes; the
                // trimmed length is never longer than the text, so the index stays in range.
                pwdEdit.setSelection(password.length());
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getResources().getString(R.string.register01));
    }

    /**
     * 验证码发送
     */
    private  void sendVerificationCode(String phone){
        HashMap<String ,String> map = new HashMap<>();
        map.put("mobile",phone);
        // A success shows the server message; errors are silent, and the countdown keeps running
        // either way.
        HttpClient.getInstance(this).request("send_mobile", 2, map, new HttpClient.HttpCallback<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 response) {
                ToastUtils.showToast(RegistActivity1.this, response.msg);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * 验证码倒计时
     */
    private class CodeCountDownTimer extends CountDownTimer{
        public CodeCountDownTimer(long millisInFuture, long countDownInterval){
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            get_code.setClickable(false);
            // Whole seconds by integer division, e.g. 45 300 ms left shows as 45.
            get_code.setText(String.format(getString(R.string.timing),(millisUntilFinished/1000)+""));
        }

        @Override
        public void onFinish() {
            get_code.setText(getString(R.string.get_code));
            // Clicks are allowed again only here, once the full countdown has ended.
            get_code.setClickable(true);
        }
    }

}
