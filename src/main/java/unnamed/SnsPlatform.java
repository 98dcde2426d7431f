package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

/**
 * 同步登陆相关的父类，作为模板，提供一些给子类统一的接口
 */
public abstract class SnsPlatform implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String name = null;
	
	public SnsPlatform(String name){
		this.name = name;
	}
	
	/**
	 * Returns a resource id for the sign-in title.
	 */
	public abstract int getSignInTitle();
	
	public abstract String getRedirectUri();

	public abstract String getPlatformUid(UserAccount acc);
	
	public abstract void getOtherUser(Context ctx, String jsonStr,Handler handler);
	
	public abstract String getUrl();
	
	public String getSignInName(){
		return name;
	}
	
	/**获取信息后回调*/
	protected void getOtherCallback(UserAccount acc , Handler handler) {
		Message msg = new Message();
		msg.what = 5;
		msg.obj = acc;
		handler.sendMessage(msg);
	}
	
}
