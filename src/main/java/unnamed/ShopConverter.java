/*
 * Loads shop nicks from an asset file and fills ShopInfo pages from a remote shop-info query. load
 * must run before assetList is read. splitIntoPages cuts the full array into pages of 20. Each
 * fill call joins one page's ids into a comma-separated nicks parameter, sends one request through
 * query, and copies matching rows back onto the same objects. release drops both held references.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺数据：assets/shops.txt中每行一个店铺nick，店铺名称、logo、宝贝数量、类型和店铺地址按nick从网络查询
 */
public final class ShopConverter {

	private static final String URL_HEAD = "http://api.shop.example/api/jiuapp/api.php?method=shopinfo";

	private static final int PAGE_SIZE = 20;

	public String[] assetList;

	private AssetManager assets;

	public ShopConverter(AssetManager assets) {
		this.assets = assets;
	}

	public void load(Context context) {
		ArrayList<String> nicks = new ArrayList<String>();
		try {
			// Decoded with the app's configured charset, one nick per line.
			BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open("shops.txt"), AppConfig.charset));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// Lines are trimmed and blank lines skipped, so stray spaces or empty lines add no
				// shops.
				if (line.trim().length() > 0) {
					nicks.add(line.trim());
				}
			}
			reader.close();
		} catch (IOException e) {
			// An I/O failure is only logged; the nicks read before it are kept.
			Logger.logError("ShopConverter", e.toString());
		}
		// After load, assetList is not null; it is empty if nothing was read.
		assetList = nicks.toArray(new String[nicks.size()]);
	}

	/** 每页PAGE_SIZE个，页中仍是原来的对象 */
	public static ShopInfo[][] splitIntoPages(ShopInfo[] shops) {
		// Ceiling division: 45 shops give (45 + 19) / 20 = 3 pages of 20, 20 and 5. No shops give
		// no pages.
		ShopInfo[][] pages = new ShopInfo[(shops.length + PAGE_SIZE - 1) / PAGE_SIZE][];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = new ShopInfo[Math.min(PAGE_SIZE, shops.length - i * PAGE_SIZE)];
			System.arraycopy(shops, i * PAGE_SIZE, pages[i], 0, pages[i].length);
		}
		return pages;
	}

	/** 补全名称、logo和宝贝数量 */
	public ShopInfo[] fillShopInfoByTql(ShopInfo[] page) {
		return fill(page, "title,pic_url,item_count");
	}

	/** 补全店铺类型（B为天猫） */
	public ShopInfo[] fillShopCredit(ShopInfo[] page) {
		return fill(page, "type");
	}

	/** 店铺地址，失败返回null；在后台线程调用 */
	public String getShopUrl(String nick) {
		JSONArray rows = query("url", nick);
		// Returns the first row's url, or null when the query failed or returned no rows.
		return rows == null || rows.length() == 0 ? null : rows.optJSONObject(0).optString("url", null);
	}

	public void release() {
		assets = null;
		assetList = null;
	}

	private static ShopInfo[] fill(ShopInfo[] page, String fields) {
		StringBuilder nicks = new StringBuilder();
		for (ShopInfo shop : page) {
			// For ids a and b this builds "a,b" with no trailing comma.
			nicks.append(nicks.length() == 0 ? "" : ",").append(shop.id);
		}
		JSONArray rows = query(fields, nicks.toString());
		// A failed query leaves the page unchanged and still returns it.
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			for (ShopInfo shop : page) {
				// Rows are matched to shops by nick, so the order of the rows does not matter.
				if (shop.id.equals(row.optString("nick"))) {
					// Each fallback keeps the old value when the row lacks that field. A call that
					// asks only for type therefore does not erase name, logo or count.
					shop.name = row.optString("title", shop.name);
					shop.picUrl = row.optString("pic_url", shop.picUrl);
					shop.productCount = row.optString("item_count", shop.productCount);
					shop.type = row.optString("type", shop.type);
				}
			}
		}
		return page;
	}

	private static JSONArray query(String fields, String nicks) {
		// Only the nicks are URL-encoded; fields is sent as given.
		HttpResponse response = HttpHelper.execute(new HttpGet(URL_HEAD + "&fields=" + fields + "&nicks="
				+ UrlUtils.urlEncode(nicks, null)));
		if (response != null) {
			try {
				return new JSONArray(EntityUtils.toString(response.getEntity()));
			} catch (Exception e) {
				Logger.logError("ShopConverter", e.toString());
			}
		}
		return null;
	}
}
