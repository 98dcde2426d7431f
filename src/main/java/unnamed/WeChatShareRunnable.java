/*
 * Reports a WeChat share to MineFuncShareView under "wx" as succeeded, on whatever thread runs it.
 */
package unnamed;

import com.norbebex.aigou.view.MineFuncShareView;

final class WeChatShareRunnable implements Runnable {
    final WeChatShareClickListener parent;

    WeChatShareRunnable(WeChatShareClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        MineFuncShareView.fetchShareInfo(this.parent.view, "wx", true);
    }
}
