/*
 * Touch listener that hides the first-use hint and stores "false" under isfirest in aigou_setting,
 * but only once isHintDismissed allows it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.norbebex.aigou.activitys.MineFuncChangeBuy;

/**点击首次提示将其关闭，以后不再显示*/
public final class HintTouchListener implements View.OnTouchListener {
    final MineFuncChangeBuy activity;

    public HintTouchListener(MineFuncChangeBuy activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (MineFuncChangeBuy.isHintDismissed(this.activity)) {
            v.setVisibility(View.GONE);
            PrefsHelper.savePref("aigou_setting", "isfirest", "false");
        }
        // Every touch is consumed, so the views under the hint receive no touches while it is
        // visible.
        return true;
    }
}
