/*
 * Builds request URLs for the points server and parses its JSON replies. api starts every URL as
 * the host plus API_PATH plus the method name, and param appends encoded values, writing null as
 * an empty value. Parsers check the result field for success. Most return null or false on
 * failure, while parseUserInfo signals failure by clearing username and parseErrorMessage by
 * returning a message. The account parsers write into the UserAccount they are given.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱购服务器接口：拼接请求地址，解析返回的json（{"result":"success"|"fail","msg":..,...}）
 */
public final class LovegouApi {

	private static final String API_PATH = "/api/jiuapp/api.do";

	static StringBuilder api(String host, String method) {
		return new StringBuilder(host).append(API_PATH).append("?method=").append(method);
	}

	static void param(StringBuilder url, String name, String value) {
		// Every value goes through UrlUtils.urlEncode before it is appended; null becomes an empty
		// parameter rather than being left out.
		UrlUtils.appendParam(url, name, value == null ? "" : UrlUtils.urlEncode(value, null));
	}

	/** 登录：用户名密码，或平台登录（extra为平台名、平台用户编号） */
	public static String buildCheckLoginUrl(boolean byPlatform, String username, String password, String... extra) {
		StringBuilder url = api("http://app.mallsite.example", "checklogin");
		// Platform login needs at least two extras, the platform name and then the platform id;
		// username and password are ignored in that case.
		if (byPlatform) {
			param(url, "web", extra[0]);
			param(url, "webid", extra[1]);
		} else {
			param(url, "username", username);
			param(url, "password", password);
		}
		return url.toString();
	}

	/** 注册 */
	public static String buildCreateUserUrl(String username, String password, String nick) {
		StringBuilder url = api("http://app.mallsite.example", "adduser");
		param(url, "username", username);
		param(url, "password", password);
		param(url, "nick", nick);
		return url.toString();
	}

	/** 绑定平台账号 */
	public static String buildUserBindUrl(String username, String password, String webId, String nick, String web,
			String mykey) {
		StringBuilder url = api("http://app.mallsite.example", "binduser");
		param(url, "username", username);
		param(url, "password", password);
		param(url, "webid", webId);
		param(url, "nick", nick);
		param(url, "web", web);
		// The account key is sent under the name jkey, as in the other account requests.
		param(url, "jkey", mykey);
		return url.toString();
	}

	/** 解除平台账号绑定 */
	public static String buildUserUnBindUrl(String username, String password, String webId, String web, String mykey) {
		StringBuilder url = api("http://app.mallsite.example", "unbinduser");
		param(url, "username", username);
		param(url, "password", password);
		param(url, "webid", webId);
		param(url, "web", web);
		param(url, "jkey", mykey);
		return url.toString();
	}

	/** 签到（doSign为false时只取签到记录）；返回score和list:[{date:yyyyMMdd,jifen}] */
	public static String buildSignInUrl(String username, String mykey, boolean doSign) {
		StringBuilder url = api("http://app.mallsite.example", "sign");
		param(url, "username", username);
		param(url, "jkey", mykey);
		// One method serves both calls; only the action parameter switches between signing in and
		// listing.
		param(url, "action", doSign ? "sign" : "list");
		return url.toString();
	}

	/** 积分商品，page从1开始；返回list:[{id,title,pic_url,price,coupon_price,jifenbao,num}] */
	public static String buildProductListUrl(String page, String size) {
		StringBuilder url = api("http://app.mallsite.example", "jifenproduct");
		param(url, "page", page);
		param(url, "pagesize", size);
		return url.toString();
	}

	/** 积分兑换下单，postcode为邮编 */
	public static String buildBuyUrl(String username, String password, String name, String phone, String address,
			String productId, String mykey, String postcode) {
		StringBuilder url = api("http://app.mallsite.example", "jifenbuy");
		param(url, "username", username);
		param(url, "password", password);
		param(url, "name", name);
		param(url, "phone", phone);
		param(url, "address", address);
		param(url, "id", productId);
		param(url, "jkey", mykey);
		param(url, "postcode", postcode);
		return url.toString();
	}

	/** 分享得积分，type为wx/xl/tx/qq；返回num,countJiFen,pst */
	public static String buildShareJifenUrl(String host, String username, String mykey, String type) {
		// Unlike the other builders, this one takes its host from the caller.
		StringBuilder url = api(host, "sharejifen");
		param(url, "username", username);
		param(url, "jkey", mykey);
		param(url, "type", type);
		return url.toString();
	}

