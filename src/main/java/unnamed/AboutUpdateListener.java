/*
 * Click handler that takes the activity's VersionChecker, stores a new progress dialog on it, then
 * runs a VersionCheckTask with that same checker.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import com.norbebex.aigou.activitys.MineFuncAboutAiGou;

/**
 * “检查更新”：显示等待框，并在后台向服务器查询最新版本
 */
public final class AboutUpdateListener implements View.OnClickListener {
	final MineFuncAboutAiGou activity;

	public AboutUpdateListener(MineFuncAboutAiGou paramMineFuncAboutAiGou) {
		this.activity = paramMineFuncAboutAiGou;
	}

	@Override
	public final void onClick(View paramView) {
		VersionChecker checker = MineFuncAboutAiGou.getUpdateChecker(this.activity);
		// Stored before the task starts so that the task, which holds the same checker, can reach
		// the dialog.
		checker.progressDialog = ProgressDialog.show(this.activity, null, "正在检查新版本...");
		new VersionCheckTask(checker).execute();
	}
}
