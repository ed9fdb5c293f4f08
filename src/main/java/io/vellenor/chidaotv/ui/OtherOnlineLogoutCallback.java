/*
 * Finishes the logout started from the other-online screen. On any reply it clears the stored
 * login user name and opens LoginActivity from the application context. A failed request is only
 * logged, so the user stays where they are.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.util.Log;

import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.response.BaseRespond;

import io.vellenor.common.network.ResponseCallback;

class OtherOnlineLogoutCallback implements ResponseCallback {
    final OtherOnlineActivity activity;
    final MyApplication application;

    OtherOnlineLogoutCallback(final OtherOnlineActivity activity, final MyApplication application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public void onResponse(Object t) {
        handleLogout((BaseRespond) t);
    }

    @Override
    public void onErrorResponse(int statusCode, String errorMsg) {
        Log.i("+++++++++++222", "statusCode:" + statusCode);
        Log.i("+++++++++++222", "退出失败");
    }

    public void handleLogout(BaseRespond respond) {
        Log.i("++++++++++111", "正在退出");
        // The reply's content is not checked; receiving any response counts as logged out.
        LoginConfig.getInstance().setStringValue("SP_LOGIN_USER_NAME", null);

        Intent i = new Intent(application, LoginActivity.class);
        // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(i);
    }
}
