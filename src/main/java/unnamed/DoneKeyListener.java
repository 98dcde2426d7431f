/*
 * Submits the purchase when Enter is pressed in a view of the buy-done screen.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.norbebex.aigou.activitys.MineFuncChangeBuyDone;

public final class DoneKeyListener implements View.OnKeyListener {
	final MineFuncChangeBuyDone activity;

	public DoneKeyListener(MineFuncChangeBuyDone paramMineFuncChangeBuyDone) {
		this.activity = paramMineFuncChangeBuyDone;
	}

	@Override
	public final boolean onKey(View paramView, int paramInt,
			KeyEvent paramKeyEvent) {
		// Only the ACTION_DOWN event submits, so one key press does not submit again on key up.
		if (paramInt == KeyEvent.KEYCODE_ENTER && paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)
			MineFuncChangeBuyDone.submitBuy(this.activity);
		// Returning false leaves the event unconsumed, so default key handling still runs.
		return false;
	}
}
