package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MineFuncLogin;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class RegisterTask extends AsyncTask {
	final MineFuncLogin activity;

	RegisterTask(MineFuncLogin paramMineFuncLogin) {
		this.activity = paramMineFuncLogin;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		return requestRegister();
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		Boolean localBoolean = (Boolean) paramObject;
		super.onPostExecute(localBoolean);
		if (localBoolean) {
			Toast.makeText(this.activity, R.string.mine_loginsurress, 0).show();
			new LoginTask(this.activity).execute();
			return;
		}
		MineFuncLogin.getProgressView(this.activity).setVisibility(8);
		Toast.makeText(this.activity, "注册失败", 0).show();
	}

	private Boolean requestRegister() {
		String str1 = MineFuncLogin.getUsernameEdit(this.activity).getText().toString();
		String str2 = LovegouApi.buildCreateUserUrl(str1,
				MineFuncLogin.getPasswordEdit(this.activity).getText().toString(), str1);
		boolean bool = false;
		HttpResponse httpResponse = HttpHelper.execute(new HttpGet(str2));
		if (httpResponse != null)
			try {
				bool = LovegouApi.isResultSuccess(EntityUtils.toString(httpResponse
						.getEntity()));
				return bool;
			} catch (Exception localException) {
			}
		return bool;
	}
}
