/*
 * Hosts a web page whose url, title and type come from intent extras. initData reads the extras
 * and shows a placeholder image in place of the page container when the url is null or empty. For
 * types "100", "200" and "300" it also shows a right-hand icon. initViews enables JavaScript, adds
 * a "closeBean" bridge and loads the url, so it depends on initData having run. The WebView
 * follows the activity through resume and pause and is torn down in onDestroy.
 */
package com.quarivia.youhuigou.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.JsBridge;
import com.quarivia.youhuigou.wdiget.MyWebView;

public class WebViewActivity extends BaseRedBarActivity {
    @BindView(R.id.webview)
    MyWebView mWebView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.right_imag)
    ImageView right_imag;
    @BindView(R.id.buiding_iamg)
    ImageView buiding_iamg;
    @BindView(R.id.ll_container)
    LinearLayout container;
    private String url;
    private String title;
    private String type;
    /**
     * Set once the right icon has reloaded the start url for type "300". From then on, the back
     * button closes the screen instead of stepping back through the page history.
     */
    private boolean reloaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {
        super.initData();

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");

        if(type!=null){
        if(type.equals("100") || type.equals("200") || type.equals("300")){
            right_imag.setVisibility(View.VISIBLE);
            // Type "300" gets a different drawable from types "100" and "200".
            if(!type.equals("300")){
                right_imag.setImageResource(R.drawable.home);
            }else{
                right_imag.setImageResource(R.drawable.qianbao);
            }
        }
    }
        if(url==null || url.isEmpty()){
            buiding_iamg.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        }else{
            buiding_iamg.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initViews() {
        super.initViews();
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new JsBridge(WebViewActivity.this), "closeBean");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title1) {
                super.onReceivedTitle(view, title1);
                // A title passed in the intent takes priority; the page's own title is used only
                // when none was given.
                if (title != null) {
                    tvTitle.setText(title);
                } else {
                    tvTitle.setText(title1);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100, and nothing here shows it again, so later loads in
                // this view show no progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
    }

    @OnClick({R.id.back, R.id.right_imag})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (reloaded)
                    finish();
                else
                    onBackPressed();
                break;
            case R.id.right_imag:
                // Types "100" and "200" close the screen, while "300" reloads the start url and
                // sets the reloaded flag.
                if (type.equals("100") || type.equals("200")) {
                    finish();
                } else if (type.equals("300")) {
                 mWebView.loadUrl(url);
                 reloaded = true;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and leaves the activity only when no
        // history is left.
        if (mWebView.canGoBack())
            mWebView.goBack();

        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page is blanked and JavaScript turned off before destroy. The field is then set to
        // null so no later call reaches the destroyed view.
        if (mWebView != null) {
            mWebView.loadUrl("about:blank");
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        System.exit(0);
    }
}
