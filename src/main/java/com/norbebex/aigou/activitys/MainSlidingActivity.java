/*
 * Hosts the main page: onCreate builds a MainController over the main layout and selects tab index
 * 0, and the static helpers let other classes record the shown fragment and the selected
 * bottom-tab id. onActivityResult forwards every result to the recorded fragment. For a successful
 * result with request code 1234, it also passes the first recognizer match to that fragment when
 * it is a TypeFragment. A back key routed to handleKeyDown opens an exit confirmation dialog
 * instead of closing the page, and PageTracker is told of each resume and pause.
 */
package com.norbebex.aigou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.norbebex.aigou.R;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.ExitDialogListener;
import unnamed.MainController;
import unnamed.PageTracker;
import unnamed.TypeFragment;

public class MainSlidingActivity extends BaseSlidingActivity {
	private MainController mainController;
	/**
	 * Set only through setCurrentFragment; onActivityResult dereferences it, so a fragment must be
	 * recorded before any result arrives.
	 */
	private Fragment currentFragment;
	private Fragment lastFragment;
	/**
	 * Holds a view id such as R.id.mine_info_tabbut1 or R.id.mine_info_tabbut3, not a tab
	 * position; it stays 0 until one of the select methods runs.
	 */
	private int selectedTabId;
	
	/** 修改当前首页的显示Fragment */
	public static void setCurrentFragment(MainSlidingActivity activity,
			Fragment fragment) {
		activity.currentFragment = fragment;
	}

	/** 获取上一页面的Fragment */
	public static Fragment getLastFragment(MainSlidingActivity activity) {
		return activity.lastFragment;
	}
	
	/** 获取首页底部导航栏, 当前选中的tab */
	public static int getSelectedTabId(MainSlidingActivity activity) {
		return activity.selectedTabId;
	}

	/** 导航栏选中第一个tab */
	public static void selectFirstTab(MainSlidingActivity activity) {
		activity.selectedTabId = R.id.mine_info_tabbut1;
	}

	/** 导航栏选中第三个tab */
	public final void selectThirdTab() {
		selectedTabId = R.id.mine_info_tabbut3;
	}
	/** 恢复首页标题栏的默认显示 */
	public final void resetTitleBar() {
		findViewById(R.id.main_title).setVisibility(View.VISIBLE);
	}

	/** 获取首页控制器 */
	public final MainController getMainController() {
		return mainController;
	}
	
	/*************** 虚拟键与返回键的处理 ***************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Adds nothing to the base handling; the back-key behaviour of this page lives in
		// handleKeyDown.
		return super.onKeyDown(keyCode, event);
	}
	
	/*************** Activity的创建，以及首页的配置 ***************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		mainController = new MainController(this, findViewById(R.id.main_layout),
				getResources());
		// Index 0 here is a position, unlike selectedTabId, which stores view ids.
		mainController.selectTab(0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);//页面统计跟踪
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);//页面统计跟踪
	}
	
	/*************** 语音搜索的返回结果处理 ***************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result reaches the fragment first, including the recognizer result handled below.
		currentFragment.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1234 && resultCode == RESULT_OK) {
			ArrayList<String> matches = data.getStringArrayListExtra(
					RecognizerIntent.EXTRA_RESULTS);
			if (currentFragment != null
					&& currentFragment instanceof TypeFragment) {
				TypeFragment typeFragment = (TypeFragment) currentFragment;
				// RecognizerIntent.EXTRA_RESULTS lists matches best first, so only the first one
				// is searched; a null or empty list leaves the fragment unchanged.
				if (matches != null && matches.size() > 0) {
					typeFragment.searchFor(matches.get(0));
				}
			}
		}
	}
	
	@Override
	public final boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the key as consumed; the page closes only through the dialog's
		// ExitDialogListener.
		CommonUtils.createDialogByResId(this, R.string.app_back,
				new ExitDialogListener(this)).show();
		return true;
	}
}
