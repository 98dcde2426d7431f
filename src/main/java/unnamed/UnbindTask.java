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
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		return unbindAccount();
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		Boolean localBoolean = (Boolean) paramObject;
		super.onPostExecute(localBoolean);
		if (localBoolean.booleanValue()) {
			Toast.makeText(this.manager, "解除绑定成功", 0).show();
			LoginHelper.saveUser(MineFuncSignManager.getUser(this.manager));
			MineFuncSignManager.refreshBindState(this.manager,
					MineFuncSignManager.getUser(this.manager));
			return;
		}
		Toast.makeText(this.manager, "解除绑定失败", 0).show();
	}

	public UnbindTask(MineFuncSignManager paramMineFuncSignManager,
			SnsPlatform paramSnsPlatform) {
		this.manager = paramMineFuncSignManager;
		this.platform = paramSnsPlatform;
	}

	private Boolean unbindAccount() {
		String str = LovegouApi.buildUserUnBindUrl(
				MineFuncSignManager.getUser(this.manager).username,
				MineFuncSignManager.getUser(this.manager).password,
				this.platform.getPlatformUid(MineFuncSignManager
						.getUser(this.manager)), this.platform.getSignInName(),
				MineFuncSignManager.getUser(this.manager).mykey);
		HttpResponse httpResponse = HttpHelper.execute(new HttpGet(str));
		boolean bool = false;
		if (httpResponse != null)
			try {
				String body = EntityUtils.toString(httpResponse.getEntity());
				bool = LovegouApi.initUserFromUnbindResponse(
						MineFuncSignManager.getUser(this.manager), body);
				return bool;
			} catch (Exception localException) {
			}
		return bool;
	}
}
