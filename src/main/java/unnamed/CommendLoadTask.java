package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norbebex.aigou.activitys.ProductCommendListActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Loads the next page of commended products in the background and appends it to the activity's
 * list.
 */
public final class CommendLoadTask extends AsyncTask {
	public CommendLoadTask(ProductCommendListActivity act) {
		this.activity = act;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadProducts();
	}

	private ArrayList loadProducts() {
		ProductTypeSource url_src = ProductCommendListActivity.getTypeSource(activity);
		String type_code = ProductCommendListActivity.getTypeSource(activity).getCurrTypeValue(0);
		int start = ProductCommendListActivity.getPageIndex(activity);
		int limit = AppConfig.pageSize;
		// The page index is advanced before the request is made; a failed page sets it back, so
		// the next load asks for it again.
		ProductCommendListActivity.setPageIndex(activity, (start + 1));
		String url = url_src.getProductUrl(type_code, new int[] { start, limit });

		HttpGet req = new HttpGet(url);
		HttpResponse resp = HttpHelper.execute(req);
		ArrayList arrayList = null;
		// A null response, or a parse or IO error, leaves the result null.
		if (resp != null) {
			try {
				String str = EntityUtils.toString(resp.getEntity());
				arrayList = ProductCommendListActivity.getTypeSource(activity).getProductParse().parseProductJson(str);
			} catch (ParseException exc) {
			} catch (IOException exc) {
			}
		}
		if (arrayList == null) {
			ProductCommendListActivity.setPageIndex(activity, start);
		}

		return arrayList;
	}

	protected void onPostExecute(Object result) {
		ArrayList products = (ArrayList) result;
		super.onPostExecute(products);

		activity.loadWaitView.hide();
		// A non-empty page is appended. A failed page shows a toast; an empty one marks the last
		// page and shows a toast.
		if (products != null && products.size() > 0) {
			activity.productList.addAll(products);
			ProductCommendListActivity.getAdapter(activity).notifyDataSetChanged();
		} else if (products == null) {
			Toast.makeText(activity, "加载失败,检查网络后重试!", Toast.LENGTH_SHORT).show();
		} else if (products.size() < AppConfig.pageSize) {
			ProductCommendListActivity.markLastPage(activity);
			Toast.makeText(activity, "亲，已经是最后一页了", Toast.LENGTH_SHORT).show();
		}

		// Loading is always finished, on success or failure, so another load can start.
		ProductCommendListActivity.finishLoading(activity);
	}

	final ProductCommendListActivity activity;
}
