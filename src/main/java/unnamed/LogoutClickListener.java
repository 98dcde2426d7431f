package unnamed;

import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.activitys.MineFuncSetting;

public final class LogoutClickListener implements View.OnClickListener {
	final MineFuncSetting activity;

	public LogoutClickListener(MineFuncSetting paramMineFuncSetting) {
		this.activity = paramMineFuncSetting;
	}

	@Override
	public final void onClick(View paramView) {
		UserAccount localUserAccount = LoginHelper.loadUser();
		if ((localUserAccount == null) || (localUserAccount.username == null)) {
			Toast.makeText(this.activity, "当前没有注册呢!", Toast.LENGTH_LONG).show();
			return;
		}
		CommonUtils.createDialog(this.activity, "你确定要注销吗?",
				new LogoutConfirmListener(this), new LogoutCancelListener(this))
				.show();
	}
}
