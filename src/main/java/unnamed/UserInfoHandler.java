/*
 * Reloads the fragment's name and score for each message, whatever its code, on the thread whose
 * looper it was built with.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class UserInfoHandler extends Handler {
    final MineInfoFragment fragment;

    UserInfoHandler(MineInfoFragment mineInfoFragment) {
        this.fragment = mineInfoFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.fragment != null) {
            this.fragment.refreshUserInfo();
        }
    }
}
