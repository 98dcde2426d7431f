/*
 * Process-wide settings held in mutable static fields that other code fills in, plus a dp-to-pixel
 * helper that needs density set first.
 */
package unnamed;

import java.io.File;

public final class AppConfig {

	public static int		screenWidth		= 0;

	public static int		screenHeight	= 0;

	public static float		density			= 0.0f;

	public static String	charset			= "UTF-8";

	public static int		pageSize		= 30;

	// 平台渠道标识
	public static String	appKey			= "YOUR_APP_KEY";

	public static String	apiHost;

	public static String	imageHost;

	public static String	webHost;

	public static File		cacheDir		= null;

	/**
	 * Adds 0.5 before truncating so the result rounds to nearest: 10 dp at density 1.5 gives 15.5,
	 * which becomes 15. While density is still 0, every result is 0.
	 */
	public static int dpToPx(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

}
