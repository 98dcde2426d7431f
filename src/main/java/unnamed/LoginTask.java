/*
 * Logs in with the text of the username and password fields. requestLogin calls the check-login
 * URL and lets LovegouApi.parseUserInfo fill a UserAccount seeded with those credentials.
 * onPostExecute separates two failures: null means no response or an exception, while an account
 * without a username gets the wrong-credentials toast. Only an account with a username is saved
 * through LoginHelper and reported back to the login screen.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.activitys.MineFuncLogin;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class LoginTask extends AsyncTask {
	final MineFuncLogin activity;

	LoginTask(MineFuncLogin activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestLogin();
	}

	@Override
	protected final void onPostExecute(Object result) {
		UserAccount user = (UserAccount) result;
		super.onPostExecute(user);
		MineFuncLogin.getProgressView(this.activity).setVisibility(View.GONE);
		if ((user != null)
				&& (!TextUtils.isEmpty(user.username))) {
			LoginHelper.saveUser(user);
			MineFuncLogin.onLoginSuccess(this.activity);
			return;
		}
		Toast.makeText(this.activity, user == null ? "登录失败,检查网络后重试!" : "用户名或密码错误!", Toast.LENGTH_SHORT).show();
	}

	private UserAccount requestLogin() {
		String username = MineFuncLogin.getUsernameEdit(this.activity).getText().toString();
		String password = MineFuncLogin.getPasswordEdit(this.activity).getText().toString();
		String url = LovegouApi.buildCheckLoginUrl(false, username, password);
		HttpResponse httpResponse = HttpHelper.execute(new HttpGet(url));
		UserAccount user = null;
		if (httpResponse != null)
			try {
				// The account handed to parseUserInfo already carries the typed credentials. Any
				// exception during parsing discards it and yields null.
				user = new UserAccount();
				user.username = username;
				user.password = password;
				user = LovegouApi.parseUserInfo(
						user,
						EntityUtils.toString(httpResponse.getEntity()));
			} catch (Exception e) {
				user = null;
			}
		return user;
	}
}
