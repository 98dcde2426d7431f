/*
 * Runs one GET off the UI thread and handles the reply on it, in a mode chosen by the label. An
 * empty label treats the body as an address list, which fills the owner's addresses and is
 * reported to the owner's listener. A non-empty label reads the body's result field and toasts the
 * label with a success or failure suffix.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class AddressFetchTask extends AsyncTask<Object, Object, Object> {
	final AddressManager owner;
	private boolean success;
	private String url;
	private String label;

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchAddresses();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String[] addresses = (String[]) result;
		super.onPostExecute(addresses);
		if (TextUtils.isEmpty(label)) {
			// Here success means only that a non-empty list arrived; otherwise owner.addresses
			// keeps its earlier value.
			boolean success = false;
			if (addresses != null && addresses.length > 0) {
				success = true;
				owner.addresses = addresses;
			}
			if (owner.listener != null) {
				owner.listener.onResult(success);
			}
		} else {
			if (owner.context != null) {
				Toast.makeText(owner.context, label + (success ? "成功" : "失败"),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	public AddressFetchTask(AddressManager owner, String label, String url) {
		this.owner = owner;
		this.label = label;
		this.url = url;
	}

	private String[] fetchAddresses() {
		HttpResponse response = HttpHelper.execute(new HttpGet(url));
		String[] addresses = null;
		// Network, parsing and JSON errors are all swallowed and leave null; in label mode the
		// return value is always null, and the success field carries the outcome.
		try {
			if (response != null) {
				String str = EntityUtils.toString(response.getEntity());
				if (TextUtils.isEmpty(label)) {
					addresses = AddressManager.parseAddresses(str);
				} else {
					JSONObject result = new JSONObject(str);
					if ("success".equals(result.optString("result", "fail"))) {
						success = true;
					} else {
						success = false;
					}
				}
			}
		} catch (Exception e) {
		}
		return addresses;
	}
}
