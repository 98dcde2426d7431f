/*
 * Shows the invite page from a static layout with its title and reports each resume and pause to
 * PageTracker; unlike its sibling pages, it does not call initWindowFeatures before
 * super.onCreate.
 */
package com.norbebex.aigou.activitys;

import android.os.Bundle;

import com.norbebex.aigou.R;

import unnamed.PageTracker;

/******** “邀请好友” ********************/
public class MineFuncInvite extends BaseActivity {
	
	/*************** Activity的创建 ***************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_func_invite);
		setPageTitle(R.string.mine_invite_title);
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
