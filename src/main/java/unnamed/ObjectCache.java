/*
 * Holds one app-wide SparseArray, created when the class first loads.
 */
package unnamed;

import android.util.SparseArray;

/**
 * 一些不方便缓存的对象放在这里
 *
 */
public final class ObjectCache {
	
	/**存放各个栏目每个组位置的产品缓存，方便刷新*/
	public static SparseArray cache;
	
	static{
		if(cache==null){
			cache = new SparseArray();
		}
	}
	
}
