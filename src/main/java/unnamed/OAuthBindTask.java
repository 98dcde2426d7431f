/*
 * Background task that binds the saved local account to the OAuth platform user, updates that
 * account from the server reply, and posts it to the sign-in activity's handler as message 4.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import com.norbebex.aigou.activitys.SignInOAuthActivity;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class OAuthBindTask extends AsyncTask {

	private Void bindAccount() {
		UserAccount account = LoginHelper.loadUser();
		// With no saved account, or one without a key, the task does nothing and posts no message.
		if (account != null && account.mykey != null) {
			String bind_uri = LovegouApi.buildUserBindUrl(account.username, account.password, SignInOAuthActivity
					.getOauthConfig(activity).getPlatformUid(user), user.nick, SignInOAuthActivity.getOauthConfig(activity)
					.getSignInName(), account.mykey);
			final HttpGet get = new HttpGet(bind_uri);
			final HttpResponse resp = HttpHelper.execute(get);
			// A null response, or a read or parse that throws, is ignored, and message 4 is still
			// sent with the account unchanged.
			if (resp != null) {
				try {
					final String json = EntityUtils.toString(resp.getEntity());
					LovegouApi.initUserFromResponse(account, json);
				}
				catch (Exception ex) {
				}
			}
			Message msg = new Message();
			msg.what = 4;
			msg.obj = account;
			// The handler runs the message on its own thread, so the activity's UI changes happen
			// there and not on the background thread.
			SignInOAuthActivity.getHandler(activity).sendMessage(msg);
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return bindAccount();
	}

	public OAuthBindTask(SignInOAuthActivity activity, UserAccount user) {
		this.activity = activity;
		this.user = user;
	}

	final SignInOAuthActivity	activity;
	private UserAccount			user;
}
