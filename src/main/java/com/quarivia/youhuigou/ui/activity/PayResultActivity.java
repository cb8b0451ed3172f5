/*
 * Displays a payment result with a title fixed to the pay-success string, whatever status was
 * passed in. It keeps the intent's order id and status only to forward them to the order detail
 * screen. Each button leaves this screen: one opens order detail, one opens the main screen, and
 * back just closes it.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;

public class PayResultActivity extends BaseRedBarActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private String orderId;
    private int status;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initData() {
        super.initData();
        orderId = getIntent().getStringExtra("order_id");
        // Falls back to 2 when the "status" extra is missing.
        status = getIntent().getIntExtra("status", 2);
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getResources().getString(R.string.pay_success));
    }

    @OnClick({R.id.back, R.id.btn_detail, R.id.btn_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.btn_detail:
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("status", status);
                // Order id and status are passed on unchanged, with "payResult" as the type extra.
                intent.putExtra("type", "payResult");
                startActivity(intent);
                // Finishing here means going back from the next screen skips this result page.
                finish();
                break;

            case R.id.btn_again:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }
}
