package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.norbebex.aigou.activitys.MineFuncLogin;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class LoginTask extends AsyncTask {
	final MineFuncLogin activity;

	LoginTask(MineFuncLogin paramMineFuncLogin) {
		this.activity = paramMineFuncLogin;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		return requestLogin();
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		UserAccount localUserAccount = (UserAccount) paramObject;
		super.onPostExecute(localUserAccount);
		MineFuncLogin.getProgressView(this.activity).setVisibility(8);
		if ((localUserAccount != null)
				&& (!TextUtils.isEmpty(localUserAccount.username))) {
			LoginHelper.saveUser(localUserAccount);
			MineFuncLogin.onLoginSuccess(this.activity);
			return;
		}
		Toast.makeText(this.activity, localUserAccount == null ? "登录失败,检查网络后重试!" : "用户名或密码错误!", 0).show();
	}

	private UserAccount requestLogin() {
		String str1 = MineFuncLogin.getUsernameEdit(this.activity).getText().toString();
		String str2 = MineFuncLogin.getPasswordEdit(this.activity).getText().toString();
		String str3 = LovegouApi.buildCheckLoginUrl(false, str1, str2,
				new String[0]);
		HttpResponse httpResponse = HttpHelper.execute(new HttpGet(str3));
		UserAccount localUserAccount = null;
		if (httpResponse != null)
			try {
				localUserAccount = new UserAccount();
				localUserAccount.username = str1;
				localUserAccount.password = str2;
				localUserAccount = LovegouApi.parseUserInfo(
						localUserAccount,
						EntityUtils.toString(httpResponse.getEntity()));
			} catch (Exception localException) {
				localUserAccount = null;
			}
		return localUserAccount;
	}
}
