/*
 * Runs on the thread of the handler's looper: it installs the shop array sent by the load task in
 * the adapter, redraws the list and hides the wait view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.norbebex.aigou.activitys.ShopListActivity;

public final class ShopListHandler extends Handler {
	public ShopListHandler(ShopListActivity act) {
		this.activity = act;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		ShopInfo shops[] = (ShopInfo[]) msg.obj;
		ShopListActivity.getAdapter(activity).setShops(shops);
		ShopListActivity.getAdapter(activity).notifyDataSetChanged();
		activity.loadWaitView.hide();
	}

	final ShopListActivity activity;
}
