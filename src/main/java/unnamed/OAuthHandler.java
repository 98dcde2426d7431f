/*
 * Handler that turns the result codes posted by the OAuth tasks into actions on the sign-in
 * activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.norbebex.aigou.activitys.SignInOAuthActivity;

public final class OAuthHandler extends Handler {

	public OAuthHandler(SignInOAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The cast runs before the switch, so every message sent here must carry a UserAccount or
		// null in obj.
		UserAccount user = (UserAccount) msg.obj;
		// Codes other than 1, 2, 4 and 5 do nothing.
		switch (msg.what) {
		case 1:
			// 表示该用户已经注册，应该直接显示登录成功
			SignInOAuthActivity.onLoginSuccess(activity, user);
			activity.finish(); // 登录成功则关闭窗口
			break;
		case 2:
			// 表示该用户没注册，调用注册逻辑
			SignInOAuthActivity.startSignIn(activity, user);
			activity.finish();
			break;
		// Unlike the other handled codes, 5 leaves the activity open.
		case 5:
			SignInOAuthActivity.handleUserLogin(activity, user);
			break;
		case 4:
			// 绑定后 finish
			SignInOAuthActivity.onBindResult(activity, user);
			activity.finish(); // 登录成功则关闭窗口
			break;
		}
	}

	final SignInOAuthActivity	activity;
}
