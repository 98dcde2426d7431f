/*
 * Background task that creates an account from the entered username and password. On success it
 * shows a toast and starts a SignInTask to log the new account in; on failure it hides the wait
 * view and shows a failure toast.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.SignInActivity;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class SignInRegisterTask extends AsyncTask {

	private Boolean register() {
		final String username = SignInActivity.getUsernameField(activity).getText().toString();
		final String password = SignInActivity.getPasswordField(activity).getText().toString();
		// The nick defaults to the username and is replaced only when the activity's user has a
		// non-empty nick.
		String nick = username;
		// 注册的时候如果没nick就用用户名
		if (SignInActivity.getUser(activity) != null && !TextUtils.isEmpty(SignInActivity.getUser(activity).nick)) {
			nick = SignInActivity.getUser(activity).nick;
		}
		final String uri = LovegouApi.buildCreateUserUrl(username, password, nick);
		final HttpGet get = new HttpGet(uri);
		final HttpResponse resp = HttpHelper.execute(get);
		// A null response, or a read or parse that throws, returns false.
		if (resp != null) {
			try {
				final String json = EntityUtils.toString(resp.getEntity());
				return LovegouApi.isResultSuccess(json);
			}
			catch (Exception ex) {
			}
		}
		return false;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return register();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean registered = (Boolean) result;
		super.onPostExecute(registered);
		if (activity != null) {
			// register() returns a Boolean on every path, so this unboxing always has a value.
			if (registered) {
				Toast.makeText(activity, R.string.mine_loginsurress, Toast.LENGTH_SHORT).show();
				// The login runs as a separate task, which hides the wait view when it finishes.
				new SignInTask(activity).execute();
			}
			else {
				activity.loadWaitView.setVisibility(View.GONE);
				Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	final SignInActivity	activity;

	SignInRegisterTask(SignInActivity activity) {
		this.activity = activity;
	}
}
