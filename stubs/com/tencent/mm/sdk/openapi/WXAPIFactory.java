/* Stand-in for the WeChat SDK (not the real SDK): the device has no WeChat app, so the API it
 * makes reports none installed and sends nothing. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context) {
        return new IWXAPI() {
            public boolean isWXAppInstalled() {
                return false;
            }

            public int getWXAppSupportAPI() {
                return 0;
            }

            public boolean sendReq(BaseReq req) {
                return false;
            }

            public void detach() {
            }
        };
    }
}
