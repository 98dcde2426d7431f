/*
 * Reads and writes single string values in a named SharedPreferences file through the static
 * context, which must be assigned before either method is called.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
	public static Context context;
	
	/**
	 * 某个保存在Prefs的配置项
	 */
	public static void savePref(String prefsName,String prefsKey,String prefsValue){
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_APPEND);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(prefsKey, prefsValue);
		
		// commit writes the change synchronously before returning.
		ed.commit();
	}
	
	public static String getPref(String prefsName,String prefsKey){
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_APPEND);
		
		// Returns null when the key is absent.
		return sp.getString(prefsKey, null);
	}
}
