/* Stand-in for the WeChat SDK (not the real SDK): the WeChat app is a host on the device and is not
 * rebuilt. The API it makes reports WeChat installed when WeChat's package is on the device (its
 * PackageManager), then the API level that first shares to the timeline, and takes the message
 * without passing it on; with no WeChat it reports none installed and sends nothing. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public final class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** The first WeChat API level that shares to the timeline (朋友圈). */
    static final int TIMELINE_SUPPORTED_API = 553779201;

    public static IWXAPI createWXAPI(Context context) {
        return new IWXAPI() {
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            public int getWXAppSupportAPI() {
                return isWXAppInstalled() ? TIMELINE_SUPPORTED_API : 0;
            }

            // Passes nothing on, unlike the real SDK, which hands the request to WeChat.
            public boolean sendReq(BaseReq req) {
                return isWXAppInstalled();
            }

            public void detach() {
            }
        };
    }
}
