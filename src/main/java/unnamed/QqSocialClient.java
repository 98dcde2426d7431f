/*
 * Wraps QQ API calls that need the token saved by QQ sign-in. loadAuth must run before
 * publishWeibo or addIdol, because both read token.name and token.address. Both return the raw
 * response, which isSuccessResponse checks.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norbebex.aigou.activitys.SignInOAuthActivity;

import org.json.JSONObject;

/**
 * QQ接口：用授权登陆保存的令牌发腾讯微博、收听
 */
public final class QqSocialClient {

	private static final String API = "http://graph.qq.com/";

	private StringTriple token;

	public void loadAuth() {
		// Reads the token stored for the QQ platform; the result may be null when nothing was
		// saved.
		token = LoginHelper.loadToken(QqSignIn.getInstance());
	}

	public boolean isAuthorized() {
		// Authorized means a token was loaded and its name part, sent as access_token, is not
		// empty.
		return token != null && !TextUtils.isEmpty(token.name);
	}

	/** 打开QQ授权页面(绑定模式) */
	public static void startSignInActivity(Context context) {
		Intent intent = new Intent(context, SignInOAuthActivity.class);
		intent.putExtra("singin", QqSignIn.getInstance());
		intent.putExtra("intentkey_isdenglu", false);
		context.startActivity(intent);
	}

	public String publishWeibo(String content) {
		// token.name is sent as access_token and token.address as openid.
		return SnsPlatform.request(API + "t/add_t", "access_token", token.name, "openid", token.address, "content",
				content);
	}

	public String addIdol(String name) {
		return SnsPlatform.request(API + "relation/add_idol", "access_token", token.name, "openid", token.address,
				"name", name);
	}

	/** ret为0即成功 */
	public static boolean isSuccessResponse(String response) {
		try {
			// Malformed JSON, a missing ret or a null response all end in the catch and count as
			// failure.
			return new JSONObject(response).getInt("ret") == 0;
		} catch (Exception e) {
			return false;
		}
	}
}
