/*
 * Serializable user profile with keys, platform ids, sign-in and share records. init clears the
 * user id and three platform ids, but keeps mykey, pst, username and password.
 */
package unnamed;

import java.io.Serializable;

/**
 * 用户信息
 * 
 */
public final class UserAccount implements Serializable{

	private static final long serialVersionUID = 1L;

	public String score;
	
	/**签到信息*/
	public SignInfo[] signInfos;

	/**用户编号、密钥及各平台编号*/
	public String userid, mykey, xlid, tbid,qqid,pst;
	
	public String nick;
	
	/**是否在登陆界面签到了*/
	public String signin;
	
	public String username;
	
	public String password;
	
	public ShareInfo[] shareInfos;

	public final void init() {
		userid = null;
		tbid = null;
		qqid = null;
		xlid = null;
	}
}
