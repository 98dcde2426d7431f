/*
 * Serializable member record whose image URL is picurl unchanged, with no size suffix added as
 * ProductItem does.
 */
package unnamed;

import java.io.Serializable;

public final class UserInfoItem  extends ImageItem implements Serializable{
	
	private static final long serialVersionUID = 1653386212049966941L;
	
	/**会员编号*/
	public String id;
	public String nick;
	public String title;
	public String level;
	public String has;
	/**图片url*/
	public String picurl;
	
	@Override
	public final String getImageUrl() {
		return picurl;
	}

}
