/*
 * Posts the share text and link through an authorized QqSocialClient on a worker thread. The
 * outcome is reported to MineFuncShareView under "tx", and success or failure is toasted on the
 * main thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.MineFuncShareView;

public final class ShareTxTask extends AsyncTask {
    final MineFuncShareView view;

    ShareTxTask(MineFuncShareView view) {
        this.view = view;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        QqSocialClient qq = ((QqSocialClient[]) params)[0];
        String content = this.view.getResources().getString(R.string.content_share);
        boolean ok = false;
        // An empty share text skips both the post and fetchShareInfo, and the task reports
        // failure.
        if (!TextUtils.isEmpty(content)) {
            String url = this.view.getResources().getString(R.string.content_share_url);
            content = content + url;
            // fetchShareInfo runs here on the worker thread, after the post, and receives its
            // outcome.
            ok = QqSocialClient.isSuccessResponse(qq.publishWeibo(content));
            MineFuncShareView.fetchShareInfo(this.view, "tx", ok);
        }
        return ok;
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean success = (Boolean) result;
        super.onPostExecute(success);
        if (success) {
            Toast.makeText(this.view.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.view.getContext(), "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
