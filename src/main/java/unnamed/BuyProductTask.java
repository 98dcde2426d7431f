/*
 * Places a purchase off the UI thread. requestBuy reads the saved account and takes the receiver
 * name, phone, address and product from the MineFuncChangeBuyDone screen, then builds a buy URL
 * and sends it as an HTTP GET. The result is an error string, and an empty one means success.
 * onPostExecute hides the wait view and shows either a success toast or that message.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.activitys.MineFuncChangeBuyDone;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class BuyProductTask extends AsyncTask {
	final MineFuncChangeBuyDone activity;

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestBuy();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String error = (String) result;
		super.onPostExecute(error);
		this.activity.loadWaitView.setVisibility(View.GONE);
		if (TextUtils.isEmpty(error))
			Toast.makeText(this.activity, "购买成功^_^", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this.activity, error, Toast.LENGTH_SHORT).show();
	}

	public BuyProductTask(MineFuncChangeBuyDone paramMineFuncChangeBuyDone) {
		this.activity = paramMineFuncChangeBuyDone;
	}

	/**
	 * Returns what LovegouApi.parseErrorMessage makes of the response body. A null response, or a
	 * parse or I/O failure while reading the body, falls through to the fixed network-failure
	 * text, so these cases show the error toast.
	 */
	private String requestBuy() {
		UserAccount localUserAccount = LoginHelper.loadUser();
		String str = LovegouApi.buildBuyUrl(localUserAccount.username,
				localUserAccount.password,
				MineFuncChangeBuyDone.getReceiverName(this.activity),
				MineFuncChangeBuyDone.getReceiverPhone(this.activity),
				MineFuncChangeBuyDone.getReceiverAddress(this.activity),
				MineFuncChangeBuyDone.getProduct(this.activity).id,
				localUserAccount.mykey, "");
		HttpResponse httpResponse = HttpHelper.execute(new HttpGet(str));
		if (httpResponse != null)
			try {
				return LovegouApi.parseErrorMessage(EntityUtils.toString(httpResponse.getEntity()));
			} catch (ParseException localParseException) {
			} catch (IOException localIOException) {
			}
		return "购买失败,检查网络后重试!";
	}
}
