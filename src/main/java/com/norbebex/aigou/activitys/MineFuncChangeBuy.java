/*
 * Runs the points-purchase page: a ViewPager shows productList through ChangeBuyPagerAdapter, and
 * pages of data are fetched by LoadNextPageTask, first from onCreate and later through
 * loadNextPage. The task and listeners share the activity's state through the static accessors:
 * the page counter, the last-page flag, the hint-dismissed flag, the user score and the image
 * loader. An ImageLoader lives from onStart to onStop, and the score is reread from the stored
 * user on every resume.
 */
package com.norbebex.aigou.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norbebex.aigou.R;

import java.util.ArrayList;

import unnamed.ChangeBuyClickListener;
import unnamed.ChangeBuyImageCallback;
import unnamed.ChangeBuyPagerAdapter;
import unnamed.HideHintRunnable;
import unnamed.HintTouchListener;
import unnamed.ImageLoader;
import unnamed.LoadNextPageTask;
import unnamed.LoginHelper;
import unnamed.PageTracker;
import unnamed.PrefsHelper;

/******** “积分购” ********************/
public class MineFuncChangeBuy extends BaseActivity {
	public ChangeBuyPagerAdapter adapter;
	/**
	 * Raw, untyped list read by the adapter; onCreate creates it empty.
	 */
	public ArrayList productList;
	public ViewPager viewPager;
	
	/**
	 * Pages are counted from 1. Other classes move the counter through setPage.
	 */
	private int currentPage = 1;
	private ChangeBuyClickListener changeBuyHelper;
	private ImageLoader loader;
	
	/**
	 * Set only by markHintDismissed and never cleared here.
	 */
	private boolean hintDismissed = false;
	/**
	 * Set by markLastPage and never cleared, so once true it stays true for this activity's life.
	 */
	private boolean lastPage = false;
	private float userScore;
	
	public static void setPage(MineFuncChangeBuy activity, int currentPage) {
		activity.currentPage = currentPage;
	}
	public static ImageLoader getImageLoader(MineFuncChangeBuy activity) {
		return activity.loader;
	}
	public static ChangeBuyClickListener getBuyClickListener(MineFuncChangeBuy activity) {
		return activity.changeBuyHelper;
	}
	public static int getPage(MineFuncChangeBuy activity) {
		return activity.currentPage;
	}
	public static void markHintDismissed(MineFuncChangeBuy activity) {
		activity.hintDismissed = true;
	}
	public static boolean isHintDismissed(MineFuncChangeBuy activity) {
		return activity.hintDismissed;
	}
	public static boolean isLastPage(MineFuncChangeBuy activity) {
		return activity.lastPage;
	}
	public static void markLastPage(MineFuncChangeBuy activity) {
		activity.lastPage = true;
	}
	public static float getUserScore(MineFuncChangeBuy activity) {
		return activity.userScore;
	}
	
	/*************** Activity的创建 ***************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindowFeatures(false, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_func_changebuy);
		setPageTitle(R.string.mine_changebuy_title);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// 创建积分购辅助器
		changeBuyHelper = new ChangeBuyClickListener(this);
		productList = new ArrayList();
		adapter = new ChangeBuyPagerAdapter(this);
		viewPager.setAdapter(adapter);
		// productList is still empty here and is filled by loadChangeBuyData.
		adapter.notifyDataSetChanged();
		// 如果是首次打开，显示提示内容
		String firstOpenFlag = PrefsHelper.getPref("aigou_setting", "isfirest");
		// Any stored value other than exactly "false", including a missing one, counts as a first
		// open; for example "true" or null both show the hint.
		if (!"false".equals(firstOpenFlag)) {
			View hintView = findViewById(R.id.hint);
			// HideHintRunnable is posted to run 1000 ms later on this thread's looper, while the
			// hint is shown at once, takes focus and gets a HintTouchListener.
			new Handler().postDelayed(new HideHintRunnable(this), 1000);
			hintView.setVisibility(View.VISIBLE);
			hintView.requestFocus();
			hintView.setOnTouchListener(new HintTouchListener(this));
		}
		// Started after the adapter is attached, so the pager exists when data arrives.
		loadChangeBuyData();
	}
	
	/**
	 * Each call starts a new LoadNextPageTask for the next page.
	 */
	public static void loadNextPage(MineFuncChangeBuy activity) {
		activity.loadChangeBuyData();
	}
	
	/** 重新加载积分购数据 */
	private void loadChangeBuyData() {
		new LoadNextPageTask(this).execute();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A new loader is built on every start and released in onStop. getImageLoader returns null
		// while the page is stopped.
		loader = new ImageLoader(getApplicationContext()).start();
		// ChangeBuyImageCallback receives the images this loader finishes.
		loader.callback = new ChangeBuyImageCallback(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Float.valueOf throws NumberFormatException when the stored score is not numeric; "12.5"
		// gives 12.5f, but "" throws.
		userScore = Float.valueOf(LoginHelper.loadUser().score);
		PageTracker.onResume(this);//页面统计跟踪
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);//页面统计跟踪
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// onStart always runs before onStop, so the loader built there is present here.
		loader.release();
		loader = null;
	}
	
}
