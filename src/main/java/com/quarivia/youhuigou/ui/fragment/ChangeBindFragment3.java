/*
 * Third page of the phone-rebinding flow. It reads a new number and rejects empty or invalid input
 * with a toast. A valid number is posted on the default EventBus as a MessageEvent tagged
 * "newPhone", then a code is requested for it with "send_mobile". The host switches to page index
 * 3 at once.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.bean.BaseResponse2;
import com.quarivia.youhuigou.bean.MessageEvent;
import com.quarivia.youhuigou.ui.activity.ChangeBindActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ChangeBindFragment3 extends BaseFragment {

    @BindView(R.id.edit_phone)
    EditText edit_phone;

    private ChangeBindActivity activity;

    @Override
    protected View createView() {
        return View.inflate(context, R.layout.fragment_change_bind3, null);
    }

    @Override
    protected void initVars() {
        super.initVars();
        activity = (ChangeBindActivity) getActivity();
    }

    @OnClick({R.id.btn_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // Surrounding spaces are trimmed, so input that is only spaces counts as empty.
                String phone = edit_phone.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtils.show(context, context.getString(R.string.regist_input_phone));
                } else if (CommonUtils.isValidPhone(phone)) {
                    // The new number is posted before the request, with the tag "newPhone", for
                    // whichever subscriber handles that event.
                    EventBus.getDefault().post(new MessageEvent(phone, "newPhone"));
                    sendCode(phone);
                    // The page changes without waiting for sendCode's reply.
                    activity.showPage(3);
                } else {
                    ToastUtils.show(context, context.getString(R.string.number_type_error));
                }
                break;
        }
    }

    private void sendCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        HttpClient.getInstance(context).post("send_mobile", 2, params, new HttpClient.HttpCallback<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 resp) {
                // The server message is toasted whatever the code.
                ToastUtils.show(context, resp.msg);
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }
}
