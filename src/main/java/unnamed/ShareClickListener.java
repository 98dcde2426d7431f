/*
 * Starts a QQ share when tapped. With no network it toasts; if the stored QQ authorization is
 * missing it calls QqSocialClient.startSignInActivity; otherwise it runs ShareTxTask with the
 * authorized client. The clicked view is never read, so onClick(null) behaves the same.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.MineFuncShareView;

public final class ShareClickListener implements View.OnClickListener {
    final MineFuncShareView view;

    public ShareClickListener(MineFuncShareView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (!HttpHelper.isNetworkAvailable()) {
            Toast.makeText(this.view.getContext(), R.string.notnetwork, Toast.LENGTH_SHORT).show();
        } else {
            QqSocialClient qq = new QqSocialClient();
            qq.loadAuth();
            if (!qq.isAuthorized()) {
                QqSocialClient.startSignInActivity(this.view.getContext());
            } else {
                new ShareTxTask(this.view).execute(new QqSocialClient[]{qq});
            }
        }
    }
}
