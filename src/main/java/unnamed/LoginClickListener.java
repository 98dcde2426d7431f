package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MineFuncLogin;
import com.norbebex.aigou.activitys.SignInOAuthActivity;

public final class LoginClickListener implements View.OnClickListener {
	final MineFuncLogin activity;

	public LoginClickListener(MineFuncLogin paramMineFuncLogin) {
		this.activity = paramMineFuncLogin;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent = null;
		switch (paramView.getId()) {
		case R.id.mine_login_denglu:
			if (LoginHelper.validateInput(this.activity, MineFuncLogin
					.getUsernameEdit(this.activity), MineFuncLogin.getPasswordEdit(this.activity))) {
				MineFuncLogin.getProgressView(this.activity).setVisibility(0);
				new LoginTask(this.activity).execute();
			}
			break;
		case R.id.mine_login_zhuche:
			if (LoginHelper.validateInput(this.activity, MineFuncLogin
					.getUsernameEdit(this.activity), MineFuncLogin.getPasswordEdit(this.activity))) {
				MineFuncLogin.getProgressView(this.activity).setVisibility(0);
				new RegisterTask(this.activity).execute();
			}
			break;
		case R.id.signin_taobao:
			localIntent = new Intent();
			localIntent.putExtra("singin", TaobaoSignIn.getInstance());
			break;
		case R.id.signin_xl:
			localIntent = new Intent();
			localIntent.putExtra("singin", SinaSignIn.getInstance());
			break;
		case R.id.signin_qq:
			localIntent = new Intent();
			localIntent.putExtra("singin", QqSignIn.getInstance());
			break;
		default:
			break;
		}
		if (localIntent != null) {
			localIntent.setClass(this.activity, SignInOAuthActivity.class);
			this.activity.startActivity(localIntent);
		}
	}
}
