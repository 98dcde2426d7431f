/*
 * Rebuilds MineFuncShareView on the handler's thread for every message it receives, whatever its
 * what or payload.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.norbebex.aigou.view.MineFuncShareView;

public final class ShareHandler extends Handler {
    final MineFuncShareView view;

    public ShareHandler(MineFuncShareView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        MineFuncShareView.rebuild(this.view);
    }
}
