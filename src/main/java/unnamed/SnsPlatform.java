/*
 * Base for third-party login platforms that share one flow. A subclass supplies its URLs and how
 * to store a platform uid. fetchOtherUser pulls the token out of the authorization redirect, saves
 * it, fetches the platform user on a new thread and posts the result to a Handler. request is the
 * shared HTTP helper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 同步登陆相关的父类，作为模板，提供一些给子类统一的接口
 */
public abstract class SnsPlatform implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String name = null;
	
	public SnsPlatform(String name){
		this.name = name;
	}
	
	public abstract int getSignInTitle();
	
	public abstract String getRedirectUri();

	public abstract String getPlatformUid(UserAccount acc);
	
	public abstract void getOtherUser(Context ctx, String redirectUrl,Handler handler);
	
	public abstract String getUrl();
	
	public String getSignInName(){
		return name;
	}
	
	protected abstract void setPlatformUid(UserAccount acc, String uid);

	/**保存授权回调地址中的令牌，后台读取平台用户(id、nick)后回调，失败时回调null*/
	protected void fetchOtherUser(final String redirectUrl, final String infoUrl, final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				UserAccount acc = null;
				HashMap query = UrlUtils.parseQuery(redirectUrl);
				// Without an access_token in the redirect, nothing is saved and the callback
				// receives null.
				if (query != null && query.get("access_token") != null) {
					// StringTriple fields are reused: name holds the token, phone holds expires_in
					// and address holds the uid.
					StringTriple token = new StringTriple();
					token.name = (String) query.get("access_token");
					token.phone = (String) query.get("expires_in");
					token.address = (String) query.get("uid");
					LoginHelper.saveToken(SnsPlatform.this, token);
					StringBuilder url = new StringBuilder(infoUrl);
					UrlUtils.appendParam(url, "access_token", token.name);
					UrlUtils.appendParam(url, "uid", token.address);
					try {
						JSONObject user = new JSONObject(request(url.toString()));
						acc = new UserAccount();
						acc.nick = user.optString("nick", null);
						// getString throws when id is absent, so a reply without an id yields
						// null; nick may be missing.
						setPlatformUid(acc, user.getString("id"));
					} catch (Exception e) {
						acc = null;
					}
				}
				getOtherCallback(acc, handler);
			}
		}.start();
	}

	/**请求平台接口：有表单参数(名,值,...)时POST，返回内容，失败返回null*/
	static String request(String url, String... form) {
		HttpResponse resp;
		if (form.length == 0) {
			resp = HttpHelper.execute(new HttpGet(url));
		} else {
			HttpPost post = new HttpPost(url);
			ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// Form entries are taken in name, value order; a trailing name without a value is
			// dropped, so a, 1, b sends only a=1.
			for (int i = 0; i + 1 < form.length; i += 2) {
				pairs.add(new BasicNameValuePair(form[i], form[i + 1]));
			}
			try {
				post.setEntity(new UrlEncodedFormEntity(pairs, AppConfig.charset));
			} catch (Exception e) {
			}
			resp = HttpHelper.executePost(post);
		}
		try {
			// A missing response or a read error yields null.
			return resp == null ? null : EntityUtils.toString(resp.getEntity(), AppConfig.charset);
		} catch (Exception e) {
			return null;
		}
	}

	/**获取信息后回调*/
	protected void getOtherCallback(UserAccount acc , Handler handler) {
		Message msg = new Message();
		// Message code 5 carries the account, or null, as obj; the Handler delivers it on its own
		// looper thread.
		msg.what = 5;
		msg.obj = acc;
		handler.sendMessage(msg);
	}
	
}
