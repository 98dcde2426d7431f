package unnamed;

import com.norbebex.aigou.activitys.MineFuncSetting;

public final class SettingSwitchListener implements BooleanCallback
{
  final MineFuncSetting activity;

  public SettingSwitchListener(MineFuncSetting paramMineFuncSetting)
  {
    this.activity = paramMineFuncSetting;
  }

  @Override
  public final void onCheckedChanged(boolean paramBoolean) {
    MineFuncSetting.applySwitchState(this.activity, paramBoolean);
  }
}
