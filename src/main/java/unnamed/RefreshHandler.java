package unnamed;

import android.os.Handler;
import android.os.Message;

import com.norbebex.aigou.view.waterfall.TryRefreshableView;

/**
 * Hides the refresh header of its view when a message arrives.
 */
public final class RefreshHandler extends Handler {
    final TryRefreshableView view;

    public RefreshHandler(TryRefreshableView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any message resets the view. The message contents are ignored.
        this.view.reset();
    }
}
