/*
 * First page of the phone-rebinding flow. It shows the current mobile number masked and, when the
 * button is pressed, asks the "send_mobile" request to text a code to that number. On code 200 it
 * tells the host ChangeBindActivity to show page index 1.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.BaseResponse2;
import com.quarivia.youhuigou.ui.activity.ChangeBindActivity;

import java.util.HashMap;

public class ChangeBindFragment1 extends BaseFragment {
    private boolean smsSent = false;
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    private String phone;
    private String maskedPhone;
    private ChangeBindActivity activity;

    @Override
    protected View createView() {
        return View.inflate(context, R.layout.fragment_change_bind1, null);
    }

    @Override
    protected void initVars() {
        super.initVars();
        if (AppData.centerData != null) {
            // The number comes from the first userinfo entry of AppData.centerData; it stays null
            // when centerData is null.
            phone = AppData.centerData.data.userinfo.get(0).mobile;
            if (phone != null && CommonUtils.isValidPhone(phone)) {
                // Keeps the first three characters and everything from index 9 on; for example,
                // "12345678901" becomes "123******01". This relies on isValidPhone having accepted
                // a string at least 9 characters long.
                maskedPhone = phone.substring(0, 3) + "******" + phone.substring(9, phone.length());
                // txt_phone is already bound, since initVars runs after onCreateView.
                txt_phone.setText(maskedPhone);
            }
        }
        // The host activity must be a ChangeBindActivity, or this cast throws.
        activity = (ChangeBindActivity) getActivity();
    }

    @OnClick({R.id.btn_change_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_bind:
                // Page two opens once the code is sent; a failure is shown and the page stays.
                sendCode(phone);
                break;
        }
    }

    private void sendCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        // The number read in initVars is sent exactly as read.
        params.put("mobile", phone);
        HttpClient.getInstance(context).post("send_mobile", 2, params, new HttpClient.HttpCallback<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 resp) {
                // The server message is toasted whatever the code.
                ToastUtils.show(context, resp.msg);
                if (resp.code == 200) {
                    smsSent = true;
                    // Only code 200 moves the host to the next page; any other code keeps this
                    // page showing.
                    activity.showPage(1);
                }
            }

            @Override
            public void onFailure(String error) {
                // The transport error text is toasted.
                ToastUtils.show(context, error);
            }
        });
    }
}
