/*
 * Serializable base for turning a product JSON string into a list; the shared format prints one
 * decimal place, such as 3.14 as 3.1.
 */
package unnamed;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 产品数据的解析类
 */
public abstract class ProductParser implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final DecimalFormat decimalFormat = new DecimalFormat("0.0");
	
	public abstract ArrayList parseProductJson(String json);
}
