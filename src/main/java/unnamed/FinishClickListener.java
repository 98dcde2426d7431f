package unnamed;

import android.view.View;

import com.norbebex.aigou.activitys.BaseActivity;

public final class FinishClickListener implements View.OnClickListener {
  final BaseActivity activity;

  private FinishClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  // The byte parameter only distinguishes this constructor from the private one.
  public FinishClickListener(BaseActivity activity, byte ignored) {
    this(activity);
  }

  @Override
  public final void onClick(View view) {
    this.activity.finish();
  }
}
