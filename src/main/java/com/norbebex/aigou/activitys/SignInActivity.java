/*
 * Form for linking an account. It reads the UserAccount, "web" and "webid" extras that
 * SignInOAuthActivity.startSignIn puts in the intent, shows the user's nick in a disabled field,
 * and focuses the username field. Both the login and register buttons share one
 * SignInClickListener. That listener receives this activity and can reach the input fields, the
 * user and the platform values through the static getters.
 */
package com.norbebex.aigou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.norbebex.aigou.R;

import unnamed.PageTracker;
import unnamed.SignInClickListener;
import unnamed.UserAccount;

/**
 * 授权登陆页面
 * 
 */
public class SignInActivity extends BaseActivity {

	/** 当前昵称 */
	private EditText nickField;
	/** 用户名 */
	private EditText usernameField;
	/** 密码  */
	private EditText passwordField;

	/** 准备关联的用户 */
	private UserAccount user;
	private String web;
	private String webId;


	public static EditText getUsernameField(SignInActivity activity) {
		return activity.usernameField;
	}

	public static EditText getPasswordField(SignInActivity activity) {
		return activity.passwordField;
	}

	/**
	 * @param user the user to set
	 */
	public static void setUser(SignInActivity activity, UserAccount user) {
		activity.user = user;
	}

	/**
	 * @return the user
	 */
	public static UserAccount getUser(SignInActivity activity) {
		return activity.user;
	}

	/**
	 * @return the web
	 */
	public static String getWeb(SignInActivity activity) {
		return activity.web;
	}

	/**
	 * @return the webId
	 */
	public static String getWebId(SignInActivity activity) {
		return activity.webId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化页面
		initWindowFeatures(true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signin_layout);
		// 设置页面标题
		setPageTitle(R.string.mine_login_title4);

		// 获取数据
		Intent intent = getIntent();
		// user must not be null, because its nick is read below.
		user = (UserAccount) intent.getSerializableExtra("user");
		web = intent.getStringExtra("web");
		webId = intent.getStringExtra("webid");

		// 各个元素引用
		nickField = (EditText) findViewById(R.id.mine_login_nick);
		// The nick field is disabled, so it only displays the nick, prefixed with a label.
		nickField.setEnabled(false);
		nickField.setText("昵称:" + user.nick);
		usernameField = (EditText) findViewById(R.id.mine_login_username);
		usernameField.requestFocus();
		passwordField = (EditText) findViewById(R.id.mine_login_userpassword);

		// One listener instance serves both buttons.
		SignInClickListener signClick = new SignInClickListener(this);
		// 登陆按钮
		findViewById(R.id.mine_login_denglu).setOnClickListener(signClick);
		// 注册按钮
		findViewById(R.id.mine_login_zhuche).setOnClickListener(signClick);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}
}
