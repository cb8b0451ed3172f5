/*
 * Shows a screen with a fixed title and the text from the launching intent's "message" extra, plus
 * a back control that closes it.
 */
package com.quarivia.youhuigou.wxapi;

import android.view.View;
import android.widget.TextView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.ui.activity.BaseRedBarActivity;

/**
 * 微信支付结果页：显示传入的提示信息（如未安装微信客户端）。
 */
public class WXPayEntryActivity extends BaseRedBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_pay_entry;
    }

    @Override
    public void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.wx_pay_title));
        ((TextView) findViewById(R.id.txt_message)).setText(getIntent().getStringExtra("message"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish closes only this screen, returning to the one that started it.
                finish();
            }
        });
    }
}
