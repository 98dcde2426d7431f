/*
 * Runs when the daily alarm broadcast arrives. It makes sure the notification channel exists, then
 * posts a notification whose tap opens the app's launch activity.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norbebex.aigou.R;

/**
 * 每天的推送闹钟到时，发一条打开爱购的通知
 */
public final class PushReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists only updates its name, so repeating this on
		// every alarm keeps the channel present before notify.
		manager.createNotificationChannel(new NotificationChannel("push", context.getString(R.string.mine_setting_push),
				NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent open = PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
				PendingIntent.FLAG_IMMUTABLE);
		// With the fixed id 1, each day's notification replaces the previous one instead of
		// stacking. Auto-cancel removes it when it is tapped.
		manager.notify(1, new Notification.Builder(context, "push").setSmallIcon(android.R.drawable.stat_notify_more)
				.setContentTitle(context.getString(R.string.app_name)).setContentText(context.getString(R.string.push_text))
				.setContentIntent(open).setAutoCancel(true).build());
	}
}
