/*
 * Builds the share page in code: a MineFuncShareView inside a FrameLayout is set as the content
 * and refreshed at once. A WeChatClient is created and its API initialised on every resume, then
 * detached and dropped on every pause. The client therefore exists only while the page is in the
 * foreground.
 */
package com.norbebex.aigou.activitys;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.MineFuncShareView;

import unnamed.PageTracker;
import unnamed.WeChatClient;

/******** “分享” ********************/
public class MineFuncShare extends BaseActivity {
	private WeChatClient shareHelper;
	
	/*************** Activity的创建，以及初始化 ***************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindowFeatures(false, true);
		super.onCreate(savedInstanceState);
		// 分享页面会设置FrameLayout的布局参数，所以放在FrameLayout中
		MineFuncShareView shareView = new MineFuncShareView(this);
		FrameLayout frame = new FrameLayout(this);
		frame.addView(shareView);
		setContentView(frame);
		shareView.onRefresh();
		setPageTitle(R.string.mine_share_title);
		loadWaitView.setSimpleType();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh client is made on each resume, since onPause discards the previous one.
		shareHelper = new WeChatClient();
		shareHelper.initWxApi(getApplicationContext());
		PageTracker.onResume(this);//页面统计跟踪
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume always runs before onPause, so the client and its API are present here.
		shareHelper.wxApi.detach();
		shareHelper.wxApi = null;
		shareHelper = null;
		PageTracker.onPause(this);//页面统计跟踪
	}
	
}
