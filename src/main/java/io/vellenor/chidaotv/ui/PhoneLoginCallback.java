/*
 * Completes phone login. On success it stores the access token and builds a User from the reply
 * plus the typed password. It then saves the login info, the user and the database name, opens
 * that account's database, records the sign-in for analytics and opens the main screen. On failure
 * the server's message or the request error shows as a toast, and the loading dialog is dismissed
 * on every path.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.bean.User;
import io.vellenor.chidaotv.response.LoginRespond;
import io.vellenor.chidaotv.view.dialog.LoadingDialog;

import io.vellenor.common.network.ResponseCallback;

class PhoneLoginCallback implements ResponseCallback {
    final PhoneLoginActivity activity;
    final LoadingDialog dialog;
    final String password;
    final String account;

    PhoneLoginCallback(
            final PhoneLoginActivity activity,
            final LoadingDialog dialog,
            final String password,
            final String account
    ) {
        this.activity = activity;
        this.dialog = dialog;
        this.password = password;
        this.account = account;
    }

    @Override
    public void onResponse(Object t) {
        handleLoginResult((LoginRespond) t);
    }

    @Override
    public void onErrorResponse(int statusCode, String errorMsg) {
        Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    public void handleLoginResult(LoginRespond respond) {
        Log.d("PhoneLoginActivity", respond.toString());
        // Dismissing before the branch closes the loading dialog for both success and failure.
        dialog.dismiss();
        if (respond.isSuccess()) {
            // 保存登录后的access_token
            this.activity.app.setAccessToken(respond.getResult().getAccess_token());

            User user = new User();
            // The password comes from what was typed; setValueByLogin fills in the rest from the
            // reply.
            user.setPwd(password);
            user.setValueByLogin(respond);

            this.activity.app.setUser(user); // 缓存登录信息
            // The saved login name is the typed account, while the database name and the opened
            // database use the account returned by the server.
            LoginConfig.getInstance().saveLoginInfo(
                    account,
                    password,
                    0,
                    "",
                    respond.getResult().getAccount()
            );
            LoginConfig.getInstance().saveMyself(user); // 缓存登录信息
            LoginConfig.getInstance().setStringValue("SP_DB_NAME", respond.getResult().getAccount()); // 缓存DBName
            // The database is opened before the main screen starts.
            this.activity.app.openUserDatabase(respond.getResult().getAccount());

            // 统计登录账号
            MobclickAgent.onProfileSignIn(account);
            Intent i = new Intent();
            i.setClass(this.activity, FragmentMainActivity.class);
            // PhoneLoginActivity is not finished here, so it stays beneath the main screen.
            this.activity.startActivity(i);
        } else {
            Toast.makeText(this.activity, respond.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
