/*
 * Wrappers over android.util.Log that write nothing unless debugEnabled is true.
 */
package unnamed;

import android.util.Log;

public final class Logger {

	public static boolean	debugEnabled;

	public static void logError(String tag, String msg) {
		if (debugEnabled) {
			// A null or empty tag falls back to "debug".
			if (tag == null || "".equals(tag)) {
				tag = "debug";
			}
			Log.e(tag, msg);
		}
	}

	public static void logDebug(Object obj) {
		if (debugEnabled) {
			Log.d("debug", String.valueOf(obj));
		}
	}

}
