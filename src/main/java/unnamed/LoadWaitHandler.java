/*
 * Applies the wait text that LoadWaitTask sends from its timer thread, setting it on the hint view
 * on this handler's thread unless the view is in hint mode.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.norbebex.aigou.view.LoadWaitView;

public final class LoadWaitHandler extends Handler {
    final LoadWaitView view;

    public LoadWaitHandler(LoadWaitView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1 && !LoadWaitView.getHintMode(view)) {
            LoadWaitView.getHintView(view).setText((CharSequence) msg.obj);
        }
    }
}
