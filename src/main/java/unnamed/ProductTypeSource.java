/*
 * Serializable description of a product category: its sub-type names and values, the value at an
 * index, its main name, its parser, and how its product URL is built from a base URL and integers.
 */
package unnamed;

import java.io.Serializable;

public abstract class ProductTypeSource implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 获取类别值的数组
	 */
	public abstract String[] getTypeValueArr();
	
	/**
	 * 获取类别名字的数组
	 */
	public abstract String[] getTypeNameArr();
	
	/**
	 * 获取当前需要的类型的value值
	 */
	public abstract String getCurrTypeValue(int index);
	
	/**
	 * 获取类别名称
	 */
	public abstract String getMainTypeName();
	
	/**
	 * 产品数据的解析类
	 */
	public abstract ProductParser getProductParse();
	
	/**
	 * 获取类别的url
	 */
	public abstract String getProductUrl(String baseUrl,int... params);
	
}
