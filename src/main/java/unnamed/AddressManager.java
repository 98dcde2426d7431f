/*
 * Holds the address list, context and listener that AddressFetchTask fills and reads, and builds
 * the sign-in URL, parses the address JSON and checks the cached addresses against a value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddressManager {
	public String[] addresses;
	public Context context;
	public OnResultListener listener;
	
	/**
	 * 拼接地址签到的URL
	 */
	public static String buildSignUrl(String action, String address,
			String username, String jkey) {
		StringBuilder builder = new StringBuilder(
				"http://m.shopping.example/api/jiuapp/api.php?method=signadress");
		UrlUtils.appendParam(builder, "action", action);
		// The address parameter is left out when empty and URL-encoded when present; the other
		// values are appended as passed.
		if (!TextUtils.isEmpty(address)) {
			UrlUtils.appendParam(builder, "address", UrlUtils.urlEncode(address, null));
		}
		UrlUtils.appendParam(builder, "username", username);
		UrlUtils.appendParam(builder, "jkey", jkey);
		return builder.toString();
	}

	/**解析地址列表，失败时返回null*/
	static String[] parseAddresses(String json) throws JSONException {
		String[] result = null;
		JSONObject object = new JSONObject(json);
		if ("success".equals(object.optString("result", "fail"))) {
			// getJSONArray throws when list is missing, so a success reply without a list ends in
			// an exception, not null.
			JSONArray data = object.getJSONArray("list");
			result = new String[data.length()];
			for (int i = 0; i < result.length; i++) {
				result[i] = data.getJSONObject(i).optString(
						"address", "无");
			}
		}
		return result;
	}

	/**
	 * True only when value is non-empty, the list is non-empty and every entry equals value: [A,
	 * A] with A gives true, [A, B] false.
	 */
	public final boolean allMatch(String value) {
		boolean all = true;
		if (!TextUtils.isEmpty(value) && addresses != null
				&& addresses.length > 0) {
			for (String add : addresses) {
				if (!value.equals(add)) {
					all = false;
					break;
				}
			}
		} else {
			all = false;
		}
		return all;
	}
}
