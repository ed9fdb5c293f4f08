/*
 * getUrl reads w_access_token and w_openid from the XX_SHARE_PREFERENCE preferences every time it
 * runs and puts both, encoded, into a WeChat userinfo query. Both values must therefore be stored
 * before the request is sent.
 */
package io.vellenor.chidaotv.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import io.vellenor.common.app.BaseApplication;

/**
 * 微信用户信息，用 WXAccessTokenListener 存下的 w_access_token 和 w_openid
 */
public class WXUserinfoService extends BaseVolleyService {

    public WXUserinfoService() {
        super("sns/userinfo");
    }

    @Override
    protected String getUrl(BaseApplication application) {
        // LoginConfig's preferences
        SharedPreferences preferences = application.getSharedPreferences("XX_SHARE_PREFERENCE", Context.MODE_PRIVATE);
        return getWeChatUrl() + "sns/userinfo?access_token=" + Uri.encode(preferences.getString("w_access_token", ""))
                + "&openid=" + Uri.encode(preferences.getString("w_openid", ""));
    }
}
