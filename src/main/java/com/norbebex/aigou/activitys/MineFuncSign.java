/*
 * Shows the sign-in page, with a MineFuncSignView built in code as the whole content, sets its
 * title, and reports each resume and pause to PageTracker.
 */
package com.norbebex.aigou.activitys;

import android.os.Bundle;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.MineFuncSignView;

import unnamed.PageTracker;

/******** “签到” ********************/
public class MineFuncSign extends BaseActivity {
	
	/*************** Activity的创建 ***************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindowFeatures(false, true);
		super.onCreate(savedInstanceState);
		// The view is built with this activity as its context and replaces any layout resource.
		setContentView(new MineFuncSignView(this));
		setPageTitle(R.string.mine_sign_title);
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
