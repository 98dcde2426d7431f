/*
 * Runs the delayed step of a category tap: while the fragment is still animating, pending action 1
 * swaps the row's items and action 2 opens the sub-type popup.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class TypeAnimHandler extends Handler {
    final TypeFragment fragment;

    TypeAnimHandler(TypeFragment typeFragment) {
        this.fragment = typeFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // onScrollStateChanged clears animating and removes the message, so scrolling cancels this
        // step.
        if (this.fragment.animating) {
            if (this.fragment.pendingAction == 1) {
                this.fragment.swapItems();
            } else if (this.fragment.pendingAction == 2) {
                this.fragment.resetPressed();
            }
        }
    }
}
