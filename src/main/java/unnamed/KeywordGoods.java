/*
 * Product source for a keyword search. The keyword is URL-encoded into a goodsSearch request, and
 * parsing uses a CategoryProductParser built with NotCatValue. It has no sub-types, so the type
 * arrays and the current type value are all null.
 */
package unnamed;

/**
 * 按关键字搜索的商品
 */
public final class KeywordGoods extends ProductTypeSource {
	private static final long serialVersionUID = 1L;

	private static final String URL_HEAD="http://api.shop.example/api/jiuapp/api.do?open=android&method=goodsSearch";

	private String keyword;  //搜索关键字

	private ProductParser mProductParse;

	private KeywordGoods(String keyword){
		this.keyword = keyword;
		mProductParse = new CategoryProductParser(CategoryProductParser.NotCatValue);
	}

	public static ProductTypeSource getInstance(String keyword){
		return new KeywordGoods(keyword);
	}

	@Override
	public final String getMainTypeName() {
		return keyword;
	}

	/**
	 * @param num 两个参数，第一个参数为页码(从0开始)，第二个参数为pageSize
	 */
	@Override
	public final String getProductUrl(String type, int... num) {
		StringBuilder sb = new StringBuilder(URL_HEAD);
		UrlUtils.appendParam(sb, "keyword", UrlUtils.urlEncode(keyword, null));
		// Callers count pages from 0 but the server counts from 1: num {0, 20} gives page=1 and
		// pagesize=20. The type argument is not used.
		UrlUtils.appendParam(sb, "page", String.valueOf(num[0]+1));
		UrlUtils.appendParam(sb, "pagesize", String.valueOf(num[1]));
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
		return null;
	}
}
