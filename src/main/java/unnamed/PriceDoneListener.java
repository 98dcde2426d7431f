/*
 * Holds only its activity. Every click calls the activity's static submitInfo; nothing here
 * prevents a repeated click from submitting twice.
 */
package unnamed;

import android.view.View;

import com.norbebex.aigou.activitys.ChangeBuyInfoActivity;

/**确认兑换：检查收货信息后提交订单*/
public final class PriceDoneListener implements View.OnClickListener {
    final ChangeBuyInfoActivity activity;

    public PriceDoneListener(ChangeBuyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ChangeBuyInfoActivity.submitInfo(this.activity);
    }
}
