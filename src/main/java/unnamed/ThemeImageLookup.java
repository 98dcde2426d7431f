/*
 * Static table from top-level category index to the drawable ids of that category's sub-category
 * icons, filled once when the class loads. SmallTypePopup fetches an array by index, and
 * SmallTypeAdapter shows one cell per entry and indexes that category's names by the same
 * position. Each names list must therefore be at least as long as its icon array.
 */
package unnamed;

import android.util.SparseArray;

import com.norbebex.aigou.R;

/**
 * 弹出一级类别界面所使用的主题图片的查找表，使用时传一个type，获取该type的小类别主题图片
 *
 */
public final class ThemeImageLookup {

	/**
	 * Keys are appended in rising order, which SparseArray.append handles without shifting
	 * entries.
	 */
	private static SparseArray resourceMap = new SparseArray();
	static{
		// Category 0 has 20 sub-type icons.
		resourceMap.append(0, new Integer[]{ 
			R.drawable.nz01,R.drawable.nv02,R.drawable.nv03,R.drawable.nv04,R.drawable.nv05,
			R.drawable.nv06,R.drawable.nv07,R.drawable.nv08,R.drawable.nv09,R.drawable.nv10,
			R.drawable.nv11,R.drawable.nv12,R.drawable.nv13,R.drawable.nv14,R.drawable.nv15,
			R.drawable.nv16,R.drawable.nv17,R.drawable.nv18,R.drawable.nv19,R.drawable.nv20
		});
		// Category 1 has 12 sub-type icons.
		resourceMap.append(1, new Integer[]{ 
			R.drawable.nx01,R.drawable.nx02,R.drawable.nx03,R.drawable.nx04,R.drawable.nx05,
			R.drawable.nx06,R.drawable.nx07,R.drawable.nx08,R.drawable.nx09,R.drawable.nx10,
			R.drawable.nx11,R.drawable.nx12
		});
		// Category 2 has 10 sub-type icons.
		resourceMap.append(2, new Integer[]{ 
			R.drawable.mz01,R.drawable.mz02,R.drawable.mz03,R.drawable.mz04,R.drawable.mz05,
			R.drawable.mz06,R.drawable.mz07,R.drawable.mz08,R.drawable.mz09,R.drawable.mz10
		});
		// Category 3 has 12 sub-type icons.
		resourceMap.append(3, new Integer[]{ 
			R.drawable.ps01,R.drawable.ps02,R.drawable.ps03,R.drawable.ps04,R.drawable.ps05,
			R.drawable.ps06,R.drawable.ps07,R.drawable.ps08,R.drawable.ps09,R.drawable.ps10,
			R.drawable.ps11,R.drawable.ps12
		});
		// Category 4 has 9 sub-type icons.
		resourceMap.append(4, new Integer[]{ 
			R.drawable.xb01,R.drawable.xb02,R.drawable.xb03,R.drawable.xb04,R.drawable.xb05,
			R.drawable.xb06,R.drawable.xb07,R.drawable.xb08,R.drawable.xb09
		});
		// Category 5 has 8 sub-type icons.
		resourceMap.append(5, new Integer[]{ 
			R.drawable.ny01,R.drawable.ny02,R.drawable.ny03,R.drawable.ny04,R.drawable.ny05,
			R.drawable.ny06,R.drawable.ny07,R.drawable.ny08
		});
		// Category 6 has 9 sub-type icons.
		resourceMap.append(6, new Integer[]{ 
			R.drawable.cs01,R.drawable.cs02,R.drawable.cs03,R.drawable.cs04,R.drawable.cs05,
			R.drawable.cs06,R.drawable.cs07,R.drawable.cs08,R.drawable.cs09
		});
		// Category 7 has 7 sub-type icons.
		resourceMap.append(7, new Integer[]{ 
			R.drawable.nax01,R.drawable.nax02,R.drawable.nax03,R.drawable.nax04,R.drawable.nax05,R.drawable.nax06,R.drawable.nax07
		});
		// Category 8 has 16 sub-type icons.
		resourceMap.append(8, new Integer[]{ 
			R.drawable.sm01,R.drawable.sm02,R.drawable.sm03,R.drawable.sm04,R.drawable.sm05,R.drawable.sm06,
			R.drawable.sm07,R.drawable.sm08,R.drawable.sm09,R.drawable.sm10,R.drawable.sm11,R.drawable.sm12,R.drawable.sm13,R.drawable.sm14,
			R.drawable.sm15,R.drawable.sm16
		});
		// Category 9 has 13 sub-type icons.
		resourceMap.append(9, new Integer[]{ 
			R.drawable.hw01,R.drawable.hw02,R.drawable.hw03,R.drawable.hw04,R.drawable.hw05,R.drawable.hw06,R.drawable.hw07,R.drawable.hw08,R.drawable.hw09,
			R.drawable.hw10,R.drawable.hw11,R.drawable.hw12,R.drawable.hw13
		});
		// Category 10 has 13 sub-type icons.
		resourceMap.append(10, new Integer[]{ 
			R.drawable.jj01,R.drawable.jj02,R.drawable.jj03,R.drawable.jj04,R.drawable.jj05,R.drawable.jj06,R.drawable.jj07,R.drawable.jj08,R.drawable.jj09,
			R.drawable.jj10,R.drawable.jj11,R.drawable.jj12,R.drawable.jj13
		});
		// Category 11 has 12 sub-type icons.
		resourceMap.append(11, new Integer[]{ 
			R.drawable.qc01,R.drawable.qc02,R.drawable.qc03,R.drawable.qc04,R.drawable.qc05,R.drawable.qc06,R.drawable.qc07,R.drawable.qc08,R.drawable.qc09,
			R.drawable.qc10,R.drawable.qc11,R.drawable.qc12
		});
		// Category 12 has 14 sub-type icons.
		resourceMap.append(12, new Integer[]{ 
			R.drawable.ls01,R.drawable.ls02,R.drawable.ls03,R.drawable.ls04,R.drawable.ls05,R.drawable.ls06,R.drawable.ls07,R.drawable.ls08,
			R.drawable.ls09,R.drawable.ls10,R.drawable.ls11,R.drawable.ls12,R.drawable.ls13,R.drawable.ls14
		});
		// Category 13 has 14 sub-type icons; the trailing comma adds no element.
		resourceMap.append(13, new Integer[]{ 
			R.drawable.mx01,R.drawable.mx02,R.drawable.mx03,R.drawable.mx04,R.drawable.mx05,R.drawable.mx06,R.drawable.mx07,R.drawable.mx08,
			R.drawable.mx09,R.drawable.mx10,R.drawable.mx11,R.drawable.mx12,R.drawable.mx13,R.drawable.mx14,
		});
	}
	
	
	/**
	 * 获取对应类别的主题图片
	 * @param key 类别
	 */
	public static Integer[] getIcons(int key){
		// Returns null for keys outside 0 to 13, which the adapter shows as an empty grid.
		return (Integer[]) resourceMap.get(key);
	}
}
