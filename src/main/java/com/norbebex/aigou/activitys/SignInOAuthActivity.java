/*
 * Runs OAuth sign-in for the SnsPlatform passed under "singin" by loading its URL in a WebView.
 * The chrome and page clients and OAuthHandler are built with this activity and report back
 * through these static methods. handleUserLogin decides what happens next. In login mode, the
 * default when "intentkey_isdenglu" is missing, it fetches the user with OAuthFetchUserTask. In
 * bind mode, it checks whether the saved user already has this platform's uid and offers to bind
 * if not. onLoginSuccess and a successful onBindResult save the user through LoginHelper;
 * startSignIn opens SignInActivity with the extras that page reads.
 */
package com.norbebex.aigou.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.norbebex.aigou.R;

import unnamed.CommonUtils;
import unnamed.HttpHelper;
import unnamed.LoginHelper;
import unnamed.OAuthBindTask;
import unnamed.OAuthCancelListener;
import unnamed.OAuthChromeClient;
import unnamed.OAuthFetchUserTask;
import unnamed.OAuthHandler;
import unnamed.OAuthRetryListener;
import unnamed.OAuthWebViewClient;
import unnamed.PageTracker;
import unnamed.SnsPlatform;
import unnamed.UserAccount;

/**
 * 授权登陆页面
 * 
 */
public class SignInOAuthActivity extends BaseActivity {

	/** 授权网页视图 */
	private WebView webView;

	/** 开放平台授权配置对象 */
	private SnsPlatform oauthConfig;

	/** 是否是登陆模式, 否则为绑定模式 */
	private boolean isLoginMode;

	/** 与外界通信handler */
	private Handler handler = new OAuthHandler(this);

	public static Handler getHandler(SignInOAuthActivity activity) {
		return activity.handler;
	}

	public static SnsPlatform getOauthConfig(SignInOAuthActivity activity) {
		return activity.oauthConfig;
	}

	public static void handleUserLogin(SignInOAuthActivity activity, UserAccount user) {
		// A null user or an empty nick counts as failure: the platform token is cleared and
		// nothing else happens.
		if (user == null || TextUtils.isEmpty(user.nick)) {
			Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_LONG).show();
			LoginHelper.clearToken(activity.oauthConfig);
			return;
		}

		if (activity.isLoginMode) {
			new OAuthFetchUserTask(activity, user).execute();
		} else {
			// The uid is taken from the saved user, not the user just returned. If it is empty, a
			// dialog asks whether to bind. Confirming goes to OAuthRetryListener with the prepared
			// bind task, and cancelling goes to OAuthCancelListener. If the saved user already has
			// a uid, the page closes.
			String id = activity.oauthConfig.getPlatformUid(LoginHelper.loadUser());
			if (TextUtils.isEmpty(id)) {
				OAuthBindTask bindTask = new OAuthBindTask(activity, user);
				CommonUtils.createDialog(activity, "是否要绑定账号，方便登陆?", new OAuthRetryListener(activity, bindTask), 
						new OAuthCancelListener(activity)).show();

			} else {
				activity.finish();
			}
		}
	}

	/**
	 * 登陆成功。显示提示
	 * 
	 * @param activity
	 * @param user
	 */
	public static void onLoginSuccess(SignInOAuthActivity activity, UserAccount user) {
		// The user is saved after the toast.
		Toast.makeText(activity, "登陆成功", Toast.LENGTH_LONG).show();
		LoginHelper.saveUser(user);
	}

	/**
	 * 前往授权登陆页面
	 * 
	 * @param activity
	 * @param user
	 */
	public static void startSignIn(SignInOAuthActivity activity, UserAccount user) {
		String web = activity.oauthConfig.getSignInName();
		String webid = activity.oauthConfig.getPlatformUid(user);
		Intent intent = new Intent(activity, SignInActivity.class);
		// SINGLE_TOP reuses SignInActivity if it is already on top. The extra keys "user", "web"
		// and "webid" must match the keys SignInActivity reads.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("user", user);
		intent.putExtra("web", web);
		intent.putExtra("webid", webid);
		activity.startActivity(intent);
	}

	public static void onBindResult(SignInOAuthActivity activity, UserAccount user) {
		// Success is judged by the returned user having a uid for this platform. On failure,
		// nothing is saved.
		String id = activity.oauthConfig.getPlatformUid(user);
		if (TextUtils.isEmpty(id)) {
			Toast.makeText(activity, "绑定失败,该账号已经绑定其它用户",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "绑定成功", Toast.LENGTH_LONG).show();
			LoginHelper.saveUser(user);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化页面
		initWindowFeatures(false, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signinoauth_layout);

		// 获取授权配置对象
		Intent intent = getIntent();
		// The config must be present, because its title is read right away.
		oauthConfig = (SnsPlatform) intent.getSerializableExtra("singin");
		isLoginMode = intent.getBooleanExtra("intentkey_isdenglu", true);
		// 设置页面标题
		setPageTitle(oauthConfig.getSignInTitle());

		// 初始化webview
		webView = (WebView) findViewById(R.id.signin_webview);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebChromeClient(new OAuthChromeClient(this));
		webView.setWebViewClient(new OAuthWebViewClient(this));
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);
		// 启动JS
		settings.setJavaScriptEnabled(true);
		// 不使用缓存
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Saved passwords are turned off.
		settings.setSavePassword(false);

		// 初始化网络请求加载视图状态
		loadWaitView.setVisibility(View.VISIBLE);

		// 加载授权页面
		if (HttpHelper.isNetworkAvailable()) {
			// When offline, only the error image is shown, and nothing in this class loads the URL
			// later.
			webView.loadUrl(oauthConfig.getUrl());
		} else {
			loadWaitView.setHintByImg(R.drawable.network_err);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
		loadWaitView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
		loadWaitView.pause();
	}
	
}
