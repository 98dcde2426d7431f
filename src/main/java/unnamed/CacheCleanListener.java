/*
 * Handles a tap on the cache-clean item by showing a confirmation dialog built from the
 * mine_setting_cacheclean string. The deletion happens only in CacheCleanConfirmListener, which
 * gets this listener and the size TextView so it can reach the activity and update the label.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MineFuncSetting;

public final class CacheCleanListener implements View.OnClickListener {
	final MineFuncSetting activity;
	private final TextView cacheView;

	public CacheCleanListener(MineFuncSetting paramMineFuncSetting,
			TextView paramTextView) {
		this.activity = paramMineFuncSetting;
		this.cacheView = paramTextView;
	}

	@Override
	public final void onClick(View paramView) {
		CommonUtils.createDialogByResId(
				this.activity, R.string.mine_setting_cacheclean,
				new CacheCleanConfirmListener(this, this.cacheView)).show();
	}
}
