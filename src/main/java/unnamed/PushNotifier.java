/*
 * Static helpers: a stored on/off flag kept as text under one preference file and key, and a daily
 * repeating alarm that broadcasts to PushReceiver.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 消息推送：开关存在aigou_setting里，开启时每天由闹钟发一条提醒（PushReceiver）
 */
public final class PushNotifier {

	public static boolean isPushEnabled() {
		// parseBoolean returns true only for "true" in any case, so a missing or malformed stored
		// value reads as off.
		return Boolean.parseBoolean(PrefsHelper.getPref("aigou_setting", "push"));
	}

	public static void setPushEnabled(boolean enabled) {
		PrefsHelper.savePref("aigou_setting", "push", String.valueOf(enabled));
	}

	/** 从明天此时起每天一次；同一个PendingIntent会替换已有的闹钟 */
	public static void scheduleDailyAlarm(Context context) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// An RTC alarm uses wall-clock time and does not wake the device; the first delivery is
		// one interval after now.
		alarmMgr.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, buildPushIntent(context));
	}

	public static PendingIntent buildPushIntent(Context context) {
		// Request code 0 and this explicit intent yield a matching PendingIntent on each call.
		return PendingIntent.getBroadcast(context, 0, new Intent(context, PushReceiver.class),
				PendingIntent.FLAG_IMMUTABLE);
	}
}
