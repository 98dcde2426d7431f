/*
 * Turns a category listing response from JSON into a list of ProductItem objects and, along the
 * way, records the response's two counters in the shared ObjectCache under the category value.
 * parseProductJson reads the "result" status and the "total_today" and "total_baokuan" counters
 * first. It stores the counters through addTodayNum unless the parser was built with NotCatValue,
 * and it walks the "list" array only when the status is "success". The result is null for empty
 * input, for any other status and for any JSONException, so an empty list means the response's
 * list itself was empty.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryProductParser extends ProductParser implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * Cache key for the counters; NotCatValue (-1) turns caching off.
	 */
	private int catValue;  //这个cat值
	public final static int NotCatValue=-1;
	
	public CategoryProductParser(int catValue){
		this.catValue = catValue;
	}
	
	/**
	 * Reuses the cached StringPair for this key or creates one, sets today's count as key and the
	 * other count as value, then puts it back; the put is what stores a freshly created pair.
	 */
	private void addTodayNum(int catValue,String today_num,String Bao_num){
		StringPair obj = (StringPair)ObjectCache.cache.get(catValue);
		
		if(obj==null){
			obj = new StringPair();
		}
		
		if(!today_num.equals(obj.key)){
			obj.key=today_num;
		}
		
		if(!Bao_num.equals(obj.value)){
			obj.value=Bao_num;
		}
		
		ObjectCache.cache.put(catValue, obj);
	}
	
	@Override
	public final ArrayList parseProductJson(String json){
		ArrayList list = null;
		
		if (!TextUtils.isEmpty(json)) {
			JSONArray list_json = null;
			JSONObject item_json = null;

			String status = null;

			int list_length = 0;

			String today_num = "0";
			String Bao_num = "0";

			try {
				JSONObject responseObject = new JSONObject(json);

				// isNull is true for both a missing key and a JSON null, so either case falls back
				// to the default.
				status = responseObject.isNull("result") ? ""	: responseObject.getString("result");
				today_num = responseObject.isNull("total_today") ? "0"	: responseObject.getString("total_today");
				Bao_num = responseObject.isNull("total_baokuan") ? "0" : responseObject.getString("total_baokuan");

				// The counters are cached before the status check, so a non-success response still
				// updates them.
				if(catValue != NotCatValue){
					addTodayNum(catValue, today_num, Bao_num);
				}
				
				if ("success".equals(status)) {
					ProductItem item = null;

					list = new ArrayList();
					list_json = responseObject.getJSONArray("list");

					list_length = list_json.length();
					
					for (int i = 0; i < list_length; i++) {
						item_json = list_json.getJSONObject(i);

						item = new ProductItem();

						item.id = item_json.optString("id", null);

						item.title = item_json.optString("title", "");
						item.click_url = item_json.optString("click_url", "");
						item.coupon_price = item_json.optString("coupon_price",
								"0");
						item.price = item_json.optString("price", "0");
						// Rate is coupon price over price times ten, formatted by the inherited
						// decimalFormat; e.g. 9.9 and 19.8 give 5.0 before formatting.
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
						
						// Items whose "id" is missing or empty are dropped, so the list can be
						// shorter than the JSON array.
						if(!TextUtils.isEmpty(item.id))
							list.add(item);
					}
				}
			} catch (JSONException jsone) {
				Logger.logError(null,"JSONException: "+jsone.toString());
				Logger.logError(null,"json: "+json);
				// Any partly filled list is discarded on error.
				list=null;
			}
		}

		return list;
	}
}
