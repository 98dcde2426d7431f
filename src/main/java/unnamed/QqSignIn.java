/*
 * QQ variant of SnsPlatform, kept as one eagerly built instance. It supplies the title resource,
 * the redirect and authorize URLs and the profile endpoint, and maps the platform user id to the
 * account's qqid field.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.norbebex.aigou.R;

/**
 * QQ授权登陆
 */
public final class QqSignIn extends SnsPlatform {

	private static final long serialVersionUID = 1L;

	/**
	 * Created when the class loads. The private constructor keeps this the only instance.
	 */
	private static final QqSignIn instance = new QqSignIn();

	private QqSignIn() {
		super("qq");
	}

	public static QqSignIn getInstance() {
		return instance;
	}

	@Override
	public int getSignInTitle() {
		return R.string.signin_title_qq;
	}

	@Override
	public String getRedirectUri() {
		return "http://app.mallsite.example/oauth/qq";
	}

	@Override
	public String getUrl() {
		// Implicit-grant request (response_type=token). The redirect URI is URL-encoded so its
		// slashes and colon survive as one query value.
		return "http://graph.qq.com/oauth2.0/authorize?response_type=token&client_id=" + AppConfig.appKey + "&redirect_uri="
				+ UrlUtils.urlEncode(getRedirectUri(), null);
	}

	@Override
	public String getPlatformUid(UserAccount acc) {
		return acc.qqid;
	}

	@Override
	protected void setPlatformUid(UserAccount acc, String uid) {
		acc.qqid = uid;
	}

	@Override
	public void getOtherUser(Context ctx, String redirectUrl, Handler handler) {
		// The profile lookup is left to the base class's fetchOtherUser, given QQ's user-info
		// endpoint.
		fetchOtherUser(redirectUrl, "http://graph.qq.com/user/get_user_info", handler);
	}
}
