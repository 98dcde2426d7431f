/*
 * Shared state for an update check: the context used for dialogs, the progress dialog, the
 * installed version name and the fetched update info.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionChecker {
    public Context context;

    public AlertDialog progressDialog;

    public String versionName;

    VersionInfo updateInfo;

    /**
     * Reads the installed package's versionName; if the package is not found, the field keeps its
     * previous value.
     */
    public final void loadVersionName() {
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
}
