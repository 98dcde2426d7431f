/*
 * Opens the product list for a tapped shop, passing it as a ShopSearchCategory of its id and name
 * under the "product_type" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbebex.aigou.activitys.ProductSlidingActivity;
import com.norbebex.aigou.activitys.ShopListActivity;

public final class ShopItemClickListener implements AdapterView.OnItemClickListener {
	public ShopItemClickListener(ShopListActivity act) {
		this.activity = act;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position indexes the adapter's current array directly, so rows must be shown in array
		// order.
		ShopInfo shop = ShopListActivity.getAdapter(activity).getShops()[position];
		ShopSearchCategory category = new ShopSearchCategory(shop.id, shop.name);
		Intent intent = new Intent(activity, ProductSlidingActivity.class);
		intent.putExtra("product_type", category);
		activity.startActivity(intent);
	}

	final ShopListActivity activity;
}
