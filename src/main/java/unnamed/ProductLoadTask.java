/*
 * Background task that downloads one page of products for the waterfall fragment and parses it
 * with the source's parser. On the main thread it adds the items to the fragment, trimming a
 * refresh result to the items newer than the fragment's first product. It also updates the
 * fragment's last-page flag and wait view.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.norbebex.aigou.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

final class ProductLoadTask extends AsyncTask {

	private ArrayList loadProducts(String... params) {
		String uri = null;
		// Exactly one URL is expected; any other number of parameters leaves uri null and the
		// result null.
		if (params != null && params.length == 1) {
			uri = params[0];
		}
		ArrayList items = null;
		if (!TextUtils.isEmpty(uri)) {
			try {
				final HttpGet get = new HttpGet(uri);
				final HttpResponse resp = HttpHelper.execute(get);
				// A null response throws here and is caught, so the result is null.
				String json = EntityUtils.toString(resp.getEntity());
				items = fragment.productSource.getProductParse().parseProductJson(json);
			}
			catch (Exception e) {
				Logger.logError(null, e.toString());
			}
		}
		return items;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadProducts((String[])params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList items = (ArrayList) result;
		super.onPostExecute(items);
		// Stops before touching views when the fragment is no longer attached to an activity.
		if (fragment.getActivity() == null) {
			// the fragment was removed before its page came
			return;
		}
		if (items != null) {
			fragment.loadWaitView.hide();
			fragment.refreshItems();
			// refreshType 1 is a refresh from the top. If its first item has the same id as the
			// known first product, nothing new has arrived and nothing is added.
			if (refreshType == 1 && items.size() > 0) {
				ProductItem prod = (ProductItem) items.get(0);
				if (fragment.firstProduct != null && fragment.firstProduct.id != null && prod != null) {
					if (fragment.firstProduct.id.equals(prod.id)) {
						// 没有更新的这不是新数据,无变化
						return;
					}
					else if (!fragment.firstProduct.id.equals(prod.id)) {
						// 不相等处理有新数据的，得到更新数据处理
						ArrayList temp_prods = new ArrayList(items);
						// Keeps items up to, but not including, the known first product. With
						// known id C and a page of A, B, C, D, only A and B remain; if C is
						// missing, the whole page is kept.
						items.clear();
						Iterator iter = temp_prods.iterator();
						do {
							if (iter.hasNext()) {
								ProductItem item = (ProductItem) iter.next();
								if (fragment.firstProduct.id.equals(item.id)) {
									break; // 已经是更新过的数据
								}
								else {
									items.add(item);
								}
							}
							else {
								break; // 已经遍历完毕
							}
						}
						while (true);
						// follow to update
					}
				}

			}
			// On a normal load, a short page means there are no more pages: 12 items against a
			// page size of 30 sets lastPageReached. Refreshes never set it.
			if (refreshType != 1 && items.size() < fragment.pageSize) {
				fragment.lastPageReached = true;
			}
			addProducts(items);
		}
		else if (fragment.loadStatus[0] == -1) {
			// 网络不通
			fragment.loadWaitView.setHintByImg(R.drawable.network_err);
		}
		else {
			fragment.loadWaitView.hide();
			fragment.lastPageReached = true;
		}
	}

	/**
	 * The first item ever added becomes firstProduct. On a refresh, the head of the trimmed list
	 * replaces it, so the next refresh compares against the newest item. Items from refreshType 0
	 * keep their default refresh type.
	 */
	private void addProducts(ArrayList items) {
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			ProductItem product = (ProductItem) iterator.next();
			// && binds tighter than ||, so the refresh condition applies only to the second test.
			if (fragment.firstProduct == null || refreshType == 1 && product == items.get(0)) {
				fragment.firstProduct = product;
			}
			if (refreshType != 0) {
				product.setRefreshType(refreshType);
			}
			fragment.addItem(product);
		}

	}

	public ProductLoadTask(ProductWaterfallFragment fragment, int refreshType) {
		this.fragment = fragment;
		this.refreshType = refreshType;
	}

	final ProductWaterfallFragment	fragment;

	private int						refreshType;
}
