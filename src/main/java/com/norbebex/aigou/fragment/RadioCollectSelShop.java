/*
 * Shows the logged-in user's shops in a three-column grid, fetched page by page with ShopListTask
 * and opened in WebShopActivity when tapped. initView rebuilds the whole view on each call. With
 * no stored user it shows only a login hint and stops; otherwise it adds the grid and a wait view,
 * reuses any items and adapter kept from earlier calls, and loads the first page if the list is
 * empty. Scrolling past a third of the loaded items asks for the next page unless a load is
 * running or the data is marked exhausted. Paging state is exposed through static accessors that
 * take the view.
 */
package com.norbebex.aigou.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.WebShopActivity;
import com.norbebex.aigou.view.LoadWaitView;
import com.norbebex.aigou.view.waterfall.FlowView;

import java.util.ArrayList;

import unnamed.ImageItem;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoader;
import unnamed.LoginHelper;
import unnamed.ShopGridAdapter;
import unnamed.ShopListTask;
import unnamed.UserAccount;
import unnamed.UserInfoItem;

public class RadioCollectSelShop extends BaseCollectView implements View.OnClickListener, AbsListView.OnScrollListener,
		ImageLoadCallback
{
	private ArrayList<UserInfoItem> items;

	private GridView gridView;
	private ShopGridAdapter adapter;
	private LoadWaitView loadWait;
	private ImageLoader imageLoader;
	/**
	 * Set only through markExhausted and never reset here, so once it is set no further page is
	 * requested.
	 */
	private boolean exhausted;
	private int page;
	/**
	 * Raised by loadMore and cleared only through clearLoading; while it is set, scroll events
	 * cannot start a second load.
	 */
	private boolean loading;
	private String username;

	public RadioCollectSelShop(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public RadioCollectSelShop(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RadioCollectSelShop(Context context)
	{
		super(context);
	}

	@Override
	public final void initView()
	{
		// Views from an earlier call are dropped so that repeated calls do not stack grids and
		// wait views.
		removeAllViews();

		UserAccount info = LoginHelper.loadUser();
		// Without a username only the login hint is shown; gridView and imageLoader stay unset,
		// which the null check in destroy allows for.
		if (info == null || TextUtils.isEmpty(info.username))
		{
			loadWait = new LoadWaitView(getContext());
			addView(loadWait, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			loadWait.setHintText("亲，请先登陆!");
			return;
		}

		page = 1;
		username = info.username;

		gridView = new GridView(getContext());
		gridView.setNumColumns(3);
		gridView.setVerticalSpacing(5);
		gridView.setHorizontalSpacing(5);
		gridView.setGravity(Gravity.CENTER);
		gridView.setOnScrollListener(this);
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		addView(gridView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		loadWait = new LoadWaitView(getContext());
		addView(loadWait, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// items and adapter are created together only on the first logged-in call; later calls
		// reuse both and keep the pages already loaded.
		if (items == null)
		{
			items = new ArrayList<UserInfoItem>();
			adapter = new ShopGridAdapter(this);
		}
		gridView.setAdapter(adapter);

		imageLoader = new ImageLoader(getContext()).start();
		imageLoader.callback = this;

		if (items.size() == 0)
		{
			loadMore();
		}
	}

	@Override
	public final void initData()
	{

	}

	@Override
	public final void onShow()
	{
		loadWait.resume();
	}

	@Override
	public final void onHide()
	{
		loadWait.pause();
	}

	@Override
	public final void refresh()
	{

	}

	@Override
	public final void destroy()
	{
		if (imageLoader != null)
		{
			imageLoader.release();
			imageLoader = null;
		}
	}

	/**
	 * Picks the collected or not-collected item background.
	 */
	public static void setCollectedBackground(View bg, boolean collected)
	{
		if (collected)
		{
			bg.setBackgroundResource(R.drawable.selshopshowitem_col);
		}
		else
		{
			bg.setBackgroundResource(R.drawable.selshopshowitem_notcol);
		}
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, ImageItem image)
	{
		UserInfoItem item = (UserInfoItem) image;
		// The item carries the view its image was requested for, and it is detached from that view
		// before the tag check.
		FlowView imageView = (FlowView) item.getImageView();
		if (imageView != null)
		{
			item.setImageView(null);
			// The view's tag must still equal the item id, since the view may since show another
			// shop.
			if (item != null && imageView != null && item.id.equals(imageView.getTag()))
			{
				imageView.recycleBitmap();
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// The tapped view's tag must hold a UserInfoItem; it is passed to WebShopActivity as the
		// "shop" extra.
		UserInfoItem shop = (UserInfoItem) v.getTag();
		Intent intent = new Intent(getContext(), WebShopActivity.class);
		intent.putExtra("shop", shop);
		getContext().startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// The threshold is a third of the loaded count by integer division, e.g. 30 items give 10,
		// so loading starts once the first visible position passes 10.
		if (!exhausted && !loading && gridView.getFirstVisiblePosition() > (items.size() / 3))
		{
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}

	/**
	 * The flag is raised before the task starts, so scroll events that arrive in the meantime are
	 * ignored.
	 */
	private void loadMore()
	{
		loading = true;
		new ShopListTask(RadioCollectSelShop.this).execute();
	}

	public static ArrayList<UserInfoItem> getItems(RadioCollectSelShop p) {
		return p.items;
	}

	public static ShopGridAdapter getAdapter(RadioCollectSelShop p) {
		return p.adapter;
	}

	public static ImageLoader getImageLoader(RadioCollectSelShop p) {
		return p.imageLoader;
	}
	
	public static LoadWaitView getLoadWait(RadioCollectSelShop p) {
		return p.loadWait;
	}

	/**
	 * page starts at 1 in initView and changes only through this setter.
	 */
	public static void setPage(RadioCollectSelShop p,int page) {
		p.page = page;
	}

	public static int getPage(RadioCollectSelShop p) {
		return p.page;
	}

	public static String getUsername(RadioCollectSelShop p) {
		return p.username;
	}


	public static void markExhausted(RadioCollectSelShop p) {
		p.exhausted = true;
	}

	public static void clearLoading(RadioCollectSelShop p) {
		p.loading = false;
	}

}
