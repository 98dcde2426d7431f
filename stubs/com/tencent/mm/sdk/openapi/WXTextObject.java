/* Stand-in for the WeChat SDK (not the real SDK): the text of a message. */
package com.tencent.mm.sdk.openapi;

public final class WXTextObject {
    public String text;
}
