/*
 * Waterfall fragment that pages through a product source filtered by a selected type index and
 * reacts to type and category choices from the side menu fragment. loadPage starts a
 * ProductLoadTask unless the last page was reached, in which case it shows an end toast once.
 * reload clears the paging state before the superclass reloads. ProductLoadTask writes
 * firstProduct and lastPageReached back, and bindItem passes items to the click listener through
 * view tags.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.BaseSlidingActivity;
import com.norbebex.aigou.view.LoadWaitView;

public final class ProductWaterfallFragment extends WaterfallFragment implements OnToggleListener, OnActionListener {

	/** Used when the framework restores the fragment; the screen then puts a new one in its place. */
	public ProductWaterfallFragment() {
		// Allows the end-of-list toast to show once.
		this.endToastPending = true;
	}

	public ProductWaterfallFragment(ProductTypeSource productSource) {
		this.endToastPending = true;
		this.lastPageReached = false;
		this.productSource = productSource;
	}

	/**
	 * Only changes the type index used for page URLs; it does not reload.
	 */
	public final void setPage(int page) {
		this.page = page;
	}

	@Override
	public final void onToggle(int type, boolean handled) {
		// Reloads only when the type actually changes, and only once columns exist.
		if (this.page != type) {
			this.page = type;
			if (columns != null) {
				loadWaitView.showLoading();
				reload(); // 重載數據
			}
		}
		// When handled is true, the sliding activity also switches to its content.
		if (handled) {
			((BaseSlidingActivity) getActivity()).showContent();
		}
	}

	@Override
	public final void onAction(FirstTypeCategory firstCategory, int index) {
		boolean reload_main = false;
		// A category with another main type name replaces the source and forces a reload, even if
		// the index is the same.
		if (!firstCategory.getMainTypeName().equals(productSource.getMainTypeName())) {
			((BaseSlidingActivity) getActivity()).setMainTitle(firstCategory.getMainTypeName());
			productSource = firstCategory;
			reload_main = true;
		}
		if (reload_main || this.page != index) {
			this.page = index;
			if (columns != null) {
				loadWaitView.showLoading();
				reload(); // 重載數據
			}
		}
		((BaseSlidingActivity) getActivity()).showContent();
	}

	@Override
	protected final int loadPage(int page, int pageSize, int refreshType) {
		// Refreshes (type 1) always load, even after the last page was reached.
		if (!lastPageReached || refreshType == 1) {
			final String item_uri = productSource.getProductUrl(productSource.getCurrTypeValue(this.page), page, pageSize);
			ProductLoadTask task = new ProductLoadTask(this, refreshType);
			task.execute(new String[] { item_uri });
		}
		else if (endToastPending) {
			loadMoreView.hide();
			if (getActivity() != null) {
				Toast.makeText(getActivity(), "亲，已经是最后一页了", Toast.LENGTH_SHORT).show();
			}
			endToastPending = false;
		}
		// Returns the next page number even when no load was started.
		page += 1;
		return page;
	}

	@Override
	public final void reload() {
		// 换了类别或排序，上一个列表的最后一页标记不再有效
		lastPageReached = false;
		endToastPending = true;
		// Clearing firstProduct makes the first item of the next load the new reference for
		// trimming refreshes.
		firstProduct = null;
		super.reload();
	}

	@Override
	public final void bindItem(View itemView, ImageItem imgItem) {
		TextView price;
		price = (TextView) itemView.findViewById(R.id.product_price);
		ProductItem prod = (ProductItem) imgItem;
		String priceStr = null;
		try {
			float cprice = Float.valueOf(prod.coupon_price).floatValue();
			// Same price rule as the grid: the coupon price is shown unless it parses to zero, and
			// a missing or unparsable coupon price falls back to the price.
			if (cprice == 0) {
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
		itemView.setTag(imgItem);
		// The tag lets ProductClickListener find the product.
		itemView.setOnClickListener(productClickListener);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		waterfallView = (ViewGroup) inflateView(R.layout.waterfall_main, inflater, container);
		super.onCreateView(inflater, container, savedInstanceState);
		productClickListener = new ProductClickListener(this);
		return waterfallView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		if (productSource == null) {
			// a restored fragment shows the screen's goods until it is replaced
			productSource = (ProductTypeSource) getActivity().getIntent().getSerializableExtra("product_type");
		}
		super.onActivityCreated(savedInstanceState);
		((BaseSlidingActivity) getActivity()).setTitleBar(0, true, productSource.getMainTypeName());
		loadWaitView = (LoadWaitView) waterfallView.findViewById(R.id.waterfall_firstload);
		// 查找左侧菜单并设置监听
		Fragment leftFragment = getFragmentManager().findFragmentById(0x123321);
		if (leftFragment instanceof ShopTypeListFragment) {
			((ShopTypeListFragment) leftFragment).setListener(this);
		}
		else {
			if (leftFragment instanceof DoubleTypeListFragment) {
				((DoubleTypeListFragment) leftFragment).setListener(this);
			}
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// loadWaitView is assigned in onActivityCreated, which must run before this.
		loadWaitView.pause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		loadWaitView.resume();
	}

	ProductTypeSource		productSource;

	ProductItem				firstProduct;

	LoadWaitView			loadWaitView;

	private int				page;

	/**
	 * Set by ProductLoadTask when a short page arrives, and cleared by reload.
	 */
	boolean					lastPageReached;

	private boolean			endToastPending;

	private ProductClickListener productClickListener;
}
