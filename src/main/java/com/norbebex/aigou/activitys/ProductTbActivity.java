/*
 * Opens a product's purchase page in a WebView. onCreate enables JavaScript, DOM storage and
 * popups on the WebView, attaches the chrome and page clients, then loads the bundled asset
 * taodian.html. Before that page loads, the product's click_url gets ttid and sid parameters
 * unless they are already present. The static accessors give helper code that holds this activity
 * its product, its WebView and the loaded flag.
 */
package com.norbebex.aigou.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norbebex.aigou.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AppConfig;
import unnamed.HttpHelper;
import unnamed.PageTracker;
import unnamed.ProductItem;
import unnamed.ProductTbChromeClient;
import unnamed.ProductTbWebViewClient;
import unnamed.UrlUtils;

/**
 * 购买商品显示页面
 * 
 * 
 * 
 */
public class ProductTbActivity extends BaseActivity {

	/** 标识webview是否已经加载 */
	private boolean loaded;
	/** 商品Bean */
	private ProductItem product;
	/** 加载商品的链接 */
	private WebView webView;

	/**
	 * markLoaded is the only code that sets the flag, and nothing in this class resets it.
	 */
	public static boolean isLoaded(ProductTbActivity activity) {
		return activity.loaded;
	}

	public static void markLoaded(ProductTbActivity activity) {
		activity.loaded = true;
	}

	public static ProductItem getProduct(ProductTbActivity activity) {
		return activity.product;
	}

	public static WebView getWebView(ProductTbActivity activity) {
		return activity.webView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化页面
		initWindowFeatures(false, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_tb);
		// 设置页面标题
		setPageTitle(R.string.product_tb);
		// 初始化网络请求加载视图状态
		loadWaitView.setVisibility(View.VISIBLE);

		// 初始化webview
		webView = (WebView) findViewById(R.id.product_tb_webview);
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		// 滚动条滚动到最外沿
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// 载入的网页文件需支持JS交互
		settings.setJavaScriptEnabled(true);
		settings.setSupportMultipleWindows(true);
		settings.setDefaultTextEncodingName(AppConfig.charset);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true); // 启用 DOM Storage API
		webView.requestFocus();

		webView.setWebChromeClient(new ProductTbChromeClient(this));
		webView.setWebViewClient(new ProductTbWebViewClient(this));

		// 地址URL
		product = (ProductItem) getIntent().getSerializableExtra("product");
		// With no product or an empty click_url, only a hint is shown and the asset page is never
		// loaded.
		if (product == null || TextUtils.isEmpty(product.click_url)) {
			loadWaitView.setHintText("该商品不存在!");
			return;
		}

		// Without a network the error image is shown, but loading still goes on below.
		if (!HttpHelper.isNetworkAvailable()) {
			loadWaitView.setHintByImg(R.drawable.network_err);
		}

		// 改写连接加载，添加授权参数
		product.click_url = appendTrackingParams(product.click_url);
		// 在网页中初始化淘宝详情页面代码
		webView.loadUrl("file:///android_asset/taodian.html");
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

	/**
	 * 对淘宝链接追加ttid与sid参数
	 * 
	 * @param data
	 * @return
	 */
	public static String withTrackingParams(String data) {
		return appendTrackingParams(data);
	}

	/**
	 * The input must not be null, because the StringBuilder constructor throws on null. (?s) lets
	 * the dots match newlines. [?&] means "sid=" inside "ttid=" does not count. For example,
	 * "...?id=1&ttid=k" gets only sid, and "...?id=1" gets both.
	 */
	private static String appendTrackingParams(String itemPageData) {
		StringBuilder sb = new StringBuilder(itemPageData);
		try {
			// A parameter counts as present only as a name after "?" or "&". Values are URL-encoded
			// in AppConfig.charset.
			if (!itemPageData.matches("(?s).*[?&]ttid=.*")) {
				// ttid
				UrlUtils.appendParam(sb, "ttid", URLEncoder.encode(AppConfig.appKey, AppConfig.charset));
			}

			if (!itemPageData.matches("(?s).*[?&]sid=.*")) {
				// sid
				UrlUtils.appendParam(sb, "sid", URLEncoder.encode(AppConfig.webHost, AppConfig.charset));
			}
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, the URL is returned with only the parameters added before the
			// failure.
			e.printStackTrace();
		}
		return sb.toString();
	}

}
