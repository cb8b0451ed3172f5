/*
 * Runs the SMS check of the pay-password flow. The phone number comes from the first cached user
 * info entry. While the fragment is started, a "request" string on EventBus makes it send a code
 * through "send_mobile" and start a 61-second resend countdown. A filled grid submits the code
 * with the phone number to "pay_password" with type "2", and a 200 response sets codeVerified. The
 * button then moves the host activity to page 2 only once the code is verified.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.BaseResponse2;
import com.quarivia.youhuigou.ui.activity.ChangePayPwdActivity;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短信验证
 */

public class ChangePayPwdFragment2 extends BaseFragment {
    private ChangePayPwdActivity activity;
    /**
     * Stays null without cached center data, and sendCode and submitSmsCode then send a null
     * mobile.
     */
    private String phone;
    @BindView(R.id.has_send_to)
    TextView has_send_to;
    @BindView(R.id.pswView)
    GridPasswordView pswView;
    //重新发送倒计时
    @BindView(R.id.txt_timing)
    TextView txt_timing;


    /**
     * Set only by a 200 response from submitSmsCode and never reset to false.
     */
    private boolean codeVerified=false;
    private ResendCountDown countDownTimer;


    @Override
    protected View createView() {
        return View.inflate(context, R.layout.fragment_change_bind2, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription is not sticky, so a "request" posted while the fragment is stopped is
        // lost.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        super.initData();
        if (AppData.centerData != null) {
            phone = AppData.centerData.data.userinfo.get(0).mobile;

            // Without center data the label keeps its layout text.
            has_send_to.setText(String.format(context.getString(R.string.has_send_to), phone));
        }

        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String s) {

            }

            @Override
            public void onInputFinish(String s) {
                String code = pswView.getPassWord();
                if (!code.isEmpty()) {
                    submitSmsCode(code);
                }
            }
        });


        activity = (ChangePayPwdActivity) getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(String event) {
        if (event.equals("request")) {
            sendCode(phone);

            //开始倒计时
            startCountDown();
        }
    }

    private void startCountDown() {
        // Cancelling first keeps two timers from writing to the same label when requests repeat.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 61000 ms in 1000 ms ticks; the first tick at about 60999 ms shows 60, and the count goes
        // down to 1 before hiding.
        countDownTimer = new ResendCountDown(61000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from reaching txt_timing after the view is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @OnClick({R.id.btn_change_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_bind:
                String code = pswView.getPassWord();
                if(code.isEmpty()){
                    ToastUtils.show(context,context.getString(R.string.regist_input_code));
                }else {
                    // An unverified code does nothing here; the result comes only through
                    // submitSmsCode's response.
                    if(codeVerified){
                        activity.showPage(2);
                    }

                }
                break;
        }
    }

    /**
     * 发送短信验证码
     *
     * @param mobile 手机号
     */
    private void sendCode(String mobile) {
        HashMap<String, String> param = new HashMap<>();

        param.put("mobile", mobile);
        HttpClient.getInstance(context).request("send_mobile", 2, param, new HttpClient.HttpCallback<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 data) {
                // Only shows the server message; the countdown runs whatever the outcome.
                ToastUtils.show(context, data.msg);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(context, msg);
            }
        });
    }


    /**
     * 提交短信验证码
     * @param code 短信验证码
     */
    private void submitSmsCode(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SharedPreferencesUtil.getString2(context, "user_id"));
        params.put("type", "2");
        params.put("mobile", phone);
        params.put("code", code);
        HttpClient.getInstance(context).request("pay_password", 2, params, new HttpClient.HttpCallback<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 data) {

                ToastUtils.show(context, data.msg);
                // Any other code leaves codeVerified as it was, so an earlier success still
                // counts.
                if (data.code == 200) {
                    codeVerified=true;
                }
            }

            // Failures are not shown to the user.
            @Override
            public void onFailure(String msg) {

            }
        });
    }








    /**
     * 重新发验证码倒计时
     */
    private class ResendCountDown extends CountDownTimer {
        public ResendCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txt_timing.setText(String.format(context.getString(R.string.count_down_resend), millisUntilFinished / 1000 + ""));
        }

        @Override
        public void onFinish() {
            // startCountDown does not make the label visible again, so a later countdown runs
            // while the label stays hidden.
            txt_timing.setVisibility(View.GONE);
        }
    }
}
