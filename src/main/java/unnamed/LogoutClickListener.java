/*
 * Asks for logout confirmation only when a saved account with a username exists. Otherwise it
 * shows a toast and returns. The confirm and cancel handlers receive this listener so they can
 * reach its activity.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.activitys.MineFuncSetting;

public final class LogoutClickListener implements View.OnClickListener {
	final MineFuncSetting activity;

	public LogoutClickListener(MineFuncSetting activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UserAccount user = LoginHelper.loadUser();
		if ((user == null) || (user.username == null)) {
			Toast.makeText(this.activity, "当前没有注册呢!", Toast.LENGTH_LONG).show();
			return;
		}
		CommonUtils.createDialog(this.activity, "你确定要注销吗?",
				new LogoutConfirmListener(this), new LogoutCancelListener(this))
				.show();
	}
}
