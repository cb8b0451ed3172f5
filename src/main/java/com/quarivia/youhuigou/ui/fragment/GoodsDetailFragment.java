/*
 * Shows the product page in a WebView. initViews installs the clients, and the progress callback
 * moves the progress bar until the page is done, then hides it. loadUrl loads
 * AppData.goodsDetail.url at most once, and onDestroy destroys the WebView.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AppData;

/**
 * 产品详情网页
 * 
 */
public class GoodsDetailFragment extends BaseFragment {

	@BindView(R.id.webview)
	WebView mWebView;
	@BindView(R.id.progressBar)
	ProgressBar progressBar;

	/**
	 * Set after the first successful loadUrl and not reset here, so later calls do nothing even if
	 * goodsDetail changes.
	 */
	private boolean loaded = false;

	@Override
	protected View createView() {
		return View.inflate(context, R.layout.fragment_detail, null);
	}

	@Override
	protected void initViews() {
		super.initViews();

		// Setting a plain WebViewClient makes link clicks load inside this WebView rather than
		// being handed to another app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden, and nothing in this class makes it visible again.
				if (newProgress == 100) {
					//网页加载完成
					progressBar.setVisibility(View.GONE);
				} else {
					//加载中
					progressBar.setProgress(newProgress);
				}
			}
		});
	}

	public void loadUrl() {
		//加载网页
		if (AppData.goodsDetail != null && !loaded) {
			mWebView.loadUrl(AppData.goodsDetail.url);
			loaded = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mWebView.destroy();
	}

}
