/*
 * Task that builds the shop page URL off the main thread from the activity's shop nick and loader
 * and adds tracking parameters. It then loads the URL in the activity's web view, or shows a
 * network hint when no URL was built.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.norbebex.aigou.activitys.WebShopActivity;

public final class WebShopLoadTask extends AsyncTask {

	@Override
	protected final Object doInBackground(Object... params) {
		String uri = null;
		// A missing shop or nick leaves uri null, which onPostExecute shows as the network hint.
		if (WebShopActivity.getShop(activity) != null && WebShopActivity.getShop(activity).nick != null) {
			uri = WebShopActivity.getLoader(activity).getShopUrl(WebShopActivity.getShop(activity).nick);
			uri = WebShopActivity.addTrackingParams(uri);
		}
		return uri;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String uri = (String) result;
		super.onPostExecute(uri);
		if (!TextUtils.isEmpty(uri)) {
			WebShopActivity.getWebView(activity).loadUrl(uri);
		}
		else if (activity.loadWaitView != null) {
			activity.loadWaitView.setHintText("网络不通，请检查后重试!");
		}
	}

	public WebShopLoadTask(WebShopActivity activity) {
		this.activity = activity;
	}

	final WebShopActivity	activity;
}
