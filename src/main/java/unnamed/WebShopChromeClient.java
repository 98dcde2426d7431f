/*
 * Chrome client that hides the shop activity's wait view, and logs the URL when debug logging is
 * on, once a page under a fixed link prefix finishes loading.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norbebex.aigou.activitys.WebShopActivity;

public final class WebShopChromeClient extends WebChromeClient {

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		String url = view.getUrl();
		// The wait view stays up for other URLs and for any progress below 100.
		if (url != null && url.startsWith("http://s.click.taobao.com") && newProgress == 100) {
			Logger.logDebug(url);
			activity.loadWaitView.hide();
		}
	}

	public WebShopChromeClient(WebShopActivity activity) {
		this.activity = activity;
	}

	final WebShopActivity	activity;
}
