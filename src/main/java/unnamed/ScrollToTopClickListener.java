/*
 * Click handler that scrolls the detail screen's scroll view back to position (0, 0) on every
 * click; it keeps no state.
 */
package unnamed;

import android.view.View;

import com.norbebex.aigou.activitys.ProductDetailActivity;

public final class ScrollToTopClickListener implements View.OnClickListener {
	public ScrollToTopClickListener(ProductDetailActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		ProductDetailActivity.getScrollView(activity).scrollTo(0, 0);
	}

	final ProductDetailActivity activity;
}
