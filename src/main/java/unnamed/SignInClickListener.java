/*
 * Click listener for the login and register buttons. It validates the username and password
 * fields, then starts either a login task or a register task, depending on the clicked view's id.
 */
package unnamed;

import android.view.View;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.SignInActivity;

public final class SignInClickListener implements View.OnClickListener {

	public SignInClickListener(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 验证输入数据
		boolean validated = LoginHelper.validateInput(activity, SignInActivity.getUsernameField(activity),
				SignInActivity.getPasswordField(activity));
		// Invalid input starts no task, and any other view id is ignored.
		if (validated) {
			switch (v.getId()) {
			case R.id.mine_login_denglu:
				SignInTask task = new SignInTask(activity);
				task.execute();
				break;
			case R.id.mine_login_zhuche:
				SignInRegisterTask task2 = new SignInRegisterTask(activity);
				task2.execute();
				break;
			default:
				break;
			}
		}
	}

	final SignInActivity	activity;
}
