/*
 * Moves the buy-info page flipper forward, first passing the flipper's second child to
 * fillEditFields so that page is filled in before it is shown.
 */
package unnamed;

import android.view.View;

import com.norbebex.aigou.activitys.ChangeBuyInfoActivity;

/**修改购买信息页面中的切换到下一步*/
public final class ChangeBuyInfoClickListener implements View.OnClickListener{

	final ChangeBuyInfoActivity activity;

	public ChangeBuyInfoClickListener(ChangeBuyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ChangeBuyInfoActivity.fillEditFields(activity, ChangeBuyInfoActivity.getPageFlipper(activity).getChildAt(1));
		ChangeBuyInfoActivity.getPageFlipper(activity).showNext();
	}
}
