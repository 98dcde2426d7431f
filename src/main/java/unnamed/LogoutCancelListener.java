/*
 * Cancel handler for the logout dialog. It does nothing, leaving the saved account untouched.
 */
package unnamed;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {
	final LogoutClickListener parent;

	LogoutCancelListener(LogoutClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
	}
}
