/*
 * Dismisses the dialog whichever button is clicked; the AddressManager passed in is only stored.
 */
package unnamed;

import android.content.DialogInterface;

public final class AddressDialogClickListener implements DialogInterface.OnClickListener {

	final AddressManager owner;

	public AddressDialogClickListener(AddressManager addressManager) {
		owner = addressManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
