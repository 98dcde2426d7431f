/*
 * Background order submission. doInBackground reads the saved account and the buyer fields held by
 * the activity, builds the buy URL and sends it. The reply becomes a message, which onPostExecute
 * shows on the main thread after hiding the wait view.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.activitys.ChangeBuyInfoActivity;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**提交礼品兑换的订单，邮编随订单一起提交*/
public final class SubmitOrderTask extends AsyncTask {
    final ChangeBuyInfoActivity activity;

    public SubmitOrderTask(ChangeBuyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The account's username, password and mykey are sent with the order.
        UserAccount user = LoginHelper.loadUser();
        String url = LovegouApi.buildBuyUrl(user.username, user.password,
                ChangeBuyInfoActivity.getUserName(this.activity),
                ChangeBuyInfoActivity.getUserPhone(this.activity),
                ChangeBuyInfoActivity.getUserAddress(this.activity),
                ChangeBuyInfoActivity.getProduct(this.activity).id, user.mykey,
                ChangeBuyInfoActivity.getUserMail(this.activity));
        HttpResponse resp = HttpHelper.execute(new HttpGet(url));
        // Default text kept whenever no response arrives or its body cannot be read.
        String message = "兑换失败,检查网络后重试!";
        if (resp != null) {
            try {
                // The server's error text. An empty result counts as success in onPostExecute.
                message = LovegouApi.parseErrorMessage(EntityUtils.toString(resp.getEntity()));
            } catch (ParseException e) {
            } catch (IOException e) {
            }
        }
        return message;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String message = (String) result;
        super.onPostExecute(message);
        // Runs on the main thread, so the wait view can be hidden here.
        this.activity.loadWaitView.setVisibility(View.GONE);
        // An empty or null message shows the success text; anything else is shown as given.
        Toast.makeText(this.activity, TextUtils.isEmpty(message) ? "兑换成功^_^" : message, Toast.LENGTH_SHORT).show();
    }
}
