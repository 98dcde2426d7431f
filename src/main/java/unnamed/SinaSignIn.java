/*
 * Sina Weibo variant of SnsPlatform, kept as one eagerly built instance. It supplies the title
 * resource, the redirect and authorize URLs and the profile endpoint, and stores the platform user
 * id in the account's xlid field.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.norbebex.aigou.R;

/**
 * 新浪微博授权登陆
 */
public final class SinaSignIn extends SnsPlatform {

	private static final long serialVersionUID = 1L;

	/**
	 * Built when the class loads; the private constructor allows no other instance.
	 */
	private static final SinaSignIn instance = new SinaSignIn();

	private SinaSignIn() {
		super("xl");
	}

	public static SinaSignIn getInstance() {
		return instance;
	}

	@Override
	public int getSignInTitle() {
		return R.string.signin_title_xl;
	}

	@Override
	public String getRedirectUri() {
		return "http://app.mallsite.example/oauth/xl";
	}

	@Override
	public String getUrl() {
		// Token-response authorize URL. The redirect URI is encoded so it travels as one query
		// value.
		return "http://api.weibo.com/oauth2/authorize?response_type=token&client_id=" + AppConfig.appKey + "&redirect_uri="
				+ UrlUtils.urlEncode(getRedirectUri(), null);
	}

	@Override
	public String getPlatformUid(UserAccount acc) {
		return acc.xlid;
	}

	@Override
	protected void setPlatformUid(UserAccount acc, String uid) {
		acc.xlid = uid;
	}

	@Override
	public void getOtherUser(Context ctx, String redirectUrl, Handler handler) {
		// Uses the shared base-class profile fetch with Weibo's users/show endpoint.
		fetchOtherUser(redirectUrl, "http://api.weibo.com/2/users/show.json", handler);
	}
}
