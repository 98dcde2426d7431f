/* Stand-in for the WeChat SDK (not the real SDK): a request to the WeChat app. */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
