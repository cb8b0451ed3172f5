/*
 * Every subclass gets the base status bar setup, followed by a red status bar color.
 */
package com.quarivia.youhuigou.ui.activity;

import com.quarivia.youhuigou.R;

public abstract class BaseRedBarActivity extends BaseActivity {

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        statusBarHelper.setColor(R.color.red).apply();
    }
}
