/*
 * Runnable that calls markHintDismissed on the activity when run; HintTouchListener checks the
 * same state through isHintDismissed.
 */
package unnamed;

import com.norbebex.aigou.activitys.MineFuncChangeBuy;

/**首次提示显示一秒后才可以关闭*/
public final class HideHintRunnable implements Runnable {
    final MineFuncChangeBuy activity;

    public HideHintRunnable(MineFuncChangeBuy activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MineFuncChangeBuy.markHintDismissed(this.activity);
    }
}
