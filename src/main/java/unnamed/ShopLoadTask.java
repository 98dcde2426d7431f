/*
 * Builds shop records from the asset store's id list in the background and fills them in two paged
 * passes. It then sends them to the screen's handler and releases the store.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import com.norbebex.aigou.activitys.ShopListActivity;

public final class ShopLoadTask extends AsyncTask {
	public ShopLoadTask(ShopListActivity act) {
		this.activity = act;
	}

	protected Object doInBackground(Object... params) {
		ShopConverter assetStore = ShopListActivity.getAssetStore(activity);

		ShopInfo shops[] = new ShopInfo[assetStore.assetList.length];
		for (int i = 0; i < shops.length; i++) {
			shops[i] = new ShopInfo();
			shops[i].id = assetStore.assetList[i];
		}

		ShopInfo iter[][] = ShopConverter.splitIntoPages(shops);
		for (int i = 0; i < iter.length; i++) {
			ShopInfo page[] = iter[i];
			// The pages hold the same ShopInfo objects as shops, and shops is what gets sent, so
			// only changes made to those objects reach the list.
			iter[i] = assetStore.fillShopInfoByTql(page);
		}

		iter = ShopConverter.splitIntoPages(shops);
		for (int i = 0; i < iter.length; i++) {
			ShopInfo page[] = iter[i];
			iter[i] = assetStore.fillShopCredit(page);
		}

		// Shops without a fetched product count get a random placeholder
		for (ShopInfo shop : shops) {
			if (TextUtils.isEmpty(shop.productCount)) {
				// This adds two values below 100 and one below 10, so the placeholder ranges from
				// 0 to 209.
				int num = (int) (Math.random() * 100 + Math.random() * 100 + Math.random() * 10);
				shop.productCount = String.valueOf(num);
			}
		}

		if (activity != null) {
			Message msg = new Message();
			msg.obj = shops;
			ShopListActivity.getHandler(activity).sendMessage(msg);

			assetStore = ShopListActivity.getAssetStore(activity);
			assetStore.release();
			ShopListActivity.clearAssetStore(activity);
		}

		return null;
	}

	final ShopListActivity activity;
}
