/*
 * Click handler that opens the store page for the product shown on a detail screen, passing that
 * product to the new screen as the "product" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbebex.aigou.activitys.ProductDetailActivity;
import com.norbebex.aigou.activitys.ProductTbActivity;

public final class BuyClickListener implements View.OnClickListener {
	public BuyClickListener(ProductDetailActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ProductTbActivity.class);
		intent.putExtra("product", ProductDetailActivity.getProduct(activity));
		activity.startActivity(intent);
	}

	final ProductDetailActivity activity;
}
