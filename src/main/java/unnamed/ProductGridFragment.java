/*
 * Waterfall fragment that shows a product source as a grid of priced items. loadPage starts a
 * background page load, bindItem fills each item view and attaches the click listener, and the
 * wait view pauses and resumes with the fragment. waterfallView is set before the superclass's
 * onCreateView runs, and the wait view is only found in onActivityCreated.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.LoadWaitView;

public final class ProductGridFragment extends WaterfallFragment {

	@Override
	protected final int loadPage(int page, int pageSize, int refreshType) {
		// No type value is passed to the source here.
		final String item_uri = productSource.getProductUrl(null, page, pageSize);
		PageLoadTask task = new PageLoadTask(this, refreshType);
		task.execute(item_uri);
		// Returns the next page number, so loading page 3 returns 4.
		page += 1;
		return page;
	}

	@Override
	public final void bindItem(View itemView, ImageItem imgItem) {
		TextView price;
		price = (TextView) itemView.findViewById(R.id.product_price);
		ProductItem prod = (ProductItem) imgItem;
		String priceStr = null;
		try {
			// The coupon price is shown unless it parses to zero; a missing or malformed coupon
			// price throws, and the regular price is shown instead. For example, a coupon of "0"
			// shows the price, and "19.9" shows ￥19.9.
			float cprice = Float.valueOf(prod.coupon_price).floatValue();
			if (cprice == 0.0f) {
				priceStr = "￥" + prod.price;
			}
			else {
				priceStr = "￥" + prod.coupon_price;
			}
		}
		catch (Exception e) {
			priceStr = "￥" + prod.price;
		}
		price.setText(priceStr);
		// The tag carries the item to the click listener.
		itemView.setTag(imgItem);
		itemView.setOnClickListener(clickListener);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		waterfallView = (ViewGroup) inflateView(R.layout.waterfall_main, inflater, container);
		super.onCreateView(inflater, container, savedInstanceState);
		clickListener = new GridProductClickListener(this);
		return waterfallView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assigned only here, so onResume and onPause rely on onActivityCreated having run first.
		loadWaitView = (LoadWaitView) waterfallView.findViewById(R.id.waterfall_firstload);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onResume() {
		super.onResume();
		loadWaitView.resume();
	}

	@Override
	public final void onPause() {
		super.onPause();
		loadWaitView.pause();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	public ProductGridFragment(ProductTypeSource productSource) {
		this.productSource = productSource;
	}

	ProductTypeSource	productSource;

	ProductItem			firstProduct;

	LoadWaitView		loadWaitView;

	private GridProductClickListener clickListener;
}
