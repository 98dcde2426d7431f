/* Stand-in for the WeChat SDK (not the real SDK): a message with its content object. */
package com.tencent.mm.sdk.openapi;

public final class WXMediaMessage {
    public WXTextObject mediaObject;
    public String description;

    /**
     * Text only here; the SDK accepts any media object.
     */
    public WXMediaMessage(WXTextObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
