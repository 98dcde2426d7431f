/*
 * Turns a shop search response, a bare JSON array, into ProductItem objects with the same fields
 * as the category parser, but takes the id from "iid" and the link from "mobile_click_url". There
 * is no status or counter handling. The list is created before parsing, so an empty array gives an
 * empty list, while empty input or a JSONException gives null.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopProductParser extends ProductParser implements Serializable{
	
	private static final long serialVersionUID = 1L;

	@Override
	public final ArrayList parseProductJson(String json) {
		ArrayList list = null;

		if (!TextUtils.isEmpty(json)) {

			try {
				list = new ArrayList();

				// The top level must be an array; a JSON object here throws JSONException and the
				// call returns null.
				JSONArray list_json = new JSONArray(json);
				JSONObject item_json = null;

				int list_length = list_json.length();
				ProductItem item = null;

				for (int i = 0; i < list_length; i++) {
					item_json = list_json.getJSONObject(i);

					item = new ProductItem();

					item.id = item_json.optString("iid", null);

					item.title = item_json.optString("title", "");
					item.click_url = item_json.optString("mobile_click_url", "");
					item.coupon_price = item_json.optString("coupon_price",
							"0");
					item.price = item_json.optString("price", "0");
					// Same rate calculation as the category parser: coupon price over price times
					// ten, formatted by decimalFormat.
					item.coupon_rate = decimalFormat.format(Float
							.valueOf(item.coupon_price)
							/ Float.valueOf(item.price) * 10);
					item.pic_url = item_json.optString("pic_url", "");
					item.xiaobian = item_json.optString("xiaobian", null);
					item.top = item_json.optString("top", "1");
					item.coupon_start_time = item_json.optString(
							"coupon_start_time", "");
					item.coupon_end_time = item_json.optString(
							"coupon_end_time", "");
					item.over = item_json.optString("over", "0");
					item.imm = item_json.optString("imm", "0");
					
					// Items without an "iid" are dropped.
					if(!TextUtils.isEmpty(item.id))
						list.add(item);
				}
			} catch (JSONException jsone) {
				Logger.logError(null,"JSONException: "+jsone.toString());
				Logger.logError(null,"json: "+json);
				list=null;
			}
		}

		return list;
	}
}
