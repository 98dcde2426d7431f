/*
 * Starts a follow request through WeiboClient. It checks the network, then loads the saved token,
 * and if isLoggedIn is false it shows a toast and starts sign-in instead. Only after both checks
 * pass does it show the wait view and pass the client to FollowXlTask, which hides the view again.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MineFuncSetting;

public final class FollowXlListener implements View.OnClickListener {
  final MineFuncSetting activity;

  public FollowXlListener(MineFuncSetting paramMineFuncSetting)
  {
    this.activity = paramMineFuncSetting;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (!HttpHelper.isNetworkAvailable())
    {
      Toast.makeText(this.activity.getApplicationContext(), R.string.notnetwork, Toast.LENGTH_SHORT).show();
      return;
    }
    WeiboClient localWeiboSignIn = new WeiboClient();
    localWeiboSignIn.loadToken();
    if (!localWeiboSignIn.isLoggedIn())
    {
      Toast.makeText(this.activity, "用户授权失效，请重新授权", Toast.LENGTH_SHORT).show();
      WeiboClient.startSignIn(this.activity);
      return;
    }
    this.activity.loadWaitView.setVisibility(View.VISIBLE);
    new FollowXlTask(this.activity).execute(new WeiboClient[] { localWeiboSignIn });
  }
}
