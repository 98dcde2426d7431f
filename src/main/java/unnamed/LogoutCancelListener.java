package unnamed;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {
	final LogoutClickListener parent;

	LogoutCancelListener(LogoutClickListener paramLogoutClickListener) {
		this.parent = paramLogoutClickListener;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}
}
