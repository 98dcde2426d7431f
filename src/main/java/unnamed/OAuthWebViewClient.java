/*
 * Web view client for the OAuth page. It keeps link navigation inside the web view. When a load
 * starts toward the configured redirect URI, it stops that load and passes the URL to the OAuth
 * config, which gets the platform user and reports through the sign-in handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbebex.aigou.activitys.SignInOAuthActivity;

public final class OAuthWebViewClient extends WebViewClient {

	public OAuthWebViewClient(SignInOAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation inside this web view.
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A prefix match, so a redirect URL with parameters appended still matches; the redirect
		// page itself is never shown.
		if (!TextUtils.isEmpty(url) && url.startsWith(SignInOAuthActivity.getOauthConfig(activity).getRedirectUri())) {
			view.stopLoading();
			SignInOAuthActivity.getOauthConfig(activity).getOtherUser(activity, url, SignInOAuthActivity.getHandler(activity));
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	final SignInOAuthActivity	activity;
}
