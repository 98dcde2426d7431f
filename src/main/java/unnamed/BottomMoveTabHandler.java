/*
 * Drives a BottomMoveTab animation as a self-rescheduling loop: each what-1 message runs one step,
 * and a step that returns false queues the next message 10 ms later.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.norbebex.aigou.view.BottomMoveTab;

public final class BottomMoveTabHandler extends Handler {
    final BottomMoveTab tab;

    public BottomMoveTabHandler(BottomMoveTab tab) {
        this.tab = tab;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1 && !BottomMoveTab.stepAnimation(tab)) {
            sendEmptyMessageDelayed(1, 10L);
        }
    }
}
