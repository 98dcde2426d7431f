/*
 * Two static hooks, each writing one debug line with the activity's simple class name after a
 * resume or pause prefix.
 */
package unnamed;

import android.app.Activity;

/**
 * 页面统计跟踪的挂钩；这里没有统计服务，只记调试日志
 */
public final class PageTracker {

	public static void onResume(Activity activity) {
		Logger.logDebug("resume " + activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		Logger.logDebug("pause " + activity.getClass().getSimpleName());
	}
}
