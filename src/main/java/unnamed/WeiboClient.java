/*
 * Calls Sina Weibo's REST API with the access token that the OAuth sign-in saved. loadToken must
 * run before postStatus or followUser, because both read token.name directly. shortenUrl turns any
 * failure into null. isResponseOk judges a reply only by whether its JSON has an error_code.
 * startSignIn is the way in when no token is saved yet.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norbebex.aigou.activitys.SignInOAuthActivity;

import org.json.JSONObject;

/**
 * 新浪微博接口：用授权登陆保存的令牌发微博、关注、生成短链接
 */
public final class WeiboClient {

	private static final String API = "http://api.weibo.com/2/";

	/**
	 * Set by loadToken and possibly null. Its name field is the access token sent with every call.
	 */
	private StringTriple token;

	public void loadToken() {
		token = LoginHelper.loadToken(SinaSignIn.getInstance());
	}

	public boolean isLoggedIn() {
		return token != null && !TextUtils.isEmpty(token.name);
	}

	/** 打开新浪微博授权页面(绑定模式) */
	public static void startSignIn(Context context) {
		Intent intent = new Intent(context, SignInOAuthActivity.class);
		// "singin" carries the platform to the OAuth page, and intentkey_isdenglu false selects
		// binding rather than signing in.
		intent.putExtra("singin", SinaSignIn.getInstance());
		intent.putExtra("intentkey_isdenglu", false);
		context.startActivity(intent);
	}

	/** 长链接转短链接，失败返回null */
	public String shortenUrl(String url) {
		try {
			// A null token, a network error or a reply with no urls array all end in the catch and
			// give null.
			String json = SnsPlatform.request(API + "short_url/shorten.json?access_token=" + token.name + "&url_long="
					+ UrlUtils.urlEncode(url, null));
			return new JSONObject(json).getJSONArray("urls").getJSONObject(0).getString("url_short");
		} catch (Exception e) {
			return null;
		}
	}

	public String postStatus(String status) {
		return SnsPlatform.request(API + "statuses/update.json", "access_token", token.name, "status", status);
	}

	public String followUser(String screenName) {
		return SnsPlatform.request(API + "friendships/create.json", "access_token", token.name, "screen_name",
				screenName);
	}

	/** 返回内容不为空且没有错误码即成功 */
	public static boolean isResponseOk(String response) {
		try {
			// Any JSON object without error_code counts as success, even one with no other fields.
			// Text that isn't a JSON object makes the constructor throw, which gives false.
			return !new JSONObject(response).has("error_code");
		} catch (Exception e) {
			return false;
		}
	}
}
