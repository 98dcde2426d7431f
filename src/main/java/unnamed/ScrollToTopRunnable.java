/*
 * Runnable that returns the detail screen's scroll view to position (0, 0) each time it runs.
 */
package unnamed;

import com.norbebex.aigou.activitys.ProductDetailActivity;

public final class ScrollToTopRunnable implements Runnable {
	public ScrollToTopRunnable(ProductDetailActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		ProductDetailActivity.getScrollView(activity).scrollTo(0, 0);
	}

	final ProductDetailActivity activity;
}
