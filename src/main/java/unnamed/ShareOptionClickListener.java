/*
 * Handles the share dialog's choice: option 0 shares through WeiboClient and option 1 through
 * QqSocialClient, and both need network access. Each client loads its stored credentials first.
 * Without them the sign-in screen opens; with them the wait view is shown and the matching share
 * task runs in the background.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.ProductDetailActivity;

public final class ShareOptionClickListener implements DialogInterface.OnClickListener {
	public ShareOptionClickListener(ProductDetailActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The simple style is set for every choice, even when no task ends up showing the wait
		// view.
		activity.loadWaitView.setSimpleType();

		// Any other index does nothing beyond the style change above.
		switch (which) {
		case 0:
			if (!HttpHelper.isNetworkAvailable()) {
				Toast.makeText(activity.getApplicationContext(), R.string.notnetwork, Toast.LENGTH_SHORT).show();
			} else {
				WeiboClient signIn = new WeiboClient();
				signIn.loadToken();
				if (!signIn.isLoggedIn()) {
					WeiboClient.startSignIn(activity);
				} else {
					activity.loadWaitView.setVisibility(View.VISIBLE);
					new ShareXlTask(activity).execute(new WeiboClient[] { signIn });
				}
			}
			break;

		case 1:
			if (!HttpHelper.isNetworkAvailable()) {
				Toast.makeText(activity.getApplicationContext(), R.string.notnetwork, Toast.LENGTH_SHORT).show();
			} else {
				QqSocialClient qqClient = new QqSocialClient();
				qqClient.loadAuth();
				if (!qqClient.isAuthorized()) {
					QqSocialClient.startSignInActivity(activity);
				} else {
					activity.loadWaitView.setVisibility(View.VISIBLE);
					new ShareQqTask(activity).execute(new QqSocialClient[] { qqClient });
				}
			}
			break;
		}
	}

	final ProductDetailActivity activity;
}
