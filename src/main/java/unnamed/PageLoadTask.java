/*
 * Fetches one page of products for ProductGridFragment. doInBackground GETs the single URL it is
 * given and parses the JSON with the product source's parser. onPostExecute, on the UI thread,
 * hides the waiting view; for refreshType 1 it trims the page to items newer than
 * fragment.firstProduct, and otherwise it shows a last-page toast when the page is shorter than
 * pageSize. It then appends the items. A null result shows a fixed hint when loadStatus[0] is
 * 0xFFFFFFFF, and the last-page toast in every other case.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

final class PageLoadTask extends AsyncTask<String, Void, ArrayList<ProductItem>> {
    @Override
    final protected ArrayList<ProductItem> doInBackground(String... params) {
        return loadProducts(params);
    }

    @Override
    final protected void onPostExecute(ArrayList<ProductItem> list) {
        super.onPostExecute(list);
        if (fragment.getActivity() == null) {
            // the fragment was removed before its page came
            return;
        }
        if (list != null) {
            fragment.loadWaitView.hide();
            fragment.refreshItems();
            if (refreshType == 1 && !list.isEmpty()) {
                ProductItem firstItem = list.get(0);
                // The page starts with the item already at the top, so nothing is added.
                if (fragment.firstProduct != null && fragment.firstProduct.id.equals(firstItem.id)) {
                    return;
                } else if (fragment.firstProduct != null && !fragment.firstProduct.id.equals(firstItem.id)) {
                    // keep only the items that are newer than the first one already shown
                    ArrayList<ProductItem> clone = new ArrayList<ProductItem>(list);
                    // Example: with firstProduct C and a page of A, B, C, D, the list becomes A,
                    // B.
                    list.clear();
                    for (ProductItem item : clone) {
                        if (!fragment.firstProduct.id.equals(item.id)) {
                            list.add(item);
                        } else {
                            break;
                        }
                    }
                }
            } else {
                // Example: with pageSize 20, a page of 12 items shows the toast and still adds all
                // 12. An empty page under refreshType 1 also lands here.
                if (list.size() < fragment.pageSize) {
                    showLastPageToast();
                }
            }
            addProducts(list);
        } else if (fragment.loadStatus[0] == 0xFFFFFFFF) {
            fragment.loadWaitView.setHintText("\u4eb2\uff0c\u641c\u7d22\u7684\u7269\u54c1\u4e0d\u5b58\u5728");
        } else {
            showLastPageToast();
        }
    }

    public PageLoadTask(ProductGridFragment fragment, int refresh_type) {
        this.fragment = fragment;
        refreshType = refresh_type;
    }

    private ArrayList<ProductItem> loadProducts(String[] params) {
        String url = null;
        ArrayList<ProductItem> list = null;
        // Exactly one parameter is required. Anything else leaves url null, and the task returns
        // null.
        if (params == null || params.length != 1) {
            url = null;
        } else {
            url = params[0];
        }
        if (!TextUtils.isEmpty(url))
            try {
                HttpGet httpget = new HttpGet(url);
                String json = EntityUtils.toString(HttpHelper.execute(httpget).getEntity());
                ProductParser parse = fragment.productSource.getProductParse();
                list = parse.parseProductJson(json);
            } catch (Exception e) {
                Logger.logError(null, e.toString());
            }
        return list;
    }

    private void showLastPageToast() {
        fragment.loadMoreView.hide();
        Toast.makeText(fragment.getActivity(), "\u4eb2\uff0c\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9875\u4e86", Toast.LENGTH_SHORT).show();
    }

    /**
     * The first item added, or the newest one a refresh brings, becomes the reference for later
     * refreshes. Items are tagged only
     * when refreshType is non-zero.
     */
    private void addProducts(ArrayList<ProductItem> list) {
        for (ProductItem item : list) {
            // && binds tighter than ||, so this reads: firstProduct is null, or refreshType is 1
            // and this is the page's first item. For a refreshed page trimmed to A, B,
            // firstProduct becomes A.
            if (fragment.firstProduct == null || refreshType == 1 && item == list.get(0)) {
                fragment.firstProduct = item;
            }
            if (refreshType != 0)
                item.setRefreshType(refreshType);
            fragment.addItem(item);
        }
    }

    final ProductGridFragment fragment;
    /**
     * A value of 1 turns on trimming against firstProduct; any non-zero value is also stored on
     * each added item.
     */
    private int refreshType;
}
