/*
 * Shows which third-party accounts are bound to the stored user and lets the user bind them. Each
 * resume loads the user and marks each of the three rows bound or unbound by whether its id is
 * empty, and each pause saves that same object back. SignManagerClickListener serves all three
 * rows and can use getUser, getBoundLabel, refreshBindState and bindPlatform. bindPlatform opens
 * SignInOAuthActivity in binding mode.
 */
package com.norbebex.aigou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbebex.aigou.R;

import unnamed.LoginHelper;
import unnamed.PageTracker;
import unnamed.SignManagerClickListener;
import unnamed.SnsPlatform;
import unnamed.UserAccount;

/******** “用户账号管理” ********************/
public class MineFuncSignManager extends BaseActivity {
	/**
	 * Label of a bound account's button; getBoundLabel exposes it so other code can compare a
	 * button's text against it.
	 */
	private String unbindText = "解除绑定";
	private String bindText = "绑定";
	private UserAccount bindInfo;
	private ViewGroup taobaoRow;
	private ViewGroup xlRow;
	private ViewGroup qqRow;
	
	public static String getBoundLabel(MineFuncSignManager activity) {
		return activity.unbindText;
	}
	public static UserAccount getUser(MineFuncSignManager activity) {
		return activity.bindInfo;
	}
	
	/*************** Activity的创建，以及账号的配置 ***************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindowFeatures(false, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_func_signmanager);
		setPageTitle(R.string.mine_setting_bind);
		// 监听第三方绑定
		SignManagerClickListener clickListener = new SignManagerClickListener(this);
		taobaoRow = (ViewGroup) findViewById(R.id.signmanager_tb);
		taobaoRow.setOnClickListener(clickListener);
		xlRow = (ViewGroup) findViewById(R.id.signmanager_xl);
		xlRow.setOnClickListener(clickListener);
		qqRow = (ViewGroup) findViewById(R.id.signmanager_qq);
		qqRow.setOnClickListener(clickListener);
		loadWaitView.setSimpleType();
	}
	
	public static void refreshBindState(MineFuncSignManager activity,
			UserAccount bindInfo) {
		activity.updateBindViews(bindInfo);
	}
	
	/*** 跟新帐号绑定信息的显示 */
	private void updateBindViews(UserAccount bindInfo) {
		// Each row's second child (index 1) must be a TextView; another layout order would throw
		// ClassCastException.
		TextView tbButton = (TextView) taobaoRow.getChildAt(1);
		applyBindState(tbButton, bindInfo.tbid);
		TextView xlButton = (TextView) xlRow.getChildAt(1);
		applyBindState(xlButton, bindInfo.xlid);
		TextView qqButton = (TextView) qqRow.getChildAt(1);
		applyBindState(qqButton, bindInfo.qqid);
	}
	/** 显示每个账号的绑定状态 */
	private void applyBindState(TextView button, String bindId) {
		// null and "" both count as unbound and get the bind label, the unbind drawable and white
		// text.
		if (TextUtils.isEmpty(bindId)) {
			button.setText(bindText);
			button.setBackgroundResource(R.drawable.signmanager_unbind);
			button.setTextColor(getResources().getColor(R.color.default_white));
		} else {
			button.setText(unbindText);
			button.setBackgroundResource(R.drawable.signmanager_bind);
			button.setTextColor(getResources().getColor(R.color.default_darkgrey));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on each resume, so the rows reflect the user stored at that moment.
		bindInfo = LoginHelper.loadUser();
		updateBindViews(bindInfo);
		PageTracker.onResume(this);//页面统计跟踪
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Writes back the same object getUser hands out, so changes made to it while the page
		// was shown are kept.
		LoginHelper.saveUser(bindInfo);
		PageTracker.onPause(this);//页面统计跟踪
	}
	
	/** 打开第三方登录 */
	public static void bindPlatform(MineFuncSignManager activity,
			SnsPlatform plat) {
		Intent intent = new Intent(activity, SignInOAuthActivity.class);
		// The platform is passed under the key "singin", which SignInOAuthActivity has to read
		// with the same spelling.
		intent.putExtra("singin", plat);
		intent.putExtra("intentkey_isdenglu", false); // 这是绑定账号，非登录
		activity.startActivity(intent);
	}
}
