/*
 * Base for paged waterfall lists: subclasses supply loadPage and bindItem, and the base wires
 * pull-to-refresh and bottom detection to them. A load starts from reload or onBottom. When a page
 * arrives, the subclass calls refreshItems, then addItem for each product. addItem places the cell
 * and queues its image, and onImageLoaded fills the image in later. nextPage, loading, loadStatus
 * and topCount carry the state between these calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.LoadWaitView;
import com.norbebex.aigou.view.waterfall.FlowView;
import com.norbebex.aigou.view.waterfall.TryPullToRefreshScrollView;
import com.norbebex.aigou.view.waterfall.TryRefreshableView;

/**
 * 瀑布流页面：一页页加载商品，滑到底部加载下一页，下拉刷新。
 * 子类在调用super.onCreateView之前把waterfall_main布局放进waterfallView。
 */
public abstract class WaterfallFragment extends BaseFragment implements RefreshListener, BottomListener, ImageLoadCallback {

	/**
	 * 加载一页，refreshType为1时是下拉刷新
	 * @return 下一次要加载的页码
	 */
	protected abstract int loadPage(int page, int pageSize, int refreshType);

	/**
	 * 把商品的内容填到单元格上
	 */
	public abstract void bindItem(View itemView, ImageItem imgItem);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// All views are looked up inside waterfallView.
		refreshView = (TryRefreshableView) waterfallView.findViewById(R.id.waterfall_refresh);
		refreshView.scrollView = (TryPullToRefreshScrollView) waterfallView.findViewById(R.id.waterfall_scroll);
		refreshView.setRefreshListener(this);
		refreshView.setOnBottomListener(this);
		columns = (LinearLayout) waterfallView.findViewById(R.id.waterfall_columns);
		loadMoreView = (LoadWaitView) waterfallView.findViewById(R.id.waterfall_loadmore);
		// The loader started here is released in onDestroy.
		imageLoader = new ImageLoader(getActivity()).start();
		imageLoader.callback = this;
		return waterfallView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load waits until the activity exists.
		reload();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		imageLoader.release();
	}

	/**
	 * 清空各列，从第一页重新加载
	 */
	public void reload() {
		for (int i = 0; i < columns.getChildCount(); i++) {
			((ViewGroup) columns.getChildAt(i)).removeAllViews();
		}
		// Marks nothing loaded, so onBottom ignores the bottom until refreshItems runs.
		loadStatus[0] = -1;
		loading = true;
		// Starts from page 0; loadPage returns the page to ask for next.
		nextPage = loadPage(0, pageSize, 0);
	}

	@Override
	public void onRefresh() {
		// A refresh changes neither nextPage nor loading.
		loadPage(0, pageSize, 1);
	}

	@Override
	public void onBottom() {
		// Skipped while a load is running or before any page has arrived, which prevents
		// overlapping requests.
		if (!loading && loadStatus[0] != -1) {
			loading = true;
			loadMoreView.showLoading();
			nextPage = loadPage(nextPage, pageSize, 0);
		}
	}

	/**
	 * 一页数据到达，添加之前调用：结束下拉刷新和加载下一页的状态
	 */
	public void refreshItems() {
		refreshView.reset();
		loadMoreView.hide();
		loading = false;
		// Restarts the top-insert count, so the next refreshed items go to the very top again.
		topCount = 0;
		loadStatus[0] = 1;
	}

	/**
	 * 添加一个商品：下拉刷新得到的放在最上面，其余的放在最短的一列
	 */
	public void addItem(ImageItem item) {
		View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.waterfall_item, null);
		item.setImageView((ImageView) itemView.findViewById(R.id.waterfall_image));
		bindItem(itemView, item);
		// Refreshed items fill the top row by row. With 2 columns, counts 0, 1 and 2 go to column
		// 0 slot 0, column 1 slot 0, then column 0 slot 1.
		if (item.getRefreshType() == 1) {
			((ViewGroup) columns.getChildAt(topCount % columns.getChildCount())).addView(itemView, topCount++ / columns.getChildCount());
		} else {
			// Picks the column with the fewest cells; ties go to the lowest index.
			ViewGroup column = (ViewGroup) columns.getChildAt(0);
			for (int i = 1; i < columns.getChildCount(); i++) {
				if (((ViewGroup) columns.getChildAt(i)).getChildCount() < column.getChildCount()) {
					column = (ViewGroup) columns.getChildAt(i);
				}
			}
			column.addView(itemView);
		}
		imageLoader.load(item);
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, ImageItem item) {
		// A null bitmap, or an item with no image view, is ignored.
		if (bitmap != null && item.getImageView() != null) {
			item.getImageView().setImageBitmap(bitmap);
			((FlowView) item.getImageView()).hideLoading();
		}
	}

	/** 瀑布流的布局，由子类在super.onCreateView之前填入 */
	protected ViewGroup waterfallView;

	/** 放各列的容器 */
	protected LinearLayout columns;

	/** 底部的“正在加载”，加载下一页时显示 */
	protected LoadWaitView loadMoreView;

	/**
	 * Passed to every loadPage call.
	 */
	protected int pageSize = 20;

	/** [0]为-1表示还没有一页加载成功 */
	protected int[] loadStatus = { -1 };

	private TryRefreshableView refreshView;

	private ImageLoader imageLoader;

	/**
	 * Updated only by reload and onBottom from loadPage's return value.
	 */
	private int nextPage;

	/**
	 * True from the start of a load until refreshItems.
	 */
	private boolean loading;

	/** 本次下拉刷新已放到顶部的个数 */
	private int topCount;
}
