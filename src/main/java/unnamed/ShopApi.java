/*
 * Builds GET URLs for two shop endpoints and parses the star-shop list. Both builders start from
 * api, which puts in the host, the method and the username. The favourites builder then adds
 * action, ids, page and jkey. parseStarShopList copies each list entry into a UserInfoItem.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺接口：精选店铺和用户收藏的店铺，每页20个；返回list:[{id,nick,title,level,has,picurl}]
 */
public final class ShopApi {

	private static StringBuilder api(String method, String username) {
		// The host and the method name form the base of every URL here.
		StringBuilder url = LovegouApi.api("http://app.mallsite.example", method);
		LovegouApi.param(url, "username", username);
		return url;
	}

	/** 用户收藏的店铺：action为list（按page分页）、add或del（ids为逗号分隔的店铺编号） */
	public static String buildUserFavUrl(String username, String ids, String action, String page, String mykey) {
		StringBuilder url = api("userfav", username);
		LovegouApi.param(url, "action", action);
		LovegouApi.param(url, "ids", ids);
		LovegouApi.param(url, "page", page);
		// The server receives the caller's mykey under the name jkey.
		LovegouApi.param(url, "jkey", mykey);
		return url.toString();
	}

	/** 精选店铺，page从1开始；has为1表示该用户已收藏 */
	public static String buildStarShopUrl(String username, int page) {
		StringBuilder url = api("starshop", username);
		// The int page is sent as its decimal text.
		LovegouApi.param(url, "page", String.valueOf(page));
		return url.toString();
	}

	/** 出错返回null */
	public static ArrayList<UserInfoItem> parseStarShopList(String json) {
		try {
			// A missing list, or an entry that is not an object, throws and discards the whole
			// page, giving null.
			JSONArray list = new JSONObject(json).getJSONArray("list");
			ArrayList<UserInfoItem> items = new ArrayList<UserInfoItem>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = list.getJSONObject(i);
				UserInfoItem item = new UserInfoItem();
				// optString turns absent keys into empty strings rather than null.
				item.id = obj.optString("id");
				item.nick = obj.optString("nick");
				item.title = obj.optString("title");
				item.level = obj.optString("level");
				item.has = obj.optString("has");
				item.picurl = obj.optString("picurl");
				items.add(item);
			}
			return items;
		} catch (JSONException e) {
			return null;
		}
	}
}
