/*
 * Shows the login form inside a ViewFlipper, with one LoginClickListener shared by the login,
 * register and three third-party sign-in buttons, and a LoginKeyListener on the password field.
 * The listeners can reach the inputs and the progress view through the static getters and call
 * onLoginSuccess when done. On every resume, a stored user with a non-empty userid closes the page
 * at once.
 */
package com.norbebex.aigou.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.LoadWaitView;

import unnamed.LoginClickListener;
import unnamed.LoginHelper;
import unnamed.LoginKeyListener;

/** 登录 */
public class MineFuncLogin extends BaseActivity {
	
	private EditText usernameInput;
	private EditText passwordInput;
	private LoadWaitView loginWaitView;
	/**
	 * Given push-left animations for child changes; only the login view is added to it here.
	 */
	private ViewFlipper flipper;
	
	public static EditText getUsernameEdit(MineFuncLogin activity) {
		return activity.usernameInput;
	}
	public static EditText getPasswordEdit(MineFuncLogin activity) {
		return activity.passwordInput;
	}
	public static LoadWaitView getProgressView(MineFuncLogin activity) {
		return activity.loginWaitView;
	}

	/*************** Activity的创建，以及登录页面的配置 ***************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindowFeatures(false, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_mine_layout);
		setPageTitle(R.string.tab_mine_title);
		flipper = (ViewFlipper) findViewById(R.id.main_mine_flipper);
		flipper.setInAnimation(this, R.anim.push_left_in);
		flipper.setOutAnimation(this, R.anim.push_left_out);
		// 登录页面
		View loginView = LayoutInflater.from(this)
				.inflate(R.layout.main_mine_login, flipper);
		// 配置点击监听
		LoginClickListener loginListener = new LoginClickListener(this);
		// The same listener instance handles all five buttons.
		loginView.findViewById(R.id.mine_login_denglu)
				.setOnClickListener(loginListener);
		loginView.findViewById(R.id.mine_login_zhuche)
				.setOnClickListener(loginListener);
		loginView.findViewById(R.id.signin_taobao)
				.setOnClickListener(loginListener);
		loginView.findViewById(R.id.signin_xl)
				.setOnClickListener(loginListener);
		loginView.findViewById(R.id.signin_qq)
				.setOnClickListener(loginListener);
		// 身份信息
		usernameInput = (EditText)
				loginView.findViewById(R.id.mine_login_username);
		passwordInput = (EditText)
				loginView.findViewById(R.id.mine_login_userpassword);
		passwordInput.setOnKeyListener(new LoginKeyListener(this));
		// 读取动画
		loginWaitView = (LoadWaitView) findViewById(R.id.loadwait);
		// Hidden at start; the listeners can show it through getProgressView.
		loginWaitView.setSimpleType();
		loginWaitView.setVisibility(View.GONE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// TextUtils.isEmpty treats null and "" alike, so either one means not logged in.
		if (!TextUtils.isEmpty(LoginHelper.loadUser().userid)) {
			hideKeyboardAndFinish();
		}
	}
	
	/** 隐藏软键盘，关闭登录页面 */
	public static void onLoginSuccess(MineFuncLogin activity) {
		activity.hideKeyboardAndFinish();
	}
	/** 隐藏键盘，关闭当前页面 */
	private void hideKeyboardAndFinish() {
		InputMethodManager imm = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = getCurrentFocus();
		// getCurrentFocus is null when no view has focus; the keyboard step is then skipped and
		// the page still finishes.
		if (focusView != null) {
			imm.hideSoftInputFromWindow(
					focusView.getWindowToken(), 0);
		}
		finish();
	}
	
}
