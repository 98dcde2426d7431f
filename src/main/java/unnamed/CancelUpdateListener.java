/*
 * Dialog button handler that clears the checker's context, so a later version-check result shows
 * no dialog or toast.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelUpdateListener implements DialogInterface.OnClickListener {
    final VersionChecker owner;

    CancelUpdateListener(VersionChecker owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.context = null;
    }
}
