/*
 * Opens the MineFuncAboutAiGou screen from the settings activity when the bound view is clicked,
 * using an explicit intent with no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbebex.aigou.activitys.MineFuncAboutAiGou;
import com.norbebex.aigou.activitys.MineFuncSetting;

public final class OpenAboutListener implements View.OnClickListener {
	final MineFuncSetting activity;

	public OpenAboutListener(MineFuncSetting activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, MineFuncAboutAiGou.class);
		this.activity.startActivity(intent);
	}
}
