/*
 * Base for the app's screens. onCreate sets the layout from getLayoutId, binds the views, sets up
 * the status bar and runs the init hooks in a fixed order. A touch outside a focused EditText
 * hides the soft keyboard.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quarivia.youhuigou.statusbar.StatusBarHelper;

public abstract class BaseActivity extends AppCompatActivity {

    protected StatusBarHelper statusBarHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView so the ids exist, and must come before the hooks so
        // subclasses see bound fields.
        ButterKnife.bind(this);
        if (isStatusBarEnabled()) {
            initStatusBar();
        }

        resetConfiguration();
        // Subclasses rely on this order: initData runs before initViews, so data read from the
        // intent is ready when the views are filled.
        initParams();
        initData();
        initViews();
        initListeners();
    }

    public void initParams() {
    }

    public void initData() {
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    protected void initStatusBar() {
        statusBarHelper = StatusBarHelper.create(this);
        statusBarHelper.apply();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isOutsideEditText(view, event)) {
                //隐藏键盘
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (null != mInputMethodManager) {
                    mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Other events follow the same path as Activity's own dispatch: the window first, then
        // onTouchEvent.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * 当前焦点是EditText且点击位置在其外时返回true，否则返回false
     */
    public boolean isOutsideEditText(View v, MotionEvent event) {

        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Example: an EditText at window position (100, 200) sized 300 by 50 spans x from 100
            // to 400 and y from 200 to 250, so a touch at (50, 220) is outside and returns true. A
            // touch on an edge counts as outside because the comparisons are strict.
            return (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) ? false : true;
        }

        return false;
    }
    public abstract int getLayoutId();

    // 将资源配置恢复为默认值（如字体缩放）
    private void resetConfiguration() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper exists only when the status bar was enabled, which is why it is checked for
        // null.
        if (statusBarHelper != null) {
            statusBarHelper.release();
        }
    }
}
