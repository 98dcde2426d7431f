/*
 * Fetches the banner list in the background and stores it on the owning ThemeData, notifying its
 * callback when there are banners.
 */
package unnamed;

import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class ThemeLoadTask extends AsyncTask {
    final ThemeData owner;

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchBanners();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Banners are replaced even when the result is null, so a failed reload clears earlier
        // data; the callback fires only for a non-empty array.
        ThemeItem[] images = (ThemeItem[]) result;
        super.onPostExecute(images);
        owner.banners = images;
        if (owner.callback != null && owner.banners != null && owner.banners.length > 0) {
            owner.callback.onDataLoaded();
        }
    }

    public ThemeLoadTask(ThemeData themeData) {
        owner = themeData;
    }

    private ThemeItem[] fetchBanners() {
        HttpResponse hr = HttpHelper.execute(new HttpGet("http://app.mallsite.example/api/jiuapp/api.do?method=signflash"));
        ThemeItem[] images = null;
        if (hr != null) {
            try {
                // Network, read and JSON errors are swallowed and yield null.
                String text = EntityUtils.toString(hr.getEntity());
                images = ThemeData.parseBanners(owner, text);
            } catch (Exception e) {
            }
        }
        return images;
    }
}
