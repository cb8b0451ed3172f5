/*
 * Screen that lets the user either bind an existing account or register a new one. Each button
 * opens its own activity with the extra "type" set to "bind".
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.quarivia.youhuigou.R;

public class ThirdLoginSelectActivity extends BaseActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_select;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        super.initViews();
    }

    /**
     * Both buttons come here, and the view id picks the activity to open. Any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.btn_bind_account, R.id.btn_register_account})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_bind_account:
                intent = new Intent(this,LoginActivity.class);
                intent.putExtra("type","bind");
                startActivity(intent);
                break;
            case R.id.btn_register_account:
                intent = new Intent(this,RegistActivity1.class);
                intent.putExtra("type","bind");
                startActivity(intent);
                break;
        }
    }
}
