/*
 * Shortens the share link through WeiboClient and posts the share text with it on a worker thread.
 * The outcome is reported to MineFuncShareView under "xl", and the result is toasted on the main
 * thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.MineFuncShareView;

public final class XlShareTask extends AsyncTask {
    final MineFuncShareView view;

    XlShareTask(MineFuncShareView view) {
        this.view = view;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        WeiboClient weibo = ((WeiboClient[]) params)[0];
        String content = this.view.getResources().getString(R.string.content_share);
        String url = this.view.getResources().getString(R.string.content_share_url);
        // An empty short link skips the post and fetchShareInfo, and the task reports failure.
        url = weibo.shortenUrl(url);
        boolean ok = false;
        if (!TextUtils.isEmpty(url)) {
            // content now holds the server reply, which isResponseOk checks.
            content = weibo.postStatus(content + url);
            ok = WeiboClient.isResponseOk(content);
            MineFuncShareView.fetchShareInfo(this.view, "xl", ok);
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
