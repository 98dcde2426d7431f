/*
 * Shows the about page: onCreate makes one VersionChecker and wires the update row to an
 * AboutUpdateListener, which can reach the checker through getUpdateChecker. Each resume hands the
 * checker this activity as its context and fills the version label. Each pause clears that context
 * again.
 */
package com.norbebex.aigou.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.norbebex.aigou.R;

import unnamed.AboutUpdateListener;
import unnamed.PageTracker;
import unnamed.VersionChecker;

/***** “关于爱购”功能页面 *********************/
public class MineFuncAboutAiGou extends BaseActivity {
	private VersionChecker updateChecker;
	
	public static VersionChecker getUpdateChecker(MineFuncAboutAiGou activity) {
		return activity.updateChecker;
	}
	
	/*************** Activity的创建 ***************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindowFeatures(false, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_func_about);
		setPageTitle(R.string.mine_setting_about);
		// ---> 检查更新的地方
		updateChecker = new VersionChecker();
		findViewById(R.id.about_update).setOnClickListener(
				new AboutUpdateListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);//页面统计跟踪
		// The context is set only between resume and pause, so the checker refers to the activity
		// only while it is in the foreground.
		updateChecker.context = this;
		TextView versionText = (TextView) findViewById(R.id.about_version);
		StringBuilder textBuilder = new StringBuilder("版本：");
		// 版本名为空时先读取
		if (TextUtils.isEmpty(updateChecker.versionName)) {
			updateChecker.loadVersionName();
		}
		textBuilder.append(updateChecker.versionName);
		versionText.setText(textBuilder.toString());
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);//页面统计跟踪
		updateChecker.context = null;
	}
	
}
