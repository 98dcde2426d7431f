/*
 * Handles a tap on one platform row of the sign-manager screen. The row id picks the platform
 * singleton, and the row's own status text decides the action. A bound row gets a confirmation
 * dialog whose confirm handler starts the unbind; an unbound row goes straight to bindPlatform.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MineFuncSignManager;

public final class SignManagerClickListener implements View.OnClickListener {
  final MineFuncSignManager manager;

  public SignManagerClickListener(MineFuncSignManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void onClick(View v)
  {
    // The second child shows the binding state; a match with the bound label means the account is bound.
    boolean isUserBinded = MineFuncSignManager.getBoundLabel(this.manager).equals(((TextView)((ViewGroup)v).getChildAt(1)).getText().toString());
    SnsPlatform platform;
    switch (v.getId())
    {
    case R.id.signmanager_tb:
      platform = TaobaoSignIn.getInstance();
      break;
    case R.id.signmanager_xl:
      platform = SinaSignIn.getInstance();
      break;
    case R.id.signmanager_qq:
      platform = QqSignIn.getInstance();
      break;
    default:
      platform = null;
      break;
    }
    // The binding state comes from the displayed text, so that label and getBoundLabel must stay
    // in step.
    if (isUserBinded)
    {
      CommonUtils.createDialog(this.manager, "要取消绑定账号么?", new UnbindConfirmListener(this.manager, platform), null).show();
      return;
    }

    MineFuncSignManager.bindPlatform(this.manager, platform);
  }
}
