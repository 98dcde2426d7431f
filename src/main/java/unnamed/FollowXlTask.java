package unnamed;

import android.os.AsyncTask;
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
    WeiboClient localWeiboSignIn = ((WeiboClient[])paramArrayOfObject)[0];
    Boolean localBoolean = Boolean.valueOf(WeiboClient.isResponseOk(localWeiboSignIn.followUser(this.activity.getResources().getString(R.string.content_aigouxl))));

    return localBoolean;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    Boolean localBoolean = (Boolean)paramObject;
    super.onPostExecute(localBoolean);
    this.activity.loadWaitView.setVisibility(8);
    if (localBoolean.booleanValue())
    {
      Toast.makeText(this.activity, "感谢亲的关注^_^", 0).show();
      return;
    }

    Toast.makeText(this.activity, "关注失败~ ~!,过会再试", 0).show();
  }
}
