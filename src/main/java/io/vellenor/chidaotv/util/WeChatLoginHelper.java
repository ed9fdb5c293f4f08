/*
 * Starts a WeChat login by building the API object for the app id. If WeChat is not installed or
 * app registration fails, it shows a toast and stops. Otherwise it sends an authorization request
 * with the snsapi_userinfo scope. No result is returned from this method.
 */
package io.vellenor.chidaotv.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.vellenor.chidaotv.R;

public class WeChatLoginHelper {

    public static void loginWithWeChat(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER", true);

        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.wechat_not_install, Toast.LENGTH_LONG).show();
            return;
        }

        if (!api.registerApp("WECHAT_APP_ID_PLACEHOLDER")) {
            Toast.makeText(context, R.string.wechat_fail, Toast.LENGTH_LONG).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value comes back with the authorization response, so the receiver can match
        // the reply to this request.
        req.state = "com_wk_io_live";
        api.sendReq(req);
    }
}
