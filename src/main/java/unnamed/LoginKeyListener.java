/*
 * Lets Enter in a login field act like the login button. It validates both fields, shows the
 * progress view and starts LoginTask.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.norbebex.aigou.activitys.MineFuncLogin;

public final class LoginKeyListener implements View.OnKeyListener {
  final MineFuncLogin activity;

  public LoginKeyListener(MineFuncLogin activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event)
  {
    if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN && (LoginHelper.validateInput(this.activity, MineFuncLogin.getUsernameEdit(this.activity), MineFuncLogin.getPasswordEdit(this.activity))))
    {
      MineFuncLogin.getProgressView(this.activity).setVisibility(View.VISIBLE);
      new LoginTask(this.activity).execute();
    }
    // Always returns false, so the key is not consumed even when a login was started.
    return false;
  }
}
