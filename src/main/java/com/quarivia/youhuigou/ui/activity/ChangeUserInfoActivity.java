/*
 * Edits one profile field, a WeChat name or an email address, chosen by the launching intent.
 * initData reads "type" to pick the title (200 or 300). It reads "value" as the current text shown
 * in the input, and "key" as the request parameter name to write. Saving trims the input, checks
 * email format when type is 300, and sends the user id plus key=input to "update_user". On reply
 * code 200 it sets result code 2000 and closes.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.HttpClient.HttpCallback;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.bean.BaseResponse2;

import java.util.HashMap;

/**
 * 修改个人信息
 * 微信/邮箱
 */

public class ChangeUserInfoActivity extends BaseRedBarActivity {

    @BindView(R.id.edit_input)
    EditText edit_input;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Defaults to 0 when the extra is absent. Only 200 and 300 change the title.
     */
    private int type;
    private String value;
    /**
     * Server parameter name for the value, passed through unchanged to updateUserInfo.
     */
    private String key;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_info;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        setTitleByType(type);
        value = intent.getStringExtra("value");
        key = intent.getStringExtra("key");
        edit_input.setText(value);
        // Puts the caret after the pre-filled text. The launching intent must supply "value",
        // because its length is read here.
        edit_input.setSelection(value.length());
    }

    private void setTitleByType(int type){
        // Any other type leaves the title text as it is in the layout.
        switch (type) {
            case 200:
                // 微信
                tvTitle.setText(getResources().getString(R.string.change_wx_name));
                break;
            case 300:
                // 邮箱
                tvTitle.setText(getResources().getString(R.string.change_mail_name));
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.back,R.id.btn_conserve})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_conserve:
                String input = edit_input.getText().toString().trim();
                // Only the email type is validated. Other types send the trimmed text as typed.
                if(type==300){
                    // 邮箱判断
                    boolean validEmail = CommonUtils.isValidEmail(input);
                    if(!validEmail){
                        // An invalid email stops here and no request is made.
                        ToastUtils.showToast(ChangeUserInfoActivity.this,"邮箱格式有误");
                        return;
                    }
                }
                updateUserInfo(key,input);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void updateUserInfo(String key, String value){
        HashMap<String,String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesUtil.getString2(ChangeUserInfoActivity.this, "user_id"));
        // The body carries the stored user id and the single key from the intent.
        map.put(key, value);
        HttpClient.getInstance(this).request("update_user", 2, map, new HttpCallback<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 response) {
                ToastUtils.showToast(ChangeUserInfoActivity.this, response.msg);
                if(response.code==200){
                    // Result code 2000 lets the launching screen see that the update succeeded.
                    // Other reply codes only show the message.
                    setResult(2000);
                    finish();
                }
            }
            @Override
            public void onError(String msg) {
                ToastUtils.showToast(ChangeUserInfoActivity.this, msg);
            }
        });
    }
}
