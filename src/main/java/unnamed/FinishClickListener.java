/*
 * Closes the BaseActivity it was given when the bound view is clicked, so any screen can reuse it.
 */
package unnamed;

import android.view.View;

import com.norbebex.aigou.activitys.BaseActivity;

public final class FinishClickListener implements View.OnClickListener {
  final BaseActivity activity;

  public FinishClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.finish();
  }
}
