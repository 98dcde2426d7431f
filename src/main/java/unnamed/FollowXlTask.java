/*
 * Performs the follow call on a background thread. followUser is called with the content_aigouxl
 * string, and WeiboClient.isResponseOk turns the response into a Boolean. On the UI thread the
 * wait view set by FollowXlListener is hidden, and either a thank-you or a try-later toast is
 * shown.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MineFuncSetting;

public final class FollowXlTask extends AsyncTask
{
  final MineFuncSetting activity;

  FollowXlTask(MineFuncSetting paramMineFuncSetting)
  {
    this.activity = paramMineFuncSetting;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject) {
    // The client is the single execute argument passed by FollowXlListener.
    WeiboClient localWeiboSignIn = ((WeiboClient[])paramArrayOfObject)[0];
    return Boolean.valueOf(WeiboClient.isResponseOk(localWeiboSignIn.followUser(this.activity.getResources().getString(R.string.content_aigouxl))));
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    Boolean localBoolean = (Boolean)paramObject;
    super.onPostExecute(localBoolean);
    this.activity.loadWaitView.setVisibility(View.GONE);
    if (localBoolean.booleanValue())
    {
      Toast.makeText(this.activity, "感谢亲的关注^_^", Toast.LENGTH_SHORT).show();
      return;
    }

    Toast.makeText(this.activity, "关注失败~ ~!,过会再试", Toast.LENGTH_SHORT).show();
  }
}
