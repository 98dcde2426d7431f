/*
 * Chrome client for the OAuth page that hides the activity's wait view once a page reports full
 * progress.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norbebex.aigou.activitys.SignInOAuthActivity;

public final class OAuthChromeClient extends WebChromeClient {

	public OAuthChromeClient(SignInOAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
		// Only 100 counts; any lower progress value leaves the wait view showing.
		if (progress == 100) {
			activity.loadWaitView.hide();
		}
	}

	final SignInOAuthActivity	activity;
}
