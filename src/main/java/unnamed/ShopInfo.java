/*
 * Plain data holder. As ImageItem requires, its image URL is the picUrl logo field.
 */
package unnamed;

/**
 * 排行榜中的店铺：id为店铺nick，其余由ShopConverter从网络补全
 */
public final class ShopInfo extends ImageItem {

	public String id;
	public String name;
	/** 宝贝数量 */
	public String productCount;
	/** B为天猫，C为C店 */
	public String type;
	/** 店铺logo */
	public String picUrl;

	@Override
	public final String getImageUrl() {
		return picUrl;
	}
}
