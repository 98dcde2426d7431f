/*
 * Posts the detail screen's share text through an authorised QQ client on a background thread and
 * reports the result with a toast. It reads only the first client passed to execute and returns a
 * Boolean that onPostExecute unboxes.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.activitys.ProductDetailActivity;

import org.apache.http.client.methods.HttpGet;

public final class ShareQqTask extends AsyncTask {
	ShareQqTask(ProductDetailActivity act) {
		activity = act;
	}

	@Override
	protected Object doInBackground(Object... params) {
		QqSocialClient clients[] = (QqSocialClient[]) params;
		QqSocialClient qqClient = clients[0];

		String msg = ProductDetailActivity.buildShareText(ProductDetailActivity.getShareText(activity));
		boolean bSuc = QqSocialClient.isSuccessResponse(qqClient.publishWeibo(msg));

		// Points are requested only after a successful post, when an API host is configured and a
		// stored user has a name; the response is ignored.
		if (bSuc && !TextUtils.isEmpty(AppConfig.apiHost)) {
			UserAccount account = LoginHelper.loadUser();
			if (account != null && !TextUtils.isEmpty(account.username)) {
				String url = LovegouApi.buildShareJifenUrl(AppConfig.apiHost, account.username, account.mykey, "qq");
				HttpGet req = new HttpGet(url);
				HttpHelper.execute(req);
			}
		}

		return bSuc;
	}

	@Override
	protected void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		super.onPostExecute(success);

		activity.loadWaitView.setVisibility(View.GONE);
		if (success) {
			Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	final ProductDetailActivity activity;
}
