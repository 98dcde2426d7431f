/*
 * Dialog button listener that finishes MainSlidingActivity for whichever button it is attached to,
 * ignoring which.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbebex.aigou.activitys.MainSlidingActivity;

/**
 * 退出确认：确定后关闭首页
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {

	public ExitDialogListener(MainSlidingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

	final MainSlidingActivity activity;
}
