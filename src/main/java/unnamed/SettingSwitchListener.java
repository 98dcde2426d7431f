/*
 * Passes each change of a settings switch, received through BooleanCallback, to
 * MineFuncSetting.applySwitchState along with the new checked state.
 */
package unnamed;

import com.norbebex.aigou.activitys.MineFuncSetting;

public final class SettingSwitchListener implements BooleanCallback
{
  final MineFuncSetting activity;

  public SettingSwitchListener(MineFuncSetting activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(boolean checked) {
    MineFuncSetting.applySwitchState(this.activity, checked);
  }
}
