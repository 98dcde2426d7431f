/*
 * Lists recommended products of the type passed as the "product_type" extra, loading them page by
 * page through CommendLoadTask into productList behind a CommendListAdapter. The task drives the
 * paging state through the static setters: the page index, the last-page flag and the loading
 * flag, which loadNextPage sets and finishLoading clears. A fling past four fifths of the loaded
 * list fetches the next page unless a load is running or the last page was reached. An
 * ImageLoader, with this activity as callback, and a UserCollectDao are released in onDestroy.
 */
package com.norbebex.aigou.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.waterfall.FlowView;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.CommendListAdapter;
import unnamed.CommendLoadTask;
import unnamed.HttpHelper;
import unnamed.ImageItem;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoader;
import unnamed.ProductItem;
import unnamed.ProductTypeSource;
import unnamed.UserCollectDao;

/*推荐宝贝列表界面*/
public class ProductCommendListActivity extends BaseActivity implements
		AbsListView.OnScrollListener, ImageLoadCallback {
	private ImageLoader loader;
	private UserCollectDao collectStore;
	private ListView listView;
	private CommendListAdapter adapter;
	public ArrayList productList;
	/**
	 * Starts at 1 and is moved only through setPageIndex.
	 */
	private int pageNumber = 1;// 当前请求到数据的页面
	private ProductTypeSource productType;
	/**
	 * Screen width minus twice the list margin and twice the padding, in pixels; getItemHeight
	 * returns this value.
	 */
	private float listWidth;
	private boolean noMoreData = false;
	/**
	 * Set by loadNextPage and cleared only by finishLoading, so paging stays blocked until the
	 * running task calls it.
	 */
	private boolean loading = false;

	public static ProductTypeSource getTypeSource(
			ProductCommendListActivity activity) {
		return activity.productType;
	}

	public static CommendListAdapter getAdapter(
			ProductCommendListActivity activity) {
		return activity.adapter;
	}

	public static void setPageIndex(ProductCommendListActivity activity,
			int pageNumber) {
		activity.pageNumber = pageNumber;
	}

	public static int getPageIndex(ProductCommendListActivity activity) {
		return activity.pageNumber;
	}

	public static void markLastPage(ProductCommendListActivity activity) {
		activity.noMoreData = true;
	}

	public static void finishLoading(ProductCommendListActivity activity) {
		activity.loading = false;
	}

	public static ImageLoader getImageLoader(ProductCommendListActivity activity) {
		return activity.loader;
	}

	public static UserCollectDao getCollectStore(
			ProductCommendListActivity activity) {
		return activity.collectStore;
	}

	public static float getItemHeight(ProductCommendListActivity activity) {
		return activity.listWidth;
	}

	/*************** Activity的创建，以及列表的配置 ******************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 父类的配置
		initWindowFeatures(false, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commendlist_layout);
		// 从上个页面传递过来的商品类型
		productType = (ProductTypeSource) getIntent().getSerializableExtra(
				"product_type");
		setPageTitle(productType.getMainTypeName());
		// Example: a 720 px screen with a 10 px margin and 5 px padding gives 720 - 20 - 10 = 690.
		listWidth = Float.valueOf(AppConfig.screenWidth)
				- dimenToPixel(R.dimen.commend_list_marg)
				* 2
				- dimenToPixel(R.dimen.commend_list_padd)
				* 2;
		loadWaitView.setVisibility(View.VISIBLE);// 加载等待窗口的显示
		// 对象的初始化,为加载图片和网络请求配置
		loader = new ImageLoader(this).start();
		loader.callback = this;
		// 初始化懒加载器
		collectStore = new UserCollectDao(this);
		// 获取当前所创建的页面,适配器,设置滚动的监听
		if (productType == null || !HttpHelper.isNetworkAvailable()) {
			loadWaitView.setHintByImg(R.drawable.network_err);
		} else {
			listView = (ListView) findViewById(R.id.commendlist);
			productList = new ArrayList();
			adapter = new CommendListAdapter(this);
			listView.setAdapter(adapter);
			listView.setOnScrollListener(this);
		}
		// The network is checked again: a load starts whenever it is available, and otherwise the
		// error image is set.
		if (HttpHelper.isNetworkAvailable()) {
			loadNextPage();
		} else {
			loadWaitView.setHintByImg(R.drawable.network_err);
		}
	}

	/** 获取资源id的像素 */
	private int dimenToPixel(int dimen) {
		// getDimensionPixelOffset converts the dimension to pixels and truncates it to an int.
		return getResources().getDimensionPixelOffset(dimen);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 开始timer的加载类型切换
		loadWaitView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 结束timer的加载类型切换
		loadWaitView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loader != null) {
			loader.release();
			loader = null;
		}
		if (collectStore != null) {
			collectStore.close();
			collectStore = null;
		}
	}

	private void loadNextPage() {
		loading = true;
		new CommendLoadTask(this).execute();
	}

	/*************** 异步加载的图片的回调 ***********************/
	@Override
	public final void onImageLoaded(Bitmap bitmap, ImageItem imageItem) {
		// Every item this loader reports is cast to ProductItem.
		ProductItem item = (ProductItem) imageItem;
		FlowView imageView = (FlowView) item.getImageView();
		if (imageView != null) {
			// The view link is cleared once an image arrives, so a later callback for the same
			// item finds null and does nothing.
			item.setImageView(null);
			imageView.hideLoading();
			ProductItem tagItem = (ProductItem) imageView.getTag();
			// The bitmap is set only when the view's tag holds a product with the same id; a view
			// whose tag now holds another product keeps its content.
			if (item != null && tagItem != null && item.id.equals(tagItem.id)) {
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/*************** 列表滚动的监听 *******************/
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 快速滑动时，接近列表末尾则加载下一页
		if (!noMoreData && !loading) {
			// Only flings trigger paging; slow drags and idle states never load.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				// Example: with 20 products loaded, the threshold is 16, so a fling with first
				// visible position 17 or more loads the next page.
				if (listView.getFirstVisiblePosition() > productList.size()
						* 4.0f / 5.0f) {
					loadNextPage();
				}
			}
		}
	}

	/**
	 * Left empty; only scroll-state changes drive paging.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
