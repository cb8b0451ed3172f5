/*
 * Settings screen that shows the current cache size and opens the account, address, level,
 * password and about screens. It also clears the cache after confirmation and logs the user out.
 * Each tap is handled in onClick by view id, and the cache size text is recomputed through
 * CacheUtils at start and after clearing. Logging out erases the stored account, password and user
 * id, posts a "login_out" event on EventBus, and replaces this screen with the login screen.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.CenterResponse;
import com.quarivia.youhuigou.util.CacheUtils;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.wdiget.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class SettingActivity extends BaseRedBarActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.cache_size)
    TextView cache_size;

    private File cacheDir;
    private File tempDir;
    private String cacheName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getResources().getString(R.string.settings));
        showCacheSize();
    }

    /**
     * Reads the total cache size string from CacheUtils. If that throws, the stack trace is
     * printed and the label keeps its previous text.
     */
    private void showCacheSize() {
        try {
            String size = CacheUtils.getTotalCacheSize(this);
            cache_size.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.back, R.id.user_info, R.id.address, R.id.about_us, R.id.user_grade,
            R.id.txt_change_bind, R.id.txt_change_login_pwd, R.id.txt_change_pay_pwd,
            R.id.logout, R.id.clear_cache})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.user_info:
                startActivity(new Intent(this, SettingsInfoActivity.class));
                break;
            case R.id.user_grade:
                // Does nothing while AppData.centerData is null; otherwise opens the js_level URL
                // in the web view.
                if (AppData.centerData != null) {
                    CenterResponse.CenterData centerData = AppData.centerData.data;
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", centerData.js_level);
                    startActivity(intent);
                }
                break;
            case R.id.txt_change_bind:
                startActivity(new Intent(this, ChangeBindActivity.class));
                break;
            case R.id.txt_change_login_pwd:
                startActivity(new Intent(this, ChangeLoginPwdActivity.class));
                break;
            case R.id.txt_change_pay_pwd:
                startActivity(new Intent(this, ChangePayPwdActivity.class));
                break;
            case R.id.address:
                startActivity(new Intent(this, AddressActivity.class));
                break;
            case R.id.about_us:
                startActivity(new Intent(this, AboutusActivity.class));
                break;
            case R.id.clear_cache:
                showClearCacheDialog();
                break;
            case R.id.logout:
                // The three stored values are overwritten with empty strings rather than removed,
                // and this happens before the event is posted.
                SharedPreferencesUtil.putString2(this, "user_account", "");
                SharedPreferencesUtil.putString2(this, "user_pwd", "");
                SharedPreferencesUtil.putString2(this, "user_id", "");
                // The String "login_out" goes to EventBus subscribers that accept it; after that
                // the login screen opens and this one finishes.
                EventBus.getDefault().post("login_out");
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void showClearCacheDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, "确定清除缓存吗？", "取消", "确定");
        // The dialog is shown before its listener is set. Both happen within this call on the main
        // thread, so no tap can arrive in between.
        dialog.show();
        dialog.setListener(new ConfirmDialog.DialogListener() {

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // Clears the cache, then refreshes the size label so it shows the new total before
                // the dialog closes.
                CacheUtils.clearAllCache(SettingActivity.this);
                showCacheSize();
                dialog.dismiss();
            }
        });

    }

}
