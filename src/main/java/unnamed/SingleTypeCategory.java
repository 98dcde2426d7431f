/*
 * Describes one sub-category with a fixed type value, chosen directly rather than from a list.
 * getInstance adds 14 to the category index as FirstTypeCategory does, so both classes give the
 * same cat value and cache key for the same index, and the CategoryProductParser is bound to that
 * value. There are no sub-type arrays: getTypeNameArr and getTypeValueArr return null, and
 * getCurrTypeValue returns the stored value for any index.
 */
package unnamed;

public final class SingleTypeCategory extends ProductTypeSource {
private static final long serialVersionUID = 1L;
	
	private static final String URL_HEAD="http://api.shop.example/api/jiuapp/api.do?open=android&method=goodsList";
	
	private int catValue;  //这个是父类别下子类别的值
	private String catTypeValue;  //这是子类(别的)具体分类的值
	private String catTypeName; //这是子类(别)的名字
    
    private ProductParser mProductParse;

    private SingleTypeCategory(int catValue,String catTypeValue,String catTypeName){
    	this.catValue = catValue;
    	this.catTypeValue = catTypeValue;
    	this.catTypeName = catTypeName;
    	mProductParse = new CategoryProductParser(this.catValue);
    }
    
    public static ProductTypeSource getInstance(int catIndex,String catTypeValue,String catTypeName){
    	//默认加14补正
    	return new SingleTypeCategory(catIndex+14,catTypeValue,catTypeName);
    }
    
    public final int getCatValue(){
    	return catValue;
    }
    
	@Override
	public final String getMainTypeName() {
		return catTypeName;
	}

	/**
	 * @param num 两个参数，第一个参数为页码(从0开始)，第二个参数为pageSize
	 */
	@Override
	public final String getProductUrl(String type, int... num) {
		// Same URL scheme as FirstTypeCategory: the zero-based page num[0] is sent plus one, and
		// num[1] is the page size.
		int page = num[0]+1;
		
		StringBuilder sb = new StringBuilder(URL_HEAD);
		
		UrlUtils.appendParam(sb, "cat",getCatValue());
		UrlUtils.appendParam(sb, "type",type);
		UrlUtils.appendParam(sb, "page", String.valueOf(page));
		UrlUtils.appendParam(sb, "pagesize",String.valueOf(num[1]));
		
		return sb.toString();
	}

	@Override
	public final ProductParser getProductParse() {
		return mProductParse;
	}
	
	@Override
	public final String[] getTypeNameArr(){
		// Callers must handle null here, as there is no list of sub-types.
		return null;
	}
	
	@Override
	public final String[] getTypeValueArr(){
		return null;
	}

	@Override
	public final String getCurrTypeValue(int index) {
		return catTypeValue;
	}
}
