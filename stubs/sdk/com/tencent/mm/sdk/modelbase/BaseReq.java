// Stand-in for the WeChat SDK's request base, which cannot be had here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
