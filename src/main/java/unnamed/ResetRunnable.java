package unnamed;

import com.norbebex.aigou.view.waterfall.TryRefreshableView;

/**
 * Ends a short pull once the header has started back: the next pull decides its direction anew.
 */
public final class ResetRunnable implements Runnable {
    final TryRefreshableView view;

    public ResetRunnable(TryRefreshableView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // -1 means no direction is chosen yet.
        this.view.pullDirection = -1;
    }
}
