/*
 * Shows a fixed super WiFi screen: initViews sets the title, and the back button closes the
 * activity.
 */
package com.quarivia.youhuigou.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;

public class SuperWIFIActivity extends BaseRedBarActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_super_wifi;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getResources().getString(R.string.super_wifi));
    }

    @OnClick(R.id.back)
    public void onClick(View view){
        // Back is the only bound click target, so this switch handles just that id.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
