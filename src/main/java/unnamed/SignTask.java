/*
 * Signs the stored user in on a worker thread and saves the returned score data. signIn builds the
 * request from the stored username and key, and parseScoreInfo turns the reply into the account.
 * onPostExecute saves that account, refreshes MineFuncSignView when needed, and toasts on failure.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.MineFuncSignView;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class SignTask extends AsyncTask {
    final MineFuncSignView view;
    /**
     * When true, the flag is passed to buildSignInUrl, stamps pst with the current time, toasts
     * success and always refreshes the view.
     */
    private boolean withToast;

    @Override
    protected final Object doInBackground(Object... params) {
        return this.signIn();
    }

    @Override
    protected final void onPostExecute(Object result) {
        UserAccount user = (UserAccount) result;
        super.onPostExecute(user);
        if (user != null) {
            if (this.withToast) {
                user.pst = String.valueOf(System.currentTimeMillis());
                Toast.makeText(this.view.getContext(), R.string.mine_sign_success, Toast.LENGTH_SHORT).show();
            }
            LoginHelper.saveUser(user);
            // Without withToast the view is refreshed only when the reply carried at least one
            // sign-in record.
            if (this.withToast || user.signInfos != null && user.signInfos.length > 0) {
                MineFuncSignView.updateSignState(this.view);
            }
        } else {
            Toast.makeText(this.view.getContext(), "签到失败,检查网络后重试!", Toast.LENGTH_SHORT).show();
        }
    }

    public SignTask(MineFuncSignView view, boolean withToast) {
        this.view = view;
        this.withToast = withToast;
    }

    /**
     * Returns null when there is no response or the body cannot be read, and passes on a null from
     * parseScoreInfo; onPostExecute toasts failure in either case.
     */
    private UserAccount signIn() {
        UserAccount user = LoginHelper.loadUser();
        String url = LovegouApi.buildSignInUrl(user.username, user.mykey, this.withToast);
        HttpResponse resp = HttpHelper.execute(new HttpGet(url));
        if (resp != null) {
            try {
                String content = EntityUtils.toString(resp.getEntity());
                user = LovegouApi.parseScoreInfo(user, content);
            } catch (ParseException | IOException e) {
                user = null;
            }
        } else {
            user = null;
        }
        return user;
    }
}
