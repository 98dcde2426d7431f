/*
 * Starts a Weibo share when tapped. With no network it toasts; without a stored login it calls
 * WeiboClient.startSignIn; otherwise it runs XlShareTask with the logged-in client. The clicked
 * view is never read.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.MineFuncShareView;

public final class XlShareClickListener implements View.OnClickListener {
    final MineFuncShareView view;

    public XlShareClickListener(MineFuncShareView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (!HttpHelper.isNetworkAvailable()) {
            Toast.makeText(this.view.getContext(), R.string.notnetwork, Toast.LENGTH_SHORT).show();
        } else {
            WeiboClient weibo = new WeiboClient();
            weibo.loadToken();
            if (!weibo.isLoggedIn()) {
                WeiboClient.startSignIn(this.view.getContext());
            } else {
                new XlShareTask(this.view).execute(new WeiboClient[]{weibo});
            }
        }
    }
}
