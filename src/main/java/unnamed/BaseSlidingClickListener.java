/*
 * Click listener that calls toggle() on the sliding activity it was given whenever the view it is
 * attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.norbebex.aigou.activitys.BaseSlidingActivity;

public final class BaseSlidingClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		activity.toggle();
	}

	public BaseSlidingClickListener(BaseSlidingActivity activity) {
		this.activity = activity;
	}

	final BaseSlidingActivity	activity;
}
