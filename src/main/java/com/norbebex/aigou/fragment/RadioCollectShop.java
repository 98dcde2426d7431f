/*
 * Lists the logged-in user's collected shops in a vertical list that combines entries from
 * FavoriteSync.collectList with pages loaded by CollectListTask, and opens WebShopActivity when a
 * row is tapped. initView rebuilds the view on each call and shows only a login hint when there is
 * no stored user. Otherwise it reuses earlier items and adapter, and loads the first page if none
 * are held. Loaded images are routed by type: shop pictures are placed as they are, while level
 * icons are also resized to a fixed height. Scrolling past three quarters of the loaded items asks
 * for the next page unless a load is pending or the data is exhausted, and removeCollected drops
 * items listed in FavoriteSync.deleteList.
 */
package com.norbebex.aigou.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.WebShopActivity;
import com.norbebex.aigou.view.LoadWaitView;
import com.norbebex.aigou.view.waterfall.FlowView;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.CollectAdapter;
import unnamed.CollectLevelImage;
import unnamed.CollectListTask;
import unnamed.FavoriteSync;
import unnamed.ImageItem;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoader;
import unnamed.LoginHelper;
import unnamed.UserAccount;
import unnamed.UserInfoItem;

public class RadioCollectShop extends BaseCollectView implements View.OnClickListener, AbsListView.OnScrollListener,
		ImageLoadCallback
{
	private ArrayList<UserInfoItem> items;
	private CollectAdapter adapter;

	private ImageLoader imageLoader;
	private LoadWaitView loadWait;
	private ListView listView;
	private int page;
	private UserAccount userInfo;
	private boolean exhausted;
	private boolean loading;
	/**
	 * Fixed level-icon height in pixels, e.g. a density of 2.0 gives 40.
	 */
	private float iconHeight;

	public RadioCollectShop(Context context)
	{
		super(context);
		iconHeight = 20 * AppConfig.density;
	}

	public RadioCollectShop(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		iconHeight = 20 * AppConfig.density;
	}

	public RadioCollectShop(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		iconHeight = 20 * AppConfig.density;
	}

	@Override
	public final void initView()
	{
		// Views from an earlier call are dropped so that repeated calls do not stack lists and
		// wait views.
		removeAllViews();

		// The account is kept whole and exposed through getUserInfo; without a username only the
		// login hint shows, and the list, loader and page stay unset.
		userInfo = LoginHelper.loadUser();
		if (userInfo == null || TextUtils.isEmpty(userInfo.username))
		{
			loadWait = new LoadWaitView(getContext());
			addView(loadWait, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			loadWait.setHintText("亲，请先登陆!");
			return;
		}

		page = 1;

		listView = new ListView(getContext());
		listView.setCacheColorHint(getResources().getColor(R.color.default_alltran));
		// Both the divider and its height are cleared, so rows sit flush against each other.
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setOnScrollListener(this);
		addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		loadWait = new LoadWaitView(getContext());
		addView(loadWait, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// items and adapter are created together only on the first logged-in call; later calls
		// reuse both and keep the pages already loaded.
		if (items == null)
		{
			items = new ArrayList<UserInfoItem>();
			adapter = new CollectAdapter(this);
		}
		listView.setAdapter(adapter);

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

	private void loadMore()
	{
		// The flag is raised before the task starts, so scroll events that arrive in the meantime
		// are ignored.
		loading = true;
		new CollectListTask(this).execute();
	}

	// Synced collect entries come first, followed by the loaded items
	public static UserInfoItem getItemAt(RadioCollectShop p,int position)
	{
		// E.g. with 3 synced entries, position 2 reads collectList and position 5 reads
		// items.get(2); a position past the end of items throws IndexOutOfBoundsException.
		if (position < FavoriteSync.collectList.size())
		{
			return (UserInfoItem) FavoriteSync.collectList.get(position);
		}
		else
		{
			return p.items.get(position - FavoriteSync.collectList.size());
		}
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, ImageItem image)
	{
		// Either image type carries the view it was requested for, and it is detached from that
		// view before the tag check.
		FlowView imageView = (FlowView) image.getImageView();
		if (imageView != null)
		{
			image.setImageView(null);
			boolean matches = false;
			// Any other image type leaves matches false, so nothing is drawn for it.
			if (image instanceof UserInfoItem)
			{
				matches = ((UserInfoItem) image).id.equals(imageView.getTag());
			}
			else if (image instanceof CollectLevelImage)
			{
				matches = ((CollectLevelImage) image).itemId.equals(imageView.getTag());
				// Resizing happens only for a match with a real bitmap, since the width is
				// computed by dividing by its height.
				if (matches && bitmap != null)
				{
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
					// Width scales to keep the bitmap's aspect ratio at the fixed height, e.g. a
					// 30×60 bitmap with iconHeight 40 gives width 80.
					lp.width = (int) (iconHeight / bitmap.getHeight() * bitmap.getWidth());
					lp.height = (int) iconHeight;
				}
			}

			if (image != null && imageView != null && matches)
			{
				imageView.recycleBitmap();
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Matches are collected first and removed in a second pass, because removing inside the index
	 * loop would shift later items and skip one. With an empty deleteList nothing changes; remove
	 * drops the first element equal to each match.
	 */
	public static void removeCollected(ArrayList<UserInfoItem> items)
	{
		int size = FavoriteSync.deleteList.size();
		ArrayList<UserInfoItem> removeList = new ArrayList<UserInfoItem>();
		if (size > 0)
		{
			for (int i = 0; i < items.size(); i++)
			{
				UserInfoItem item = items.get(i);
				if (FavoriteSync.containsId(FavoriteSync.deleteList, item))
				{
					removeList.add(item);
				}
			}
		}

		for (UserInfoItem item : removeList)
		{
			items.remove(item);
		}

		removeList.clear();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// The threshold is three quarters of the loaded count by integer division, e.g. 20 items
		// give 15 and 10 give 7; the first visible position also counts the synced entries shown
		// before the items, while the threshold uses items alone.
		if (!exhausted && !loading && listView.getFirstVisiblePosition() > (3 * items.size()/4))
		{
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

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

	public static ArrayList<UserInfoItem> getItems(RadioCollectShop p) {
		return p.items;
	}

	public static CollectAdapter getAdapter(RadioCollectShop p) {
		return p.adapter;
	}


	public static ImageLoader getImageLoader(RadioCollectShop p) {
		return p.imageLoader;
	}


	public static LoadWaitView getLoadWait(RadioCollectShop p) {
		return p.loadWait;
	}

	public static int getPage(RadioCollectShop p) {
		return p.page;
	}

	public static void setPage(RadioCollectShop p, int page) {
		p.page = page;
	}


	public static UserAccount getUserInfo(RadioCollectShop p) {
		return p.userInfo;
	}

	/**
	 * exhausted is never reset here, so once it is marked no further page is requested.
	 */
	public static void markExhausted(RadioCollectShop p) {
		p.exhausted = true;
	}

	public static void clearLoading(RadioCollectShop p) {
		p.loading = false;
	}
}
