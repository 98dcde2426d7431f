/*
 * Opens MineFuncSignManager, where sign-in platforms are bound and unbound, from the settings
 * screen using a plain explicit intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbebex.aigou.activitys.MineFuncSetting;
import com.norbebex.aigou.activitys.MineFuncSignManager;

public final class OpenSignManagerListener implements View.OnClickListener {
	final MineFuncSetting activity;

	public OpenSignManagerListener(MineFuncSetting activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, MineFuncSignManager.class);
		this.activity.startActivity(intent);
	}
}
