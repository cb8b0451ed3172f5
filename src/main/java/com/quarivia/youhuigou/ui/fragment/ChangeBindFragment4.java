/*
 * Runs the last step of rebinding a phone number. It learns the new number from a "newPhone"
 * MessageEvent on EventBus, shows where the code was sent and starts a short resend countdown. It
 * then sends the typed code and the number to the "update_mobile" request and closes the host
 * activity when the response code is 200. The phone field is the state that links the event to the
 * submit. EventBus registration in initViews is paired with unregistering in onDestroyView, and
 * the timer is cancelled in onDestroy.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.BaseResponse2;
import com.quarivia.youhuigou.bean.MessageEvent;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新手机号
 */

public class ChangeBindFragment4 extends BaseFragment {


    @BindView(R.id.pswView)
    GridPasswordView pswView;
    //重新发送倒计时
    @BindView(R.id.txt_timing)
    TextView txt_timing;

    @BindView(R.id.txt_send_to)
    TextView txt_send_to;
    /**
     * Created only when a newPhone event arrives, so it may still be null; onDestroy checks for
     * that.
     */
    private ResendCountDown countDownTimer;

    /**
     * Empty until getInfo receives a newPhone event; submitBind sends whatever is here, so a
     * submit before the event sends an empty mobile.
     */
    private String phone="";

    @Override
    protected View createView() {
        return View.inflate(context, R.layout.fragment_change_bind4, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The subscriber is not sticky, so a newPhone event posted before this registration is not
        // delivered and phone stays empty.
        EventBus.getDefault().register(this);
        txt_send_to.setText(String.format(context.getString(R.string.has_send_to), phone));
    }

    /**
     * MAIN thread mode makes the TextView updates run on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(MessageEvent event){
        // Events with any other tag are ignored.
        if(event.tag.equals("newPhone")){
            phone=event.info;
            txt_send_to.setText(String.format(context.getString(R.string.has_send_to), phone));

            //开始倒计时
            countDownTimer = new ResendCountDown(6000,1000);
            countDownTimer.start();
        }
    }

    @OnClick({R.id.btn_confirm_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_bind://绑定
                String code = pswView.getPassWord();
                // Only a fully empty grid is rejected here; a partly filled code is still
                // submitted.
                if(code.isEmpty()){
                    ToastUtils.show(context,context.getString(R.string.regist_input_code));
                }else {
                    submitBind(code);
                }
                break;
        }
    }

    /**
     * 提交绑定手机
     *
     * @param code 校验码
     */
    private void submitBind(String code) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", SharedPreferencesUtil.getString2(context, "user_id"));

        param.put("mobile", phone);
        param.put("code", code);
        param.put("type", "2");
        HttpClient.getInstance(context).request("update_mobile", 2, param, new HttpClient.HttpCallback<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 data) {
                // The server message is shown whatever the result code is.
                ToastUtils.show(context,data.msg);
                // Any other code keeps the page open so the user can enter the code again.
                if (data.code == 200) {
                    getActivity().finish();
                }
            }
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(context, msg);
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initViews, so events stop reaching the fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no newPhone event came; cancelling stops later ticks from touching txt_timing.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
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
            // Integer division truncates, e.g. 2999 ms shows "2".
            txt_timing.setText(String.format(context.getString(R.string.count_down_resend), millisUntilFinished/1000+""));
        }
        @Override
        public void onFinish() {
            // Nothing in this class makes the label visible again after this.
            txt_timing.setVisibility(View.GONE);
        }
    }
}
