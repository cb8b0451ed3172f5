/*
 * Shows a placeholder screen whose title comes from the "title" intent extra. A button opens the
 * system wireless settings, and the back control closes the screen.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;

public class EmptyActivity extends BaseRedBarActivity {

    private String title;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void initData() {
        // If the extra is missing, title stays null and the title view shows no text.
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(title);
    }

    @OnClick({R.id.back, R.id.btn_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_setting:
                // Launches the system settings as a separate screen; this one stays on the back
                // stack underneath.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
