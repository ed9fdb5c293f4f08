/*
 * Handles the server reply to the logout request that LogoutDialog sends. A successful response
 * clears the stored login user name and opens the login screen. An error is only logged, and
 * nothing else changes.
 */
package io.vellenor.chidaotv.view.dialog;

import android.content.Intent;
import android.util.Log;

import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.chidaotv.ui.LoginActivity;
import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.network.ResponseCallback;

class LogoutCallback implements ResponseCallback {
    final LogoutDialog dialog;
    final BaseApplication application;

    LogoutCallback(LogoutDialog dialog, BaseApplication application) {
        this.dialog = dialog;
        this.application = application;
    }

    public void onLogoutSuccess(BaseRespond respond) {
        Log.i("++++++++++111", "正在退出");
        LoginConfig.getInstance().setStringValue(
                "SP_LOGIN_USER_NAME", null);
        Intent intent = new Intent(this.application,
                LoginActivity.class);
        // The activity is started from the application context rather than from an activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.application.startActivity(intent);

    }

    public void onErrorResponse(int statusCode, String errorMsg) {
        Log.i("+++++++++++222", "statusCode:" + statusCode);
        Log.i("+++++++++++222", "退出失败");
    }

    @Override
    public void onResponse(Object response) {
        // The cast matches the BaseRespond.class that LogoutDialog passes to the service.
        onLogoutSuccess((BaseRespond) response);
    }
}
