/*
 * Progress listener for the store web view that hides the wait view when an http page reaches 100.
 * Pages under s.click.taobao.com are ignored, as is any non-http URL, such as https or file URLs.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norbebex.aigou.activitys.ProductTbActivity;

public final class ProductTbChromeClient extends WebChromeClient {
	public ProductTbChromeClient(ProductTbActivity act) {
		this.activity = act;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);

		String url = view.getUrl();
		if (url != null && url.startsWith("http://") && !url.startsWith("http://s.click.taobao.com")
				&& newProgress == 100) {
			activity.loadWaitView.hide();
		}
	}

	final ProductTbActivity activity;
}
