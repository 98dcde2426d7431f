/*
 * A WeChat request that carries a media message and an int scene, both set directly as public
 * fields.
 */
package unnamed;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

/**发往微信的消息，scene为1时发到朋友圈*/
public final class WeChatMessage extends BaseReq {
    public WXMediaMessage message;
    public int scene;
}
