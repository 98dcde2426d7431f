/*
 * Shows a web page inside a WebView that fills the activity, under the recommendation tab title,
 * with JavaScript enabled. It loads the address passed in the "url" intent extra, while the wait
 * view is shown and the chrome client holds the activity.
 */
package com.norbebex.aigou.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbebex.aigou.R;

import unnamed.WebBrowserChromeClient;

/**
 * 首页主题的网页显示页面
 */
public class WebBrowserActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindowFeatures(false, false);
		super.onCreate(savedInstanceState);
		setPageTitle(R.string.tab_commend_title);
		loadWaitView.setVisibility(View.VISIBLE);

		WebView webView = new WebView(this);
		setContentView(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebBrowserChromeClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
