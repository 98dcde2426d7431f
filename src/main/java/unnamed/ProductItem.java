/*
 * Serializable product record whose image URL is rewritten to a size-suffixed variant unless the
 * size is set to "-1".
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 产品
 *
 */
public class ProductItem extends ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**大尺寸*/
	public static final String IMAGE_SIZE_BIG = "_350x350.jpg";
	/**小尺寸*/
	public static final String IMAGE_SIZE_SMALL = "_200x200.jpg";
	
	//产品ID
	public String id;
	/**现价*/
	public String price;
	public String coupon_price;
	//产品标题
	public String title;
	/**图片原尺寸*/
	public String pic_url;
	//产品地址
	public String click_url;
	public String shorturl;
	public String xiaobian;
	public String imm;
	
	public String coupon_start_time;
	public String coupon_end_time;
	public String over;
	public String top;
	public String coupon_rate;

	
	private String currImageSize;
	
	public ProductItem() {
	}

	public void setImageSize(String currImageSize){
		this.currImageSize = currImageSize;
	}
	
	@Override
	public String getImageUrl() {
		return "-1".equals(currImageSize) ? pic_url:addImageSize(pic_url);
	}
	
	/**
	 * Cuts off an existing size suffix and appends the current one: a.jpg_350x350.jpg is cut to
	 * a.jpg and becomes a.jpg_200x200.jpg by default. An empty size falls back to the small size
	 * and is stored, so later calls keep it.
	 */
	private String addImageSize(String url){
		int firstIndex = url.indexOf(".jpg");
		int secondIndex = url.indexOf(".jpg",firstIndex+".jpg".length());
		//减去多余的信息，方便拼接
		if(secondIndex != -1)url = url.substring(0, url.indexOf("_",firstIndex));
		//设置默认尺寸
		currImageSize = TextUtils.isEmpty(currImageSize)?IMAGE_SIZE_SMALL:currImageSize;
		return new StringBuilder(url).append(currImageSize).toString();
	}
}
