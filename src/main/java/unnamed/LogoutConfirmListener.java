package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final LogoutClickListener parent;

	LogoutConfirmListener(LogoutClickListener paramLogoutClickListener) {
		this.parent = paramLogoutClickListener;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		LoginHelper.loadUser();
		PrefsHelper.savePref("user", "user", "");
		LoginHelper.clearToken(QqSignIn.getInstance());
		LoginHelper.clearToken(SinaSignIn.getInstance());
		Toast.makeText(this.parent.activity, "注销成功", 1).show();
	}
}
