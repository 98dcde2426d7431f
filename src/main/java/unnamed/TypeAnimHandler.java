package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the pending tap action after the delay, unless a scroll event has already cleared the
 * animating flag.
 */
final class TypeAnimHandler extends Handler {
    final TypeFragment fragment;

    TypeAnimHandler(TypeFragment typeFragment) {
        this.fragment = typeFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        TypeFragment currentActivity = this.fragment;
        if (currentActivity.animating) {
            if (currentActivity.pendingAction == 1) {
                currentActivity.swapItems();
            } else if (currentActivity.pendingAction == 2) {
                currentActivity.resetPressed();
            }
        }
    }
}
