/*
 * Runs when the cache-clean dialog is confirmed. It deletes the files under AppConfig.cacheDir
 * through the settings screen, recreates the directory, and shows the newly measured cache size
 * followed by "KB".
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.norbebex.aigou.activitys.MineFuncSetting;

final class CacheCleanConfirmListener implements DialogInterface.OnClickListener {
	private final TextView cacheView;
	final CacheCleanListener parent;

	CacheCleanConfirmListener(CacheCleanListener paramCacheCleanListener,
			TextView paramTextView) {
		this.parent = paramCacheCleanListener;
		this.cacheView = paramTextView;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		MineFuncSetting.deleteCacheFiles(this.parent.activity, AppConfig.cacheDir);
		// Recreated right after the delete, so the cache directory exists again before
		// getCacheSize measures it.
		AppConfig.cacheDir.mkdirs();
		this.cacheView.setText(new StringBuilder(String
				.valueOf(MineFuncSetting.getCacheSize(this.parent.activity))).append("KB")
				.toString());
	}
}
