/*
 * Fetches product pages and reviews over HTTP and parses them into plain objects. fetchHttpText is
 * the single fetch path and returns null on any failure. The review parsers share toRates, given
 * different key paths for Tmall and Taobao. isTmall must be set before fetchDescription, because
 * it picks the host.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取淘宝/天猫宝贝页面、评价列表、宝贝描述和推广链接
 */
public final class TaobaoDetailHelper {

	/** 为true时是天猫宝贝 */
	public boolean isTmall;

	/** 页面请求都由HttpHelper发出，无需另外准备 */
	public void init(Context context) {
	}

	/** 取页面文本，未声明编码时按GBK解码；失败返回null */
	public static String fetchHttpText(String url) {
		try {
			HttpResponse response = HttpHelper.execute(new HttpGet(url));
			// Only status 200 is accepted; any other status gives null.
			if (response != null && response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "GBK");
			}
		} catch (Exception e) {
			Logger.logError("TaobaoDetail", e.toString());
		}
		return null;
	}

	/** start为true时判断以'{'开头，否则判断以'}'结尾 */
	public static boolean isJsonBoundary(String json, boolean start) {
		// Checks only the first or last character; leading or trailing whitespace makes it false.
		return start ? json.startsWith("{") : json.endsWith("}");
	}

	public static boolean isJsonBracket(char c, boolean open) {
		return c == (open ? '{' : '}');
	}

	/** 天猫评价：rateDetail.rateList[].displayUserNick/rateContent */
	public static ArrayList parseRateList(String json) {
		try {
			// Any missing level throws and gives null, rather than an empty list.
			JSONArray list = new JSONObject(json).getJSONObject("rateDetail").getJSONArray("rateList");
			return toRates(list, null, "displayUserNick", "rateContent");
		} catch (Exception e) {
			return null;
		}
	}

	/** 淘宝评价：comments[].user.nick/content */
	public static ArrayList parseComments(String json) {
		try {
			return toRates(new JSONObject(json).getJSONArray("comments"), "user", "nick", "content");
		} catch (Exception e) {
			return null;
		}
	}

	private static ArrayList toRates(JSONArray list, String userKey, String nickKey, String contentKey) {
		ArrayList rates = new ArrayList();
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			// A null userKey means the nick sits on the item itself; otherwise it is inside that
			// child object.
			JSONObject user = userKey == null ? item : item.optJSONObject(userKey);
			ProductRate rate = new ProductRate();
			// A missing user object or nick leaves rate.user null instead of failing the whole
			// list.
			rate.user = user == null ? null : user.optString(nickKey, null);
			rate.content = item.optString(contentKey, null);
			rates.add(rate);
		}
		return rates;
	}

	/** 宝贝描述的html */
	public String fetchDescription(String id) {
		// The host depends on isTmall; the id is appended as given.
		return fetchHttpText((isTmall ? "http://detail.tmall.com" : "http://item.taobao.com") + "/desc.htm?id=" + id);
	}

	/** 宝贝的推广链接，取不到返回null */
	public String fetchClickUrl(String id) {
		try {
			String json = fetchHttpText("http://api.shop.example/api/jiuapp/api.do?open=android&method=clickurl&id=" + id);
			// A null page from fetchHttpText makes the JSONObject constructor throw, and the catch
			// turns that into null.
			return new JSONObject(json).optString("click_url", null);
		} catch (Exception e) {
			return null;
		}
	}
}
