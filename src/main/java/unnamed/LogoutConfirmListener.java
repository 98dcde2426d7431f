/*
 * Performs the logout after confirmation. It overwrites the stored "user" preference with a blank
 * string and clears the tokens held for QqSignIn and SinaSignIn, then shows a toast on the
 * activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final LogoutClickListener parent;

	LogoutConfirmListener(LogoutClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		LoginHelper.loadUser();
		PrefsHelper.savePref("user", "user", "");
		LoginHelper.clearToken(QqSignIn.getInstance());
		LoginHelper.clearToken(SinaSignIn.getInstance());
		Toast.makeText(this.parent.activity, "注销成功", Toast.LENGTH_LONG).show();
	}
}
