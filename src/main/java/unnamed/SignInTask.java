/*
 * Background task that logs in with the entered username and password, parses the reply into the
 * activity's user, then requests the bind URL for that user and merges that reply too. On the main
 * thread it hides the wait view, then either saves the user and closes the screen or shows an
 * error toast.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.activitys.SignInActivity;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class SignInTask extends AsyncTask {

	private UserAccount login() {
		final String m_username = SignInActivity.getUsernameField(activity).getText().toString();
		final String m_password = SignInActivity.getPasswordField(activity).getText().toString();
		final String uri = LovegouApi.buildCheckLoginUrl(false, m_username, m_password);
		final HttpGet get = new HttpGet(uri);
		final HttpResponse resp = HttpHelper.execute(get);
		if (resp != null) {
			try {
				// The typed credentials are stored before parsing, so the parser fills a user that
				// already has them.
				SignInActivity.getUser(activity).username = m_username;
				SignInActivity.getUser(activity).password = m_password;
				final String json = EntityUtils.toString(resp.getEntity());
				// 将Json数据处理成对象
				SignInActivity.setUser(activity, LovegouApi.parseUserInfo(SignInActivity.getUser(activity), json));
				// 登录时生成绑定地址
				final String bind_uri = LovegouApi.buildUserBindUrl(SignInActivity.getUser(activity).username,
						SignInActivity.getUser(activity).password, SignInActivity.getWebId(activity), SignInActivity.getUser(
								activity).nick, SignInActivity.getWeb(activity), SignInActivity.getUser(activity).mykey);
				// Skips the bind request when parsing left no username.
				final HttpResponse bindResp = TextUtils.isEmpty(SignInActivity.getUser(activity).username) ? null : HttpHelper.execute(new HttpGet(bind_uri));
				if (bindResp != null) {
					LovegouApi.initUserFromResponse(SignInActivity.getUser(activity), EntityUtils.toString(bindResp.getEntity()));
				}
			}
			catch (Exception ex) {
				// Any exception clears the username, which onPostExecute treats as a failed login.
				SignInActivity.getUser(activity).username = null;
			}
		}
		return SignInActivity.getUser(activity);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return login();
	}

	@Override
	protected final void onPostExecute(Object result) {
		UserAccount user = (UserAccount) result;
		super.onPostExecute(user);
		if (activity != null) {
			activity.loadWaitView.setVisibility(View.GONE);
			// Success is judged only by a non-empty username.
			if (user != null && !TextUtils.isEmpty(user.username)) {
				Toast.makeText(activity, "登陆成功!", Toast.LENGTH_SHORT).show();
				// The user is saved before the screen closes.
				LoginHelper.saveUser(user);
				activity.finish(); // 关闭登录窗口
			}
			else {
				Toast.makeText(activity, "用户名或密码错误!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	final SignInActivity	activity;

	SignInTask(SignInActivity activity) {
		this.activity = activity;
	}
}
