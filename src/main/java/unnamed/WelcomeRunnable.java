/*
 * Runnable for the welcome screen that waits briefly, then, if the welcome activity is still
 * active, opens the main sliding activity and finishes the welcome one.
 */
package unnamed;

import android.content.Intent;

import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.activitys.WelcomeActivity;

public final class WelcomeRunnable implements Runnable {

	public WelcomeRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// Pauses 100 ms; an interrupt just ends the pause early.
			Thread.sleep(100);
		}
		catch (InterruptedException e) {
		}
		// Skips navigation when the activity reports that it is not active.
		if (WelcomeActivity.isActive(activity)) {
			Intent intent = new Intent(activity, MainSlidingActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	final WelcomeActivity	activity;
}
