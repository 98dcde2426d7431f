/*
 * Opens a shop page. onCreate builds a JavaScript-enabled WebView, reads the UserInfoItem from the
 * "shop" extra, creates a ShopConverter over the app assets and then starts a WebShopLoadTask. The
 * task and the chrome client both receive this activity and reach its shop, converter and WebView
 * through the static accessors, so those fields must be set before the task starts. Resume and
 * pause are forwarded to PageTracker and to the wait view.
 */
package com.norbebex.aigou.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import unnamed.PageTracker;
import unnamed.ShopConverter;
import unnamed.UserInfoItem;
import unnamed.WebShopChromeClient;
import unnamed.WebShopLoadTask;

/**
 * 店铺页面：按店铺nick取得店铺地址，加上授权参数后在webview中打开
 */
public class WebShopActivity extends BaseActivity {

	private UserInfoItem shop;

	private ShopConverter loader;

	private WebView webView;

	/**
	 * Static accessors let the helper classes that are handed this activity read its private
	 * fields.
	 */
	public static UserInfoItem getShop(WebShopActivity activity) {
		return activity.shop;
	}

	public static ShopConverter getLoader(WebShopActivity activity) {
		return activity.loader;
	}

	public static WebView getWebView(WebShopActivity activity) {
		return activity.webView;
	}

	/** 地址为null（网络不通）时原样返回 */
	public static String addTrackingParams(String url) {
		// Example: null gives null without calling ProductTbActivity; any other address goes
		// through withTrackingParams.
		return url == null ? null : ProductTbActivity.withTrackingParams(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindowFeatures(false, false);
		super.onCreate(savedInstanceState);
		setPageTitle("店铺");
		loadWaitView.setVisibility(View.VISIBLE);

		webView = new WebView(this);
		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebShopChromeClient(this));
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);

		shop = (UserInfoItem) getIntent().getSerializableExtra("shop");
		loader = new ShopConverter(getAssets());
		// Runs last so that shop and loader are already assigned when the task reads them through
		// the accessors.
		new WebShopLoadTask(this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
		loadWaitView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
		loadWaitView.pause();
	}
}
