/*
 * Weibo counterpart of the QQ share task: it shortens the share link, posts the built message, and
 * shows a toast with the outcome.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.activitys.ProductDetailActivity;

import org.apache.http.client.methods.HttpGet;

public final class ShareXlTask extends AsyncTask {
	ShareXlTask(ProductDetailActivity act) {
		activity = act;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Boolean success = false;
		WeiboClient signIn = ((WeiboClient[]) params)[0];

		String shortText = signIn.shortenUrl(ProductDetailActivity.getShareText(activity));
		// If shortening returns empty text, nothing is posted and the task reports failure, since
		// success starts false.
		if (!TextUtils.isEmpty(shortText)) {
			success = WeiboClient.isResponseOk(signIn.postStatus(ProductDetailActivity.buildShareText(shortText)));

			// This is the same points request as the QQ task, tagged "xl"; its result does not
			// change success.
			if (success && !TextUtils.isEmpty(AppConfig.apiHost)) {
				UserAccount account = LoginHelper.loadUser();
				if (account != null && !TextUtils.isEmpty(account.username)) {
					String url = LovegouApi.buildShareJifenUrl(AppConfig.apiHost, account.username, account.mykey, "xl");
					HttpGet req = new HttpGet(url);
					HttpHelper.execute(req);
				}
			}
		}

		return success;
	}

	@Override
	protected void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		super.onPostExecute(success);

		// The wait view that the share dialog showed is hidden before the toast.
		activity.loadWaitView.setVisibility(View.GONE);
		if (success) {
			Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	final ProductDetailActivity activity;
}
