/*
 * Unbinds one sign-in platform from the current account in the background. unbindAccount builds
 * the unbind URL from the manager's user credentials and key, the platform's uid for that user and
 * its sign-in name. It then passes that same user object and the reply to
 * LovegouApi.initUserFromUnbindResponse. On success the user is saved and the binding state
 * refreshed; a missing response or any exception yields false and a failure toast.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norbebex.aigou.activitys.MineFuncSignManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class UnbindTask extends AsyncTask {
	final MineFuncSignManager manager;
	private SnsPlatform platform;

	@Override
	protected final Object doInBackground(Object[] params) {
		return unbindAccount();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		super.onPostExecute(success);
		if (success.booleanValue()) {
			Toast.makeText(this.manager, "解除绑定成功", Toast.LENGTH_SHORT).show();
			// Saved before the refresh, so the stored account and the displayed state come from
			// the same user object.
			LoginHelper.saveUser(MineFuncSignManager.getUser(this.manager));
			MineFuncSignManager.refreshBindState(this.manager,
					MineFuncSignManager.getUser(this.manager));
			return;
		}
		Toast.makeText(this.manager, "解除绑定失败", Toast.LENGTH_SHORT).show();
	}

	public UnbindTask(MineFuncSignManager manager,
			SnsPlatform platform) {
		this.manager = manager;
		this.platform = platform;
	}

	private Boolean unbindAccount() {
		String url = LovegouApi.buildUserUnBindUrl(
				MineFuncSignManager.getUser(this.manager).username,
				MineFuncSignManager.getUser(this.manager).password,
				this.platform.getPlatformUid(MineFuncSignManager
						.getUser(this.manager)), this.platform.getSignInName(),
				MineFuncSignManager.getUser(this.manager).mykey);
		HttpResponse httpResponse = HttpHelper.execute(new HttpGet(url));
		boolean unbound = false;
		if (httpResponse != null)
			try {
				String body = EntityUtils.toString(httpResponse.getEntity());
				unbound = LovegouApi.initUserFromUnbindResponse(
						MineFuncSignManager.getUser(this.manager), body);
				return unbound;
			} catch (Exception e) {
			}
		return unbound;
	}
}
