/*
 * Holds a single WeChat API handle; wxApi stays null until initWxApi builds it from the given
 * Context.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**微信接口的持有者*/
public final class WeChatClient {
    public IWXAPI wxApi;

    public final void initWxApi(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context);
    }
}
