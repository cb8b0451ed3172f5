/*
 * Shows the about screen with a title and the formatted app version, and handles taps on the back
 * and update items. Update reuses the download presenter held by MainActivity rather than making
 * one, and passes it the package address from resources.
 */
package com.quarivia.youhuigou.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.presenter.DownloadPresenter;
import com.quarivia.youhuigou.util.CommonUtils;

/**
 * 关于我们：显示版本号，检查更新时由主页的下载 presenter 下载安装包。
 */
public class AboutusActivity extends BaseRedBarActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.txt_version)
    TextView txt_version;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getString(R.string.aboutus_title));
        // The version resource is a format string whose placeholder receives
        // CommonUtils.getVersionName.
        txt_version.setText(String.format(getString(R.string.aboutus_version), CommonUtils.getVersionName(this)));
    }

    @OnClick({R.id.back, R.id.txt_introduce, R.id.txt_function_intro, R.id.use_help, R.id.update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.update:
                DownloadPresenter presenter = MainActivity.getDownloadPresenter();
                // When the getter returns null, the tap does nothing.
                if (presenter != null) {
                    presenter.downloadApk(getString(R.string.update_apk_url));
                }
                break;
        }
    }
}
