/*
 * Dialog button listener that runs the bind task it was given when its button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbebex.aigou.activitys.SignInOAuthActivity;

public final class OAuthRetryListener implements DialogInterface.OnClickListener {

	public OAuthRetryListener(SignInOAuthActivity activity, OAuthBindTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		task.execute();
	}

	final SignInOAuthActivity	activity;
	private final OAuthBindTask	task;
}
