/*
 * Shows a product waterfall list for the ProductTypeSource passed under "product_type". A sliding
 * left menu is chosen by the "producttypefragment" class extra. When the source has type names,
 * the menu is a DoubleTypeListFragment or a ShopTypeListFragment; otherwise no menu is set and
 * swiping is disabled. The Back key pops one fragment back-stack entry before it falls back to the
 * default behaviour.
 */
package com.norbebex.aigou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.norbebex.aigou.R;
import com.slidingmenu.lib.SlidingMenu;

import unnamed.BaseFragment;
import unnamed.DoubleTypeListFragment;
import unnamed.FirstTypeCategory;
import unnamed.PageTracker;
import unnamed.ProductTypeSource;
import unnamed.ProductWaterfallFragment;
import unnamed.ShopTypeListFragment;

/**
 * 产品列表页面，可以通过左侧类型列表进行过滤
 * 
 * 
 * 
 */
public class ProductSlidingActivity extends BaseSlidingActivity {

	private BaseFragment listFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list);

		Intent intent = getIntent();
		ProductTypeSource productType = (ProductTypeSource) intent
				.getSerializableExtra("product_type");
		@SuppressWarnings("rawtypes")
		Class typeFragmentClass = (Class) intent
				.getSerializableExtra("producttypefragment");

		// The list fragment is created before the menu, so its page can be set to match the menu.
		ProductWaterfallFragment productFragment = new ProductWaterfallFragment(
				productType);

		// A source with no type names gets no menu at all. TOUCHMODE_NONE stops a swipe from opening
		// the empty menu.
		if (productType.getTypeNameArr() != null) {
			// This branch casts the source to FirstTypeCategory, so that type must be passed with
			// this class. The page from "producttypedoubleindex" defaults to 0 and goes to both
			// the menu and the list.
			if (DoubleTypeListFragment.class.equals(typeFragmentClass)) {
				int page = intent.getIntExtra("producttypedoubleindex", 0);
				FirstTypeCategory firstType = (FirstTypeCategory) productType;
				setMenuFragment(new DoubleTypeListFragment(
						firstType.getIndexInFirstTypeName(), page));
				productFragment.setPage(page);
			} else {
				// Any other class extra, including a missing one, gets the shop type menu.
				setMenuFragment(new ShopTypeListFragment(productType));
			}
		} else {
			// 设置左边菜单不可滑动
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
		listFragment = productFragment;
		setContentFragment(listFragment, R.id.secondary_body);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With one back-stack entry, Back pops it and the activity stays open. With none, the
		// default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() != 0) {
			getSupportFragmentManager().popBackStack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