	public static boolean isResultSuccess(String json) {
		try {
			// Malformed JSON, a missing result, or any result other than success all count as
			// failure.
			return "success".equals(new JSONObject(json).optString("result"));
		} catch (JSONException e) {
			return false;
		}
	}

	/** 登录结果写入acc；登录失败时清空用户名（调用者以用户名判断是否登录成功） */
	public static UserAccount parseUserInfo(UserAccount acc, String json) {
		JSONObject root;
		try {
			root = new JSONObject(json);
		} catch (JSONException e) {
			// Malformed JSON is treated as an empty object, so it falls into the failure branch
			// below.
			root = new JSONObject();
		}
		String userid = root.optString("userid");
		// Both success and a non-empty userid are required; otherwise only username is changed, to
		// null.
		if (!"success".equals(root.optString("result")) || TextUtils.isEmpty(userid)) {
			acc.username = null;
			return acc;
		}
		acc.userid = userid;
		// username and nick keep their old values when absent from the reply, while mykey, score,
		// signin and pst become null.
		acc.username = root.optString("username", acc.username);
		acc.mykey = root.optString("mykey", null);
		acc.nick = root.optString("nick", acc.nick);
		acc.score = root.optString("score", null);
		acc.signin = root.optString("signin", null);
		acc.pst = root.optString("pst", null);
		// Re-parses the same reply to fill in the platform ids; the result is already known to be
		// success here, so the return value is not checked.
		initUserFromResponse(acc, json);
		return acc;
	}

	/** 绑定成功后，从返回中读取各平台编号 */
	public static boolean initUserFromResponse(UserAccount acc, String json) {
		if (!isResultSuccess(json)) {
			return false;
		}
		try {
			JSONObject root = new JSONObject(json);
			// Absent ids become null, which is how an unbind reply clears them.
			acc.tbid = root.optString("tbid", null);
			acc.qqid = root.optString("qqid", null);
			acc.xlid = root.optString("xlid", null);
		} catch (JSONException e) {
		}
		// true means the reply reported success, even if reading the ids failed.
		return true;
	}

	/** 解除绑定的返回，成功时平台编号随之清空 */
	public static boolean initUserFromUnbindResponse(UserAccount acc, String json) {
		return initUserFromResponse(acc, json);
	}

	/** 签到结果：积分和签到记录，失败返回null */
	public static UserAccount parseScoreInfo(UserAccount acc, String json) {
		try {
			JSONObject root = new JSONObject(json);
			// Any result other than success returns null before the account is touched.
			if (!"success".equals(root.optString("result"))) {
				return null;
			}
			acc.score = root.optString("score", acc.score);
			// getJSONArray throws when list is absent, so a reply without a list ends in null.
			JSONArray list = root.getJSONArray("list");
			acc.signInfos = new SignInfo[list.length()];
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				acc.signInfos[i] = new SignInfo();
				// Each entry keeps date as its yyyyMMdd text and the points gained as signText;
				// missing fields become empty strings.
				acc.signInfos[i].date = item.optString("date");
				acc.signInfos[i].signText = item.optString("jifen");
			}
			return acc;
		} catch (JSONException e) {
			return null;
		}
	}

	/** 积分商品列表，出错返回null */
	public static ArrayList<PointsProductItem> parseProductList(String json) {
		try {
			// Only a missing or malformed list returns null; result is not checked here, and an
			// empty list gives an empty ArrayList.
			JSONArray list = new JSONObject(json).getJSONArray("list");
			ArrayList<PointsProductItem> items = new ArrayList<PointsProductItem>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = list.getJSONObject(i);
				PointsProductItem item = new PointsProductItem();
				item.id = obj.optString("id");
				item.title = obj.optString("title");
				item.pic_url = obj.optString("pic_url");
				item.price = obj.optString("price");
				item.coupon_price = obj.optString("coupon_price");
				item.jifenbao = obj.optString("jifenbao");
				// All fields stay strings, and a missing field becomes an empty string;
				// ChangeBuyClickListener treats an empty jifenbao as not affordable.
				item.num = obj.optString("num");
				items.add(item);
			}
			return items;
		} catch (JSONException e) {
			return null;
		}
	}

	/** 下单结果：成功返回null，否则返回错误信息 */
	public static String parseErrorMessage(String json) {
		if (isResultSuccess(json)) {
			return null;
		}
		try {
			// Returns the server's msg, or the default failure text when msg is absent or the
			// reply is not JSON.
			return new JSONObject(json).optString("msg", "购买失败");
		} catch (JSONException e) {
			return "购买失败";
		}
	}
}
