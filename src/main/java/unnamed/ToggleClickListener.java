/*
 * Flips the detail screen's collected flag, then refreshes the collect display with the new value,
 * so the two calls must stay in this order.
 */
package unnamed;

import android.view.View;

import com.norbebex.aigou.activitys.ProductDetailActivity;

public final class ToggleClickListener implements View.OnClickListener {
	public ToggleClickListener(ProductDetailActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		ProductDetailActivity.setCollected(activity, !ProductDetailActivity.isCollected(activity));
		ProductDetailActivity.refreshCollect(activity, ProductDetailActivity.isCollected(activity));
	}

	final ProductDetailActivity activity;
}
