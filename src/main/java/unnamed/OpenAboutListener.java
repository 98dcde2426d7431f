package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbebex.aigou.activitys.MineFuncAboutAiGou;
import com.norbebex.aigou.activitys.MineFuncSetting;

public final class OpenAboutListener implements View.OnClickListener {
	final MineFuncSetting activity;

	public OpenAboutListener(MineFuncSetting paramMineFuncSetting) {
		this.activity = paramMineFuncSetting;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.activity, MineFuncAboutAiGou.class);
		this.activity.startActivity(localIntent);
	}
}
