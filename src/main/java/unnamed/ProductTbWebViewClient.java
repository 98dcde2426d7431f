package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbebex.aigou.activitys.ProductTbActivity;

public final class ProductTbWebViewClient extends WebViewClient {
	public ProductTbWebViewClient(ProductTbActivity act) {
		this.activity = act;
	}

	/**
	 * Any page other than the local asset that lacks a "ttid" parameter is stopped and reloaded with
	 * tracking parameters. Because the reload has one, it does not loop.
	 */
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		if (!"file:///android_asset/taodian.html".equals(url) && !url.matches("(?s).*[?&]ttid=.*")) {
			view.stopLoading();
			String click_url = ProductTbActivity.withTrackingParams(url);
			view.loadUrl(click_url);
		}
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		if ("file:///android_asset/taodian.html".equals(url)) {
			// The local asset page triggers the product URL only once, guarded by the loaded flag.
			if (!ProductTbActivity.isLoaded(activity)) {
				view = ProductTbActivity.getWebView(activity);
				url = ProductTbActivity.getProduct(activity).click_url;
				view.loadUrl(url);
				ProductTbActivity.markLoaded(activity);
			}
		}
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	final ProductTbActivity activity;
}
