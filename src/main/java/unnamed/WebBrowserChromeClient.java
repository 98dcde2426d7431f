/*
 * Chrome client that hides the browser activity's wait view once a page whose URL starts with a
 * fixed link prefix finishes loading.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norbebex.aigou.activitys.WebBrowserActivity;

public final class WebBrowserChromeClient extends WebChromeClient {

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		String url = view.getUrl();
		// Other URLs, or progress below 100, leave the wait view showing.
		if (url != null && url.startsWith("http://s.click.taobao.com") && newProgress==100) {
			activity.loadWaitView.hide();
		}
	}

	public WebBrowserChromeClient(WebBrowserActivity activity) {
		this.activity = activity;
	}

	final WebBrowserActivity	activity;
}
