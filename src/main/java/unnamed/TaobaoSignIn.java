/*
 * Taobao variant of SnsPlatform, kept as one eagerly built instance. It supplies the title
 * resource, the redirect and authorize URLs and the profile endpoint, and keeps the platform user
 * id in the account's tbid field.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.norbebex.aigou.R;

/**
 * 淘宝授权登陆
 */
public final class TaobaoSignIn extends SnsPlatform {

	private static final long serialVersionUID = 1L;

	/**
	 * Built once when the class loads; the private constructor prevents others.
	 */
	private static final TaobaoSignIn instance = new TaobaoSignIn();

	private TaobaoSignIn() {
		super("tb");
	}

	public static TaobaoSignIn getInstance() {
		return instance;
	}

	@Override
	public int getSignInTitle() {
		return R.string.signin_title_tb;
	}

	@Override
	public String getRedirectUri() {
		return "http://app.mallsite.example/oauth/tb";
	}

	@Override
	public String getUrl() {
		// Requests a token directly (response_type=token). The encoded redirect URI stays a single
		// query value.
		return "http://oauth.taobao.com/authorize?response_type=token&client_id=" + AppConfig.appKey + "&redirect_uri="
				+ UrlUtils.urlEncode(getRedirectUri(), null);
	}

	@Override
	public String getPlatformUid(UserAccount acc) {
		return acc.tbid;
	}

	@Override
	protected void setPlatformUid(UserAccount acc, String uid) {
		acc.tbid = uid;
	}

	@Override
	public void getOtherUser(Context ctx, String redirectUrl, Handler handler) {
		// The base-class fetch does the work against Taobao's user-info URL.
		fetchOtherUser(redirectUrl, "http://oauth.taobao.com/user/info", handler);
	}
}
