/*
 * Shows the user's collected products in a list inflated from a layout, loads the entries with
 * LoadCollectTask and fills row pictures as the ImageLoader reports them through onImageLoaded.
 * initView must run before onShow, which needs the wait view, and initData creates the loader, the
 * DAO and the collectedItems list that destroy and release rely on. Row views are looked up by
 * item id in viewsById, which exists only between onShow and onHide, so images that arrive while
 * the view is hidden are dropped. The public getters and setters expose this state to the task and
 * listener built with this view.
 */
package com.norbebex.aigou.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.LoadWaitView;
import com.norbebex.aigou.view.waterfall.FlowView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.CollectProductAdapter;
import unnamed.DeleteClickListener;
import unnamed.ImageItem;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoader;
import unnamed.LoadCollectTask;
import unnamed.ProductItem;
import unnamed.SaveCollectRunnable;
import unnamed.UserCollectDao;

public class RadioCollectProducts extends BaseCollectView implements ImageLoadCallback
{
	/**
	 * Derived from the screen width, e.g. 720 pixels gives 72; integer division drops any
	 * remainder.
	 */
	private int pageSize = AppConfig.screenWidth / 10;
	private ArrayList<ProductItem> items;

	private LayoutInflater inflater;
	/**
	 * Maps an item id to its row view; it is created in onShow and set to null in onHide, so
	 * callers must expect null while the view is hidden.
	 */
	private HashMap<String, View> viewsById;
	private ListView listView;
	private LoadWaitView loadWait;

	private DeleteClickListener deleteListener;
	private CollectProductAdapter adapter;

	private UserCollectDao productCache;
	/**
	 * Created empty in initData; destroy checks its size to choose between a background
	 * SaveCollectRunnable and an immediate release.
	 */
	private ArrayList<ProductItem> collectedItems;
	public ImageLoader imageLoader;

	public RadioCollectProducts(Context context)
	{
		super(context);
	}

	public RadioCollectProducts(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RadioCollectProducts(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public final void initView()
	{
		inflater = LayoutInflater.from(getContext());
		// The inflated layout fills this view, and the list and wait view below are found inside
		// it, so those lookups must follow this call.
		addView(inflater.inflate(R.layout.main_collect_product, null), LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		listView = (ListView) findViewById(R.id.collect_list);
		loadWait = (LoadWaitView) findViewById(R.id.loadwait);

		deleteListener = new DeleteClickListener(this);
	}

	@Override
	public final void initData()
	{
		// The loader reports back to this view through onImageLoaded, so its callback is set as
		// soon as it is started.
		imageLoader = new ImageLoader(getContext()).start();
		imageLoader.callback = this;

		productCache = new UserCollectDao(getContext());
		collectedItems = new ArrayList<ProductItem>();
		
		// Started last in initData, once every field it can reach through this view's getters has
		// been assigned.
		new LoadCollectTask(this).execute("alluser");
	}

	@Override
	public final void onShow()
	{
		loadWait.resume();
		// A fresh map is built on each show, so rows must be registered again before their images
		// can be placed.
		viewsById = new HashMap<String, View>();
	}

	@Override
	public final void onHide()
	{
		loadWait.pause();
		viewsById.clear();
		viewsById = null;
	}

	@Override
	public final void refresh()
	{
	}

	/**
	 * release nulls collectedItems, so destroy must not be called again after a direct release.
	 */
	@Override
	public final void destroy()
	{
		// Saving and releasing happen on a background thread
		if (collectedItems.size() > 0)
		{
			// Only started when something was removed; otherwise the cache and loader are released
			// here.
			new Thread(new SaveCollectRunnable(this)).start();
		}
		else
		{
			release();
		}
	}

	/**
	 * A bitmap is placed only while the view is shown, a row is registered under the item's id,
	 * and that row's tag still carries the same id; the image must be a ProductItem.
	 */
	@Override
	public final void onImageLoaded(Bitmap bitmap, ImageItem image)
	{
		ProductItem item = (ProductItem) image;
		if (viewsById != null && viewsById.containsKey(item.id))
		{
			View view = viewsById.get(item.id);
			ProductItem shownItem = (ProductItem) view.getTag();
			// The stored row may since have been given another item, so its tag is checked again.
			if (item.id.equals(shownItem.id))
			{
				FlowView imageView = (FlowView) view.findViewById(R.id.collect_item_pic);
				// The previous bitmap goes through recycleBitmap before the new one is set.
				imageView.recycleBitmap();
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Every field it touches is null afterwards, so it must run at most once, and only after
	 * initData.
	 */
	public void release()
	{
		collectedItems.clear();
		collectedItems = null;

		productCache.close();
		productCache = null;
		imageLoader.release();
		imageLoader = null;
	}

	public int getPageSize() {
		return pageSize;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public ArrayList<ProductItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<ProductItem> items) {
		this.items = items;
	}

	public HashMap<String, View> getViewsById() {
		return viewsById;
	}

	public DeleteClickListener getDeleteListener() {
		return deleteListener;
	}


	public UserCollectDao getProductCache() {
		return productCache;
	}


	public ArrayList<ProductItem> getCollectedItems() {
		return collectedItems;
	}
	
	public LoadWaitView getLoadWait() {
		return loadWait;
	}

	public ListView getListView() {
		return listView;
	}
	
	public void setAdapter(CollectProductAdapter adapter) {
		this.adapter = adapter;
	}

	public CollectProductAdapter getAdapter() {
		return adapter;
	}



	/**
	 * Returns null once release has run.
	 */
	public static ImageLoader getImageLoader(RadioCollectProducts p) {
		return p.imageLoader;
	}

}
