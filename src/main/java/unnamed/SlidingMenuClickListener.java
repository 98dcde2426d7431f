/*
 * Opens the sliding menu of the activity field, which must be assigned before the first click.
 */
package unnamed;

import android.view.View;

import com.norbebex.aigou.activitys.BaseSlidingActivity;

public final class SlidingMenuClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		activity.getSlidingMenu().showMenu();
	}

	BaseSlidingActivity activity;
}
