/*
 * Hosts a RadioCollectSelShop view as the whole content and forwards each lifecycle step (start,
 * resume, pause, stop, destroy) to it. FavoriteSync is initialised in onCreate and told to sync in
 * onDestroy, before the view is destroyed.
 */
package com.norbebex.aigou.activitys;

import android.os.Bundle;

import com.norbebex.aigou.fragment.RadioCollectSelShop;

import unnamed.FavoriteSync;

/**
 * 精选店铺
 * 
 */
public class SelShopActivity extends BaseActivity {

	private RadioCollectSelShop selShopView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindowFeatures(false, true);
		super.onCreate(savedInstanceState);
		setPageTitle("精选店铺");

		selShopView = new RadioCollectSelShop(this);
		setContentView(selShopView);

		FavoriteSync.init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		selShopView.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		selShopView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		selShopView.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		selShopView.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FavoriteSync.syncNow();
		selShopView.destroy();
	}

}
