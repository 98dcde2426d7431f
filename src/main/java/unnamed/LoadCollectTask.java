/*
 * Loads saved products off the main thread. doInBackground asks the fragment's UserCollectDao for
 * the products of the key in params[0]. onPostExecute, on the UI thread, stores a non-empty result
 * in the fragment, creates and attaches a CollectProductAdapter on the first load or refreshes the
 * existing one, and hides the waiting view. A missing cache, a null result or an empty list leaves
 * the items as they are and shows the collect hint image.
 */
package unnamed;

import android.os.AsyncTask;

import com.norbebex.aigou.R;
import com.norbebex.aigou.fragment.RadioCollectProducts;

import java.util.ArrayList;

public final class LoadCollectTask extends AsyncTask<String, Void, ArrayList<ProductItem>> {
    final RadioCollectProducts fragment;
    @Override
    final protected ArrayList<ProductItem> doInBackground(String... params) {
        UserCollectDao cache = fragment.getProductCache();
        if (cache != null) {
            // Only params[0] is read, so execute needs at least one argument.
            return cache.getProducts(params[0]);
        } else {
            return null;
        }
    }

    @Override
    final protected void onPostExecute(ArrayList<ProductItem> list) {
        super.onPostExecute(list);
        if (list != null && list.size() > 0) {
            fragment.setItems(list);
            CollectProductAdapter callback = fragment.getAdapter();
            if (callback == null) {
            	callback = new CollectProductAdapter(fragment);
                fragment.setAdapter(callback);
                fragment.getListView().setAdapter(fragment.getAdapter());
            } else {
            	callback.notifyDataSetChanged();
            }
            fragment.getLoadWait().hide();
        } else {
            fragment.getLoadWait().setHintByImg(R.drawable.collect_hint);
        }
    }

    public LoadCollectTask(RadioCollectProducts fragment) {
        this.fragment = fragment;
    }
}
