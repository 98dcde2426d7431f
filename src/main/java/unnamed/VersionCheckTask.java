/*
 * Checks the server for a newer app version and tells the user the outcome. The background step
 * fetches the version reply and parses it into a VersionInfo. onPostExecute then runs on the UI
 * thread and dismisses the checker's progress dialog. It compares the parsed version with
 * owner.versionName part by part and shows an update dialog, a no-update toast or a failure toast.
 * Nothing is shown once the checker's context has been cleared.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norbebex.aigou.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class VersionCheckTask extends AsyncTask {
    final VersionChecker owner;

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchVersion();
    }

    @Override
    protected final void onPostExecute(Object result) {
        VersionInfo data = (VersionInfo) result;
        super.onPostExecute(data);
        // progressDialog must be assigned before the task finishes, since it is read without a
        // null check.
        if (owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
            owner.progressDialog = null;
        }
        owner.updateInfo = data;
        if (owner.context != null && owner.updateInfo != null) {
            boolean needUpdate = true;
            // versionName must be loaded first. For example, 1.2.3 against 1.3.0 stops at index 1
            // because 2 < 3, so an update is offered; 1.2.3 against 1.2.3 runs past the end and
            // sets needUpdate to false.
            String[] currentVersion = owner.versionName.split("\\.");
            String[] lastVersion = owner.updateInfo.versionParts;
            // Differing part counts always count as an update; otherwise the first differing part decides
            if (currentVersion.length != lastVersion.length) {
                needUpdate = true;
            } else {
                int i = 0;
                while (true) {
                    if (i >= lastVersion.length || Integer.parseInt(currentVersion[i]) > Integer.parseInt(lastVersion[i])) {
                        needUpdate = false;
                        break;
                    }
                    if (Integer.parseInt(currentVersion[i]) < Integer.parseInt(lastVersion[i])) {
                        break;
                    }
                    i++;
                }
            }
            if (needUpdate) {
                VersionChecker updater = owner;
                StringBuilder sb = new StringBuilder();
                // The message is a heading followed by each change-log sentence, trimmed, on its
                // own line; the buttons go to CancelUpdateListener or OpenUpdateUrlListener.
                sb.append("  更新内容:");
                for (int i = 0; i < updater.updateInfo.changeLog.length; i++) {
                    String txt = updater.updateInfo.changeLog[i];
                    sb.append("\r\n");
                    sb.append(txt.trim());
                }
                new AlertDialog.Builder(updater.context).setTitle(R.string.default_hint).setMessage(sb).setNegativeButton(R.string.default_cancel, new CancelUpdateListener(updater)).setPositiveButton("更新", new OpenUpdateUrlListener(updater)).create().show();
                return;
            }
            Toast.makeText(owner.context, "亲,没有新的版本哦!", Toast.LENGTH_LONG).show();
        } else if (owner.context != null) {
            Toast.makeText(owner.context, "检查更新失败,检查网络后重试!", Toast.LENGTH_LONG).show();
        }
    }

    public VersionCheckTask(VersionChecker versionChecker) {
        owner = versionChecker;
    }

    private VersionInfo fetchVersion() {
        HttpResponse hr = HttpHelper.execute(new HttpGet("http://m.mallsite.example/api/jiuapp/api.php?method=version&open=1"));
        if (hr != null) {
            try {
                String text = EntityUtils.toString(hr.getEntity());
                VersionChecker checker = owner;
                JSONObject response = new JSONObject(text);
                VersionInfo versionInfo = null;
                // Only the first list entry is read; the version defaults to 0.0.0, and the log is
                // split on the ideographic full stop into lines.
                if ("success".equals(response.optString("result", "lost"))) {
                    VersionInfo parsed = new VersionInfo(checker);
                    JSONObject json = response.getJSONArray("list").getJSONObject(0);
                    parsed.versionParts = json.optString("ver", "0.0.0").split("\\.");
                    parsed.address = json.optString("addr");
                    parsed.changeLog = json.optString("log").split("。");
                    versionInfo = parsed;
                }
                return versionInfo;
            } catch (Exception e) {
            }
        }
        return null;
    }
}
