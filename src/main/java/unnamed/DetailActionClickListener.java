/*
 * Click handler that opens the share dialog of the detail screen it was built with; it keeps no
 * state of its own.
 */
package unnamed;

import android.view.View;

import com.norbebex.aigou.activitys.ProductDetailActivity;

public final class DetailActionClickListener implements View.OnClickListener {
	public DetailActionClickListener(ProductDetailActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		ProductDetailActivity.showShareDialog(activity);
	}

	final ProductDetailActivity activity;
}
