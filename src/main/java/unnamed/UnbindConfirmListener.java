/*
 * Confirm handler for the unbind dialog. It holds the sign-manager screen and the chosen platform,
 * and on confirm it starts an UnbindTask for them.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbebex.aigou.activitys.MineFuncSignManager;

public final class UnbindConfirmListener implements DialogInterface.OnClickListener {
  final MineFuncSignManager manager;
  private SnsPlatform platform;

  public UnbindConfirmListener(MineFuncSignManager manager, SnsPlatform platform)
  {
    this.manager = manager;
    this.platform = platform;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    new UnbindTask(this.manager, this.platform).execute();
  }
}
