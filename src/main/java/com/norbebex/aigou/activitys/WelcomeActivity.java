/*
 * Splash screen that starts a WelcomeRunnable thread in onCreate and keeps an active flag, which
 * that runnable can read through isActive. The flag is set before the thread starts and is cleared
 * when the user backs out or the activity is destroyed.
 */
package com.norbebex.aigou.activitys;

import android.app.Activity;
import android.os.Bundle;

import com.norbebex.aigou.R;

import unnamed.WelcomeRunnable;

/**
 * 启动画面，稍候打开首页
 */
public class WelcomeActivity extends Activity {

	private boolean active;

	public static boolean isActive(WelcomeActivity activity) {
		return activity.active;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
		active = true;
		new Thread(new WelcomeRunnable(this)).start();
	}

	@Override
	public void onBackPressed() {
		active = false;
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		active = false;
		super.onDestroy();
	}
}
