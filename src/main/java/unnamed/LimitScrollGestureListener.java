/*
 * Decides during each scroll gesture whether LimitScrollView keeps intercepting. While
 * interception is on, a move at least as vertical as it is horizontal keeps it on, and a more
 * horizontal move turns it off.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.norbebex.aigou.view.LimitScrollView;

public final class LimitScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LimitScrollView view;

    public LimitScrollGestureListener(LimitScrollView view) {
        this.view = view;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (LimitScrollView.getInterceptEnabled(this.view)) {
            // Example: distanceX 5 and distanceY 3 turn it off and return false; once it is off,
            // this listener never turns it back on.
            if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                LimitScrollView.setInterceptEnabled(this.view, true);
            } else {
                LimitScrollView.setInterceptEnabled(this.view, false);
            }
        }
        return LimitScrollView.getInterceptEnabled(this.view);
    }
}
