/*
 * Click handler that finishes the fragment activity it was constructed with, so any view using it
 * closes that screen.
 */
package unnamed;

import android.view.View;

import com.norbebex.aigou.activitys.BaseFragmentActivity;

public final class FinishFragmentActivityListener implements View.OnClickListener {
	public FinishFragmentActivityListener(BaseFragmentActivity act) {
		this.activity = act;
	}

	public void onClick(View v) {
		activity.finish();
	}

	final BaseFragmentActivity activity;
}
