package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbebex.aigou.activitys.MineFuncSetting;
import com.norbebex.aigou.activitys.MineFuncSignManager;

public final class OpenSignManagerListener implements View.OnClickListener {
	final MineFuncSetting activity;

	public OpenSignManagerListener(MineFuncSetting paramMineFuncSetting) {
		this.activity = paramMineFuncSetting;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.activity, MineFuncSignManager.class);
		this.activity.startActivity(localIntent);
	}
}
