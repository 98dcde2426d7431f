/*
 * Removes every item gathered by RemoveProductListener from the product cache under the key
 * "alluser", with one removeCollect call per item, and then calls fragment.release.
 */
package unnamed;

import com.norbebex.aigou.fragment.RadioCollectProducts;

import java.util.ArrayList;
import java.util.Iterator;

public final class SaveCollectRunnable implements Runnable {
    final RadioCollectProducts fragment;

    public SaveCollectRunnable(RadioCollectProducts fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ArrayList<ProductItem> tmpList = fragment.getCollectedItems();
        ProductItem item;
        // The removal sits in the for-update clause, so it runs after each next() on the item just
        // read.
        for (Iterator<ProductItem> it = tmpList.iterator(); it.hasNext(); fragment.getProductCache().removeCollect("alluser", item)) {
            item = it.next();
        }

        fragment.release();
    }
}
