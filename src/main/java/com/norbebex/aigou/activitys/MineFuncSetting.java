/*
 * Runs the settings page: onCreate shows the cache folder size and wires listeners for about,
 * cache cleaning, the push toggle, account binding, following and logout. The push switch is
 * buffered: onResume reads the stored state into pushEnabled and the toggle, and
 * SettingSwitchListener changes it through applySwitchState. onPause writes it back, then either
 * schedules the daily push alarm or cancels the pending alarm intent. getCacheSize and
 * deleteCacheFiles let CacheCleanListener recompute and clear the cache through the private
 * recursive helpers.
 */
package com.norbebex.aigou.activitys;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.SlipButtonTextChange;

import java.io.File;
import java.text.DecimalFormat;

import unnamed.AppConfig;
import unnamed.CacheCleanListener;
import unnamed.FollowQqListener;
import unnamed.FollowXlListener;
import unnamed.LogoutClickListener;
import unnamed.OpenAboutListener;
import unnamed.OpenSignManagerListener;
import unnamed.PageTracker;
import unnamed.PushNotifier;
import unnamed.SettingSwitchListener;

/******** “设置” ********************/
public class MineFuncSetting extends BaseActivity {
	private SlipButtonTextChange pushToggle;
	
	/**
	 * Pending push setting. It is changed through applySwitchState and written to PushNotifier only
	 * in onPause.
	 */
	private boolean pushEnabled;
	
	public static void applySwitchState(MineFuncSetting activity,
			boolean pushEnabled) {
		activity.pushEnabled = pushEnabled;
	}

	/*************** Activity的创建，以及设置的配置 ***************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindowFeatures(false, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_func_setting);
		setPageTitle(R.string.mine_setting_title);
		//---> 关于的监听
		findViewById(R.id.setting_about).setOnClickListener(
				new OpenAboutListener(this));
		//---> 缓存大小显示
		TextView cacheSizeText = (TextView) findViewById(R.id.setting_cachesize);
		StringBuilder cacheSizeBuilder = new StringBuilder();
		cacheSizeBuilder.append(formatCacheSize()).append("KB");
		cacheSizeText.setText(cacheSizeBuilder.toString());
		//---> 清除缓存的监听
		findViewById(R.id.setting_cacheclean).setOnClickListener(
				new CacheCleanListener(this, cacheSizeText));
		//---> 开启/关闭消息推送的监听
		pushToggle = (SlipButtonTextChange) findViewById(R.id.setting_pushtoggle);
		pushToggle.setSlipListener(new SettingSwitchListener(this));
		//---> 用户账号管理的监听
		findViewById(R.id.setting_bind).setOnClickListener(
				new OpenSignManagerListener(this));
		//---> 关注微博、QQ的监听
		findViewById(R.id.setting_idol_xl).setOnClickListener(
				new FollowXlListener(this));
		findViewById(R.id.setting_idol_qq).setOnClickListener(
				new FollowQqListener(this));
		//---> 登出
		findViewById(R.id.setting_unsignout).setOnClickListener(
				new LogoutClickListener(this));
		loadWaitView.setSimpleType();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The stored state is reread on every resume, overwriting any unsaved switch change.
		pushEnabled = PushNotifier.isPushEnabled();
		pushToggle.setCheck(pushEnabled);
		PageTracker.onResume(this);//页面统计跟踪
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Written on every pause, even when the switch was not touched.
		PushNotifier.setPushEnabled(pushEnabled);
		PageTracker.onPause(this);//页面统计跟踪
		if (pushEnabled) {
			PushNotifier.scheduleDailyAlarm(getApplicationContext());
		}else {
			Context context = getApplicationContext();
			AlarmManager alarmMgr = (AlarmManager)
			context.getSystemService(Context.ALARM_SERVICE);
			// AlarmManager.cancel removes alarms whose PendingIntent matches this one, so
			// buildPushIntent must yield an intent equal to the one used when scheduling.
			alarmMgr.cancel(PushNotifier.buildPushIntent(context));
		}
	}
	
	public static String getCacheSize(MineFuncSetting activity) {
		return activity.formatCacheSize();
	}
	/** 读取缓存文件夹的大小并作格式化输出 */
	private String formatCacheSize() {
		// Example: 1536 bytes gives 1536 / 1024 = 1.5, formatted as "1.50" and shown as "1.50KB";
		// an empty or missing folder gives "0.00".
		long bytes = getDirectorySize(AppConfig.cacheDir);
		float kilobytes = (float) bytes / 1024;
		// The pattern always prints two decimals and rounds half-even by default.
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(kilobytes);
	}
	/** 获取文件夹的总大小 */
	private long getDirectorySize(File dir) {
		long size = 0;
		// listFiles gives null for a missing or unreadable path, which counts as empty.
		File[] list = dir.listFiles();  
        // Folders are walked recursively, and only file lengths in bytes are added.
        for(int i=0; list != null && i<list.length; i++) {  
            if(list[i].isDirectory()) {  
                size = size + getDirectorySize(list[i]);  
            }else {  
                size = size + list[i].length();  
            }  
        }  
        return size;
	}
	
	/** 清理缓存文件夹的所有缓存 */
	public static void deleteCacheFiles(MineFuncSetting activity, File cacheDir) {
		activity.deleteRecursively(cacheDir);
	}
	private void deleteRecursively(File cacheFile) {
		// Files are deleted directly; a folder is emptied depth-first and then deleted, because
		// File.delete fails on a non-empty folder, and the folder passed in is removed too.
		if (cacheFile.isFile()) {
			cacheFile.delete();
		}else if (cacheFile.isDirectory()) {
			for (File subFile : cacheFile.listFiles()) {
				deleteRecursively(subFile);
			}
			cacheFile.delete();
		}
	}
	
}
