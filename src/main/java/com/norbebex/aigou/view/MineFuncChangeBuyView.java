/*
 * Shows a paged list of exchange records and loads further pages when the user flings near the
 * end. On construction it checks the network: with a network it builds the ListView and adapter
 * and starts a background task for the first page; without one it shows an error image. The page
 * number, item list, adapter, main layout and loading flags are exposed to other classes through
 * static accessors. markLoadFinished must be called after each load, or scrolling never requests
 * another page. The image loader is created lazily by ensureLoader and dropped by release.
 */
package com.norbebex.aigou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.norbebex.aigou.R;

import java.util.ArrayList;

import unnamed.ChangeBuyAdapter;
import unnamed.ChangeBuyImageCallback;
import unnamed.ChangeBuyLoadTask;
import unnamed.HttpHelper;
import unnamed.ImageLoader;

/**
 * 兑换记录MainView界面
 */
public class MineFuncChangeBuyView extends FrameLayout implements AbsListView.OnScrollListener
{
    private ImageLoader loader;

    /**
     * Starts at 1. Only setPage changes it.
     */
    private int page = 1;
    private ArrayList items;
    private ChangeBuyAdapter adapter;

    /**
     * Once markAllLoaded sets it, nothing here clears it, so scrolling no longer triggers loads
     * for this view.
     */
    private boolean allLoaded = false;
    /**
     * Set before each task starts and cleared only by markLoadFinished, so scrolling requests at
     * most one load at a time.
     */
    private boolean loading = false;
    private ListView listView;

    /**
     * 主布局的引用
     */
    private ViewGroup mainLayout;

    /**
     * 获取图片加载器
     */
    public static ImageLoader getLoader(MineFuncChangeBuyView listView)
    {
        return listView.loader;
    }


    public MineFuncChangeBuyView(Context context)
    {
        super(context);
        initList();
    }

    public MineFuncChangeBuyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initList();
    }

    public MineFuncChangeBuyView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initList();
    }

    public void setMainLayout(ViewGroup mainLayout)
    {
        this.mainLayout = mainLayout;
    }

    public static void setPage(MineFuncChangeBuyView listView, int page)
    {
        listView.page = page;
    }

    public static int getPage(MineFuncChangeBuyView listView)
    {
        return listView.page;
    }

    public static ArrayList getItems(MineFuncChangeBuyView listView)
    {
        return listView.items;
    }

    public static ChangeBuyAdapter getAdapter(MineFuncChangeBuyView listView)
    {
        return listView.adapter;
    }

    public static void markAllLoaded(MineFuncChangeBuyView listView)
    {
        listView.allLoaded = true;
    }

    public static void markLoadFinished(MineFuncChangeBuyView listView)
    {
        listView.loading = false;
    }

    public static ViewGroup getMainLayout(MineFuncChangeBuyView listView)
    {
        return listView.mainLayout;
    }


    /**
     * 释放所有内存
     */
    public final void release()
    {
        // release leaves the loader null, so a later ensureLoader builds a new one.
        if (loader != null) {
            loader.release();
            loader = null;
        }
    }

    /**
     * 初始化列表
     */
    private void initList()
    {
        // 仅仅装填ListView
        LayoutParams parentParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The same params object is reused for the ListView below.
        setLayoutParams(parentParams);

        // 网络可用时加载列表，否则显示网络错误图片
        if (HttpHelper.isNetworkAvailable()) {
            listView = new ListView(getContext());

            listView.setLayoutParams(parentParams);
            listView.setCacheColorHint(getResources().getColor(R.color.default_alltran));
            listView.setDivider(getResources().getDrawable(R.drawable.share_item_space));

            items = new ArrayList();
            adapter = new ChangeBuyAdapter(this);
            listView.setOnScrollListener(this);
            listView.setAdapter(adapter);
            addView(listView);
            // The first page load is started from the constructor.
            loadNextPage();
        } else {
            // On this path listView, items and adapter stay null and no scroll listener is
            // registered.
            addErrorImage();
        }
    }

    /**
     * 供外部回调，显示网络错误图片
     */
    public static void showErrorView(MineFuncChangeBuyView listView)
    {
        listView.addErrorImage();
    }

    /**
     * 添加显示ErrorImage
     */
    private void addErrorImage()
    {
        ImageView imageView = new ImageView(getContext());
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER;

        imageView.setLayoutParams(imageParams);
        imageView.setBackgroundResource(R.drawable.network_err);
        // Nothing is removed first, so an image added through showErrorView is stacked above any
        // list already in this FrameLayout.
        addView(imageView);
    }

    /**
     * 后续加载
     */
    private void loadNextPage()
    {
        loading = true;
        new ChangeBuyLoadTask(this).execute();
    }

    /**
     * 尚未创建时创建ImageLoader，并设置ChangeBuyImageCallback回调
     */
    public static void ensureLoader(MineFuncChangeBuyView content)
    {
        if (content.loader == null) {
            // start() returns the ImageLoader, which is what gets stored. The callback is attached
            // only when the loader is created.
            content.loader = new ImageLoader(content.getContext()).start();
            content.loader.callback = new ChangeBuyImageCallback(content);
        }
    }

    /**
     * 当滚动状态在SCROLL_STATE_FLING（快速滑动）状态下，允许加载新的数据
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (!allLoaded && !loading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            // With 50 items the threshold is 40, so a fling loads the next page only once the
            // first visible row index is above 40. With 0 items, any index above 0 qualifies.
            if (listView.getFirstVisiblePosition() > ((items.size() * 4f) / 5f)) {
                loadNextPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
}
