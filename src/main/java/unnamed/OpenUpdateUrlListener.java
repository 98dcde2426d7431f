/*
 * Dialog button handler that opens the fetched update address in a viewing activity, then clears
 * the checker's context.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUpdateUrlListener implements DialogInterface.OnClickListener {
    final VersionChecker owner;

    OpenUpdateUrlListener(VersionChecker owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Relies on updateInfo and context being set, as they are before the version check shows
        // this dialog.
        Uri uri = Uri.parse(owner.updateInfo.address);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.context.startActivity(intent);
        owner.context = null;
    }
}
