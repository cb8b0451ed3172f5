/*
 * Passes both standard constructors straight to WebView and adds no behaviour of its own.
 */
package com.quarivia.youhuigou.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 网页页面用的 WebView
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
