/*
 * Background task that asks the server whether the OAuth platform user already has a local account
 * and fills the user from the reply. It then posts result code 1, 2 or 5, together with the user,
 * to the sign-in activity's handler.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import com.norbebex.aigou.activitys.SignInOAuthActivity;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class OAuthFetchUserTask extends AsyncTask {

	private Void fetchOAuthUser() {
		final String uri = LovegouApi.buildCheckLoginUrl(true, null, null, SignInOAuthActivity.getOauthConfig(activity)
				.getSignInName(), SignInOAuthActivity.getOauthConfig(activity).getPlatformUid(user));
		final HttpGet get = new HttpGet(uri);
		final HttpResponse resp = HttpHelper.execute(get);
		// Stays false when the response is null or the read or parse throws, which selects code 5.
		boolean fetched = false;
		if (resp != null) {
			try {
				final String json = EntityUtils.toString(resp.getEntity());
				LovegouApi.parseUserInfo(user, json);
				fetched = true;
			}
			catch (Exception ex) {
			}
		}
		Message msg = new Message();
		if (!fetched) {
			msg.what = 5; // 查询失败，提示获取用户信息失败
			// The failure message therefore carries a null user.
			user = null;
		}
		else if (TextUtils.isEmpty(user.userid)) {
			msg.what = 2; // 该用户尚未注册，需要注册或绑定
		}
		else {
			msg.what = 1; // 已经注册，登录成功
		}
		msg.obj = user;
		SignInOAuthActivity.getHandler(activity).sendMessage(msg);
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchOAuthUser();
	}

	public OAuthFetchUserTask(SignInOAuthActivity activity, UserAccount user) {
		this.activity = activity;
		this.user = user;
	}

	final SignInOAuthActivity	activity;
	private UserAccount			user;
}
