/*
 * getUrl replaces the plain path with a full WeChat OAuth query. It reads weixin_code from the
 * XX_SHARE_PREFERENCE preferences every time it is called, so the code must be stored before the
 * request goes out.
 */
package io.vellenor.chidaotv.request;

import android.content.Context;
import android.net.Uri;

import io.vellenor.common.app.BaseApplication;

/**
 * 微信授权码换 access_token，授权码是 WXEntryActivity 存下的 weixin_code
 */
public class WXAccessTokenService extends BaseVolleyService {

    public WXAccessTokenService() {
        super("sns/oauth2/access_token");
    }

    @Override
    protected String getUrl(BaseApplication application) {
        // LoginConfig's preferences
        String code = application.getSharedPreferences("XX_SHARE_PREFERENCE", Context.MODE_PRIVATE)
                .getString("weixin_code", "");
        // Uri.encode escapes characters such as & or = so that the code stays a single query
        // value.
        return getWeChatUrl() + "sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&code=" + Uri.encode(code)
                + "&grant_type=authorization_code";
    }
}
