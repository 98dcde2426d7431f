/*
 * Product source for one recommended category. getInstance pairs a cat value with its display name
 * and a CategoryProductParser for that cat, and getProductUrl builds the goodsList request from
 * them. It has no sub-types, so both type arrays are null and the current type value is an empty
 * string.
 */
package unnamed;

/**
 * 首页推荐的类别商品
 */
public final class CategoryGoods extends ProductTypeSource {
	private static final long serialVersionUID = 1L;

	private static final String URL_HEAD="http://api.shop.example/api/jiuapp/api.do?open=android&method=goodsList";

	private int catValue;  //推荐类别的cat值
	private String catName; //推荐类别的名字

	private ProductParser mProductParse;

	private CategoryGoods(int catValue,String catName){
		this.catValue = catValue;
		this.catName = catName;
		// The parser is built once per instance and is returned as-is by getProductParse.
		mProductParse = new CategoryProductParser(this.catValue);
	}

	public static CategoryGoods getInstance(int catValue,String catName){
		return new CategoryGoods(catValue,catName);
	}

	@Override
	public final String getMainTypeName() {
		return catName;
	}

	/**
	 * @param num 两个参数，第一个参数为页码(从1开始)，第二个参数为pageSize
	 */
	@Override
	public final String getProductUrl(String type, int... num) {
		StringBuilder sb = new StringBuilder(URL_HEAD);

		UrlUtils.appendParam(sb, "cat",catValue);
		UrlUtils.appendParam(sb, "type",type);
		// Example: num {2, 20} adds page=2 and pagesize=20 after cat and type; num must hold at
		// least two entries.
		UrlUtils.appendParam(sb, "page", String.valueOf(num[0]));
		UrlUtils.appendParam(sb, "pagesize",String.valueOf(num[1]));

		return sb.toString();
	}

	@Override
	public final ProductParser getProductParse() {
		return mProductParse;
	}

	@Override
	public final String[] getTypeNameArr(){
		return null;
	}

	@Override
	public final String[] getTypeValueArr(){
		return null;
	}

	@Override
	public final String getCurrTypeValue(int index) {
		return "";
	}
}
