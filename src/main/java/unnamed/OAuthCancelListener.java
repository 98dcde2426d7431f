/*
 * Dialog button listener that closes the OAuth sign-in activity, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbebex.aigou.activitys.SignInOAuthActivity;

public final class OAuthCancelListener implements DialogInterface.OnClickListener {

	public OAuthCancelListener(SignInOAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

	final SignInOAuthActivity	activity;
}
