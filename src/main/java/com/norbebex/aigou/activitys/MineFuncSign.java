package com.norbebex.aigou.activitys;

import android.os.Bundle;

import unnamed.PageTracker;

/******** “签到” ********************/
public class MineFuncSign extends BaseActivity {
	
	/*************** Activity的创建 ***************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No content view is set. Only the flags and page tracking apply.
		setLayoutFlags(false, true);
		super.onCreate(savedInstanceState);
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

}
