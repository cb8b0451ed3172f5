/*
 * Wallet screen that shows the title and a visible right-hand action labelled with the
 * balance-detail string. Clicks on back and on that action both reach onClick, where back closes
 * the screen and the right title matches no case, so nothing happens when it is tapped.
 */
package com.quarivia.youhuigou.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;

public class MyWalletActivity extends BaseRedBarActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.right_title)
    TextView right_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initViews() {
        super.initViews();

        // right_title is presumably hidden in the shared title bar, so it is made visible here
        // before its text is set.
        right_title.setVisibility(View.VISIBLE);
        right_title.setText(getResources().getString(R.string.account_blance_detail));
        tvTitle.setText(getResources().getString(R.string.my_wallet));
    }

    @OnClick({R.id.back, R.id.right_title})
    public void onClick(View view) {

        switch (view.getId()) {

        case R.id.back:
            //返回
            finish();
            break;
        }
    }
}
