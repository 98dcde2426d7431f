/*
 * Routes taps on the login screen by view id. The login and register buttons both validate the
 * username and password fields, show the progress view, and start LoginTask or RegisterTask. The
 * three sign-in buttons put the matching platform singleton under the "singin" extra and open
 * SignInOAuthActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MineFuncLogin;
import com.norbebex.aigou.activitys.SignInOAuthActivity;

public final class LoginClickListener implements View.OnClickListener {
	final MineFuncLogin activity;

	public LoginClickListener(MineFuncLogin activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.mine_login_denglu:
			// If validation fails, no task starts and the progress view is not shown.
			if (LoginHelper.validateInput(this.activity, MineFuncLogin
					.getUsernameEdit(this.activity), MineFuncLogin.getPasswordEdit(this.activity))) {
				MineFuncLogin.getProgressView(this.activity).setVisibility(View.VISIBLE);
				new LoginTask(this.activity).execute();
			}
			break;
		case R.id.mine_login_zhuche:
			if (LoginHelper.validateInput(this.activity, MineFuncLogin
					.getUsernameEdit(this.activity), MineFuncLogin.getPasswordEdit(this.activity))) {
				MineFuncLogin.getProgressView(this.activity).setVisibility(View.VISIBLE);
				new RegisterTask(this.activity).execute();
			}
			break;
		// Sign-in cases only build the intent, which is launched once after the switch. An unknown
		// id leaves it null, so nothing starts.
		case R.id.signin_taobao:
			intent = new Intent();
			intent.putExtra("singin", TaobaoSignIn.getInstance());
			break;
		case R.id.signin_xl:
			intent = new Intent();
			intent.putExtra("singin", SinaSignIn.getInstance());
			break;
		case R.id.signin_qq:
			intent = new Intent();
			intent.putExtra("singin", QqSignIn.getInstance());
			break;
		default:
			break;
		}
		if (intent != null) {
			intent.setClass(this.activity, SignInOAuthActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
