/*
 * Registers a new user from the login screen's fields and logs in straight away on success.
 * requestRegister sends the create-user URL and reduces the reply with LovegouApi.isResultSuccess;
 * a missing response or any exception gives false. On success the progress view stays visible,
 * because the chained LoginTask hides it when it finishes. On failure it is hidden here, before
 * the error toast.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MineFuncLogin;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class RegisterTask extends AsyncTask {
	final MineFuncLogin activity;

	RegisterTask(MineFuncLogin activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestRegister();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean registered = (Boolean) result;
		super.onPostExecute(registered);
		if (registered) {
			Toast.makeText(this.activity, R.string.mine_loginsurress, Toast.LENGTH_SHORT).show();
			// Runs on the same activity, so LoginTask reads the username and password fields that
			// are still filled in.
			new LoginTask(this.activity).execute();
			return;
		}
		MineFuncLogin.getProgressView(this.activity).setVisibility(View.GONE);
		Toast.makeText(this.activity, "注册失败", Toast.LENGTH_SHORT).show();
	}

	private Boolean requestRegister() {
		String username = MineFuncLogin.getUsernameEdit(this.activity).getText().toString();
		String url = LovegouApi.buildCreateUserUrl(username,
				MineFuncLogin.getPasswordEdit(this.activity).getText().toString(), username);
		boolean success = false;
		HttpResponse httpResponse = HttpHelper.execute(new HttpGet(url));
		if (httpResponse != null)
			try {
				success = LovegouApi.isResultSuccess(EntityUtils.toString(httpResponse
						.getEntity()));
				return success;
			} catch (Exception e) {
			}
		return success;
	}
}
