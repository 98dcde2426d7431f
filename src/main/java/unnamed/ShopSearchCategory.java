/*
 * Searches one shop's products. The shop title serves as the main name, and five fixed sort orders
 * form the sub-types. Each request URL carries a where clause built from the shop nick, the chosen
 * order and a page window. Results are parsed by a new ShopProductParser created on each
 * getProductParse call.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 在店铺中搜索商品
 */
public final class ShopSearchCategory extends ProductTypeSource {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each value is an ORDER BY fragment appended to the query as-is, lined up by index with
	 * sortarr_name.
	 */
	private static final String SORT_DEFAULT = "id ASC";
	private static final String SORT_VOLUME_DESC = "volume DESC";
	private static final String SORT_NEW_DESC = "coupon_start_time DESC";
	private static final String SORT_PRICE_DESC = "price DESC";
	private static final String SORT_PRICE_ASC = "price ASC";
	
	private static final String URL_HEAD="http://api.shop.example/api/jiuapp/api.php?method=build_sql&table=jiukuaiyou_shop&fields=iid,title,mobile_click_url,coupon_price,price,pic_url,coupon_start_time,coupon_end_time&where=";
	
	private String[] sortarr_name;
	private String[] sortarr_value;
	
	private String shopNick;
	private String shopTitle;
	
	/**
	 * 传入店铺nick和店铺标题
	 * @param shopNick
	 * @param shopTitle
	 */
	public ShopSearchCategory(String shopNick,String shopTitle)
	{
		this.shopNick=shopNick;
		this.shopTitle=shopTitle;
		
		sortarr_name=new String[]{"默认","销量","最新","价格从高到低","价格从低到高"};
		sortarr_value=new String[]{SORT_DEFAULT,SORT_VOLUME_DESC,SORT_NEW_DESC,SORT_PRICE_DESC,SORT_PRICE_ASC};
	}

	@Override
	public final String getMainTypeName() {
		return this.shopTitle;
	}

	@Override
	public final String[] getTypeNameArr() {
		return this.sortarr_name;
	}

	@Override
	public final String[] getTypeValueArr() {
		return this.sortarr_value;
	}

	@Override
	public final String getCurrTypeValue(int index) {
		return this.sortarr_value[index];
	}

	@Override
	public final ProductParser getProductParse() {
		return new ShopProductParser();
	}

	/**
	 * @param order sortarr_value[]列表中某项的值 
	 * @param num 两个参数，第一个参数为页码（从0开始），第二个参数为pageSize
	 */
	@Override
	public final String getProductUrl(String order, int ...num) {
		
		// Example: nick "abc", SORT_VOLUME_DESC and num {2, 20} give nick="abc" ORDER BY volume
		// DESC LIMIT 40,20; the offset is page times size because the page is zero-based.
		String sql = "nick=\"";
		sql += shopNick;
		sql += "\" ORDER BY ";
		sql += order;
		sql += " LIMIT ";
		sql += num[0] * num[1];
		sql += ",";
		sql += num[1];
		
		String url=null;
		
		try {
			// The whole clause is URL-encoded with AppConfig.charset before being appended; if
			// that charset is unsupported, url stays null and null is returned.
			sql=URLEncoder.encode(sql,AppConfig.charset);
			url=URL_HEAD+sql;
		} catch (UnsupportedEncodingException e) {
		}
		
		return url;
	}

}
