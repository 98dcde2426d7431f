/*
 * Helpers for confirmation dialogs with the app's default title and OK and cancel labels, and for
 * checking whether a millisecond timestamp string falls on the current day.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norbebex.aigou.R;

import java.util.Calendar;

public final class CommonUtils {

	/**
	 * 确认对话框，提示文字取自资源
	 */
	public static Dialog createDialogByResId(Context context, int msgRes, DialogInterface.OnClickListener ok) {
		// No cancel listener is passed, so the cancel button only closes the dialog.
		return createDialog(context, context.getString(msgRes), ok, null);
	}

	/**
	 * 确认对话框：确定执行ok，取消执行cancel（可为null）
	 */
	public static Dialog createDialog(Context context, String msg, DialogInterface.OnClickListener ok,
			DialogInterface.OnClickListener cancel) {
		return new AlertDialog.Builder(context).setTitle(R.string.default_hint).setMessage(msg)
				.setPositiveButton(R.string.default_ok, ok).setNegativeButton(R.string.default_cancel, cancel).create();
	}

	/**
	 * 给定的毫秒时间是否是今天
	 */
	public static boolean isSameDay(String millis) {
		if (millis == null || millis.length() == 0) {
			return false;
		}
		Calendar then = Calendar.getInstance();
		// A non-numeric string throws NumberFormatException here; only null and empty input return
		// false.
		then.setTimeInMillis(Long.parseLong(millis));
		Calendar now = Calendar.getInstance();
		// Both dates use the default time zone, and the year is compared too, so the same day of
		// year in another year gives false.
		return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
	}
}
