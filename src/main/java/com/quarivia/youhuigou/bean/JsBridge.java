/*
 * Exposes a single page-callable method that finishes the activity wrapping the page.
 */
package com.quarivia.youhuigou.bean;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 网页调用的接口（对象名 closeBean）：网页通过 closeBean.close() 关闭当前页面。
 */
public class JsBridge {

    private final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * WebView invokes this off the UI thread, so finish is posted to the UI thread rather than
     * called here.
     */
    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
