/*
 * Starts a follow request through QqSocialClient. It checks the network, then loads the saved
 * authorization, and if that is not valid it shows a toast and opens sign-in instead. Only after
 * both checks pass does it show the wait view and hand the client to FollowQqTask, which hides the
 * view again when it finishes.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MineFuncSetting;

public final class FollowQqListener implements View.OnClickListener {
  final MineFuncSetting activity;

  public FollowQqListener(MineFuncSetting paramMineFuncSetting)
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
    QqSocialClient localQqSocialClient = new QqSocialClient();
    localQqSocialClient.loadAuth();
    if (!localQqSocialClient.isAuthorized())
    {
      Toast.makeText(this.activity, "用户授权失效，请重新授权", Toast.LENGTH_SHORT).show();
      QqSocialClient.startSignInActivity(this.activity);
      return;
    }
    this.activity.loadWaitView.setVisibility(View.VISIBLE);
    new FollowQqTask(this.activity).execute(new QqSocialClient[] { localQqSocialClient });
  }
}
