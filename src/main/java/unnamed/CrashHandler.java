/*
 * Uncaught-exception handler that logs the error, has the alarm service start the main activity
 * again about three seconds later, then ends the process.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norbebex.aigou.app.AiGouApp;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		Logger.logError(null, ex.toString());
		Intent intent = new Intent();
		intent.setClassName(app.getApplicationContext(), "com.norbebex.aigou.activitys.MainSlidingActivity");
		PendingIntent reLaunchIntent = PendingIntent.getActivity(app.getApplicationContext(), 0, intent,
				PendingIntent.FLAG_IMMUTABLE);
		AlarmManager mgr = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The PendingIntent is held by the alarm service, so the relaunch still fires after the
		// process exits.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, reLaunchIntent);
		// Exiting comes after the alarm is set; exiting first would drop the relaunch.
		System.exit(0);
	}

	public CrashHandler(AiGouApp app) {
		this.app = app;
	}

	final AiGouApp	app;
}
