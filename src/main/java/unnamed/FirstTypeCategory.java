/*
 * Describes one top-level product category whose names and sub-types come from three string-array
 * resources, loaded once into static arrays shared by every instance. getInstance loads the arrays
 * on the first call with non-null Resources, checks the index against the name array and builds an
 * instance whose cat value is the index plus 14. The index is kept so each array can yield this
 * category's entry. getProductUrl builds a goods-list request for that cat value, and the parser
 * is a CategoryProductParser bound to the same value, so the counters land under the same cache
 * key.
 */
package unnamed;

import android.content.res.Resources;

import com.norbebex.aigou.R;

public final class FirstTypeCategory extends ProductTypeSource {
	private static final long serialVersionUID = 1L;
	
	private static final int FIRSTTYPE_NAME_ID = R.array.firsttype_name;
	private static final int FIRSTTYPE_CHILDTYPE_NAME_ID = R.array.firsttype_childtype_name;
	private static final int FIRSTTYPE_CHILDTYPE_VALUE_ID = R.array.firsttype_childtype_value;
	
	private static final String URL_HEAD="http://api.shop.example/api/jiuapp/api.do?open=android&method=goodsList";
	
	/**
	 * Set together by init; each entry of the two child-type arrays is a comma-separated list, and
	 * the arrays line up by position with the name array.
	 */
	private static String[] FIRSTTYPE_NAME_ARR,FIRSTTYPE_CHILDTYPE_NAME_ARR,FIRSTTYPE_CHILDTYPE_VALUE_ARR;
	
    //一级菜单中的索引值
    private int indexInFirstTypeName=0;
    
    private int catValue;
    
    private ProductParser mProductParse;

    private FirstTypeCategory(int catValue){
    	this.catValue=catValue;
    	mProductParse = new CategoryProductParser(this.catValue);
    }
    
    /**
     * 首次调用时从资源中读取分类数组
     * @param res
     */
    private static void init(Resources res){
    	// Only the first array is tested because init sets all three at once; Resources passed on
    	// later calls are ignored.
    	if(FIRSTTYPE_NAME_ARR == null){
    		FIRSTTYPE_NAME_ARR= res.getStringArray(FIRSTTYPE_NAME_ID);
    		FIRSTTYPE_CHILDTYPE_NAME_ARR = res.getStringArray(FIRSTTYPE_CHILDTYPE_NAME_ID);
    		FIRSTTYPE_CHILDTYPE_VALUE_ARR = res.getStringArray(FIRSTTYPE_CHILDTYPE_VALUE_ID);
    	}
    }
    
    public static ProductTypeSource getInstance(int index,Resources res){
    	
    	if(res != null){
    		init(res);
    	}
    	
    	ProductTypeSource type = null;
    	// An out-of-range index returns null; index 0 gives cat value 14.
    	if(index >= 0 && index < FIRSTTYPE_NAME_ARR.length){
    		type = new FirstTypeCategory(index+14);
    		((FirstTypeCategory)type).setIndexInFirstTypeName(index);
    	}
    	
		return type;
    }
    
    public final String[] getFirstTypeNameArr(){
    	return FIRSTTYPE_NAME_ARR;
    }
    
    public final int getCatValue(){
    	return catValue;
    }
    
    
    public final void setIndexInFirstTypeName(int index){
    	indexInFirstTypeName = index;
    }
    public final int getIndexInFirstTypeName(){
    	return indexInFirstTypeName;
    }
    
    
	@Override
	public final String getMainTypeName() {
		return FIRSTTYPE_NAME_ARR[indexInFirstTypeName];
	}

	/**
	 * @param num 两个参数，第一个参数为页码(从0开始)，第二个参数为pageSize
	 */
	@Override
	public final String getProductUrl(String type, int... num) {
		// Converts the zero-based page to one-based: num {0, 20} sends page=1 and pagesize=20; num
		// must hold at least two values.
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
		// Splits on every call, returning a new array whose element i pairs with element i of
		// getTypeValueArr.
		return FIRSTTYPE_CHILDTYPE_NAME_ARR[indexInFirstTypeName].split(",");
	}
	
	@Override
	public final String[] getTypeValueArr(){
		return FIRSTTYPE_CHILDTYPE_VALUE_ARR[indexInFirstTypeName].split(",");
	}

	@Override
	public final String getCurrTypeValue(int index) {
		// index must fall within the split list, or an ArrayIndexOutOfBoundsException is thrown.
		return FIRSTTYPE_CHILDTYPE_VALUE_ARR[indexInFirstTypeName].split(",")[index];
	}
	
}
