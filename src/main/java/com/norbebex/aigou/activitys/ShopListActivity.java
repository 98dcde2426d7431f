/*
 * Lists shops whose data ShopConverter reads from the app assets, shown through ShopListAdapter in
 * a ListView. onStart creates an image loader that reports to this activity's onImageLoaded, and
 * onStop releases it. If the adapter holds no shops yet, onStart starts ShopLoadTask, or shows the
 * network error image when offline. The static accessors give the task, handler and listeners
 * access to the adapter, the asset store and the loader; clearAssetStore drops the store
 * reference.
 */
package com.norbebex.aigou.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.waterfall.FlowView;

import unnamed.ImageItem;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoader;
import unnamed.HttpHelper;
import unnamed.PageTracker;
import unnamed.ShopConverter;
import unnamed.ShopInfo;
import unnamed.ShopItemClickListener;
import unnamed.ShopListAdapter;
import unnamed.ShopListHandler;
import unnamed.ShopLoadTask;

/**
 * 店铺列表页面
 * 
 */
public class ShopListActivity extends BaseActivity implements ImageLoadCallback {

	/** 列表数据 */
	private ListView listView;

	/** 适配器 */
	private ShopListAdapter adapter;

	/** 店铺数据访问对象 */
	private ShopConverter assetStore;

	/**
	 * The handler is created with the field initialisers, before onCreate runs.
	 */
	private Handler handler = new ShopListHandler(this);

	/** 图片加载器（店铺logo） */
	private ImageLoader imageLoader;

	public static ShopListAdapter getAdapter(ShopListActivity activity) {
		return activity.adapter;
	}

	public static ShopConverter getAssetStore(ShopListActivity activity) {
		return activity.assetStore;
	}

	public static void clearAssetStore(ShopListActivity activity) {
		activity.assetStore = null;
	}

	public static Handler getHandler(ShopListActivity activity) {
		return activity.handler;
	}

	public static ImageLoader getImageLoader(ShopListActivity activity) {
		return activity.imageLoader;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, ImageItem data) {
		// data must be a ShopInfo whose image view is a FlowView, or the casts throw.
		FlowView iv = (FlowView) data.getImageView();
		String imageId = ((ShopInfo) data).id;
		String urlTag = (String) iv.getTag();
		// The bitmap is set only while the view's tag still equals this shop's id, so a view now
		// tagged for another shop keeps its image.
		if (imageId.equals(urlTag)) {
			iv.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindowFeatures(false, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_layout);
		setPageTitle(R.string.tab_commend_shoptitle);

		listView = (ListView) findViewById(R.id.shop_listview);
		adapter = new ShopListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShopItemClickListener(this));

		// 店铺数据从assets中获取
		assetStore = new ShopConverter(getAssets());
		// 额外加载店铺信息
		assetStore.load(getApplicationContext());

		loadWaitView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();

		Context ctx = getApplicationContext();
		imageLoader = new ImageLoader(ctx).start();
		imageLoader.callback = this;

		// 如果未加载数据，则加载显示
		if (ShopListActivity.getAdapter(this).getShops() == null) {
			// When offline, no task runs; the next onStart tries again while the shops are still
			// null.
			if (HttpHelper.isNetworkAvailable()) {
				new ShopLoadTask(this).execute();
			} else {
				loadWaitView.setHintByImg(R.drawable.network_err);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
		loadWaitView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
		loadWaitView.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		imageLoader.release();
		imageLoader = null;
	}
}
