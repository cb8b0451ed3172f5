/*
 * Second page of the phone-rebinding flow. It shows the masked number the code was sent to and
 * counts down 61 seconds on screen. When the grid input is full, it submits the code with
 * "update_mobile" and type "1". A 200 reply sets codeVerified, and only then does the button move
 * the host to page index 2.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.BaseResponse2;
import com.quarivia.youhuigou.ui.activity.ChangeBindActivity;

import java.util.HashMap;

public class ChangeBindFragment2 extends BaseFragment {
    /**
     * Stays false until update_mobile answers 200; the button checks it before advancing.
     */
    private boolean codeVerified = false;
    @BindView(R.id.has_send_to)
    TextView has_send_to;
    @BindView(R.id.txt_timing)
    TextView txt_timing;
    @BindView(R.id.pswView)
    GridPasswordView pswView;
    private String phone;
    private String maskedPhone;
    private ChangeBindActivity activity;

    @Override
    protected View createView() {
        return View.inflate(context, R.layout.fragment_change_bind2, null);
    }

    @Override
    protected void initVars() {
        super.initVars();
        // The countdown starts when the page's view is created. It runs 61000 ms, ticking every
        // 1000 ms, and each tick shows the remaining whole seconds.
        final ResendTimer resendTimer = new ResendTimer(61000, 1000);
        resendTimer.start();
        if (AppData.centerData != null) {
            phone = AppData.centerData.data.userinfo.get(0).mobile;
            if (phone != null && CommonUtils.isValidPhone(phone)) {
                // Same masking as the first page; for example, "12345678901" becomes
                // "123******01".
                maskedPhone = phone.substring(0, 3) + "******" + phone.substring(9, phone.length());
                // The has_send_to string is a format that takes the masked number.
                has_send_to.setText(String.format(context.getString(R.string.has_send_to), maskedPhone));
            }
        }
        activity = (ChangeBindActivity) getActivity();
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String s) {

            }

            @Override
            public void onInputFinish(String s) {
                // The full value is read from the view, and the request is sent only when it is
                // non-null.
                String smsCode = pswView.getPassWord();
                if (smsCode != null) {
                    updateMobile(smsCode);
                }
            }
        });
    }

    @OnClick({R.id.btn_change_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_bind:
                // Empty input shows a prompt. Input that has not yet been verified does nothing on
                // press.
                if (pswView.getPassWord().isEmpty()) {
                    ToastUtils.show(context, context.getString(R.string.regist_input_code));
                } else if (codeVerified) {
                    activity.showPage(2);
                }
                break;
        }
    }

    private void updateMobile(String smsCode) {
        HashMap<String, String> params = new HashMap<>();
        // The user id comes from stored preferences; the mobile sent is the current number that
        // received the code on the first page.
        params.put("user_id", SharedPreferencesUtil.getString2(context, "user_id"));
        params.put("mobile", phone);
        params.put("code", smsCode);
        // Both "1" and the 2 passed to post are interpreted by the server and by HttpClient.
        params.put("type", "1");
        HttpClient.getInstance(context).post("update_mobile", 2, params, new HttpClient.HttpCallback<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 resp) {
                // The server message is toasted whatever the code; only 200 marks the code as
                // verified.
                ToastUtils.show(context, resp.msg);
                if (resp.code == 200) {
                    codeVerified = true;
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    private class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45500 ms left shows 45; appending "" turns
            // the number into a String for the format.
            txt_timing.setText(String.format(context.getString(R.string.count_down_resend), millisUntilFinished / 1000 + ""));
        }

        @Override
        public void onFinish() {
            // The countdown text is hidden when the timer ends.
            txt_timing.setVisibility(View.GONE);
        }
    }
}
