/*
 * Holds the banner list for a theme screen and parses the server's JSON reply into banner items.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeData {
    public Context activity;

    public DataListener callback;

    public ThemeItem[] banners;

    /**
     * Returns null before loading; otherwise position must be within the array, as there is no
     * bounds check.
     */
    public final ThemeItem getTheme(int position) {
        return banners == null ? null : banners[position];
    }

    static ThemeItem[] parseBanners(ThemeData data, String text) throws JSONException {
        ThemeItem[] images = null;
        JSONObject response = new JSONObject(text);
        // Any result other than success, a missing field included, gives null. Each list entry
        // becomes an item whose link falls back to the site root and whose image path is appended
        // to the site root.
        if ("success".equals(response.optString("result", "fail"))) {
            JSONArray array = response.getJSONArray("list");
            images = new ThemeItem[array.length()];
            for (int i = 0; i < images.length; i++) {
                JSONObject json = array.getJSONObject(i);
                ThemeItem themeItem = new ThemeItem(data);
                themeItem.linkUrl = json.optString("url", "http://app.mallsite.example");
                themeItem.imageUrl = "http://app.mallsite.example/" + json.optString("img", "http://app.mallsite.example");
                images[i] = themeItem;
            }
            return images;
        }
        return images;
    }
}
