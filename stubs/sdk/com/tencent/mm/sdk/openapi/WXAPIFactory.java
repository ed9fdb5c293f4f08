// Stand-in for the WeChat SDK's factory, which cannot be had here: it hands out the stand-in of
// the WeChat app, WeChatAppStandIn.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /**
     * appId is ignored here, while the SDK binds its API object to that id.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WeChatAppStandIn(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WeChatAppStandIn(context);
    }
}
