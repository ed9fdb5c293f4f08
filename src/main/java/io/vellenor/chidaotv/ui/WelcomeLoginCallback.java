package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.bean.User;
import io.vellenor.chidaotv.response.LoginRespond;
import io.vellenor.common.network.ResponseCallback;

class WelcomeLoginCallback implements ResponseCallback {
    final WelcomeActivity activity;
    final String password;
    final String account;
    final int loginType;
    final String unionId;
    WelcomeLoginCallback(WelcomeActivity welcomeActivity, String password, String account, int loginType, String unionId) {
        activity = welcomeActivity;
        this.password = password;
        this.account = account;
        this.loginType = loginType;
        this.unionId = unionId;
    }

    /**
     * The access token and the user are stored on app before FragmentMainActivity starts.
     */
    private void handleLoginResponse(LoginRespond respond) {
        Log.d("WelcomeActivity", respond.toString());
        activity.app.setAccessToken(respond
                .getResult().getAccess_token());
        User user = new User();
        user.setPwd(password);
        user.setValueByLogin(respond);
        activity.app.setUser(user);
        // Both the account that was typed in and the account the server returned are stored.
        LoginConfig.getInstance().saveLoginInfo(account, password,
                loginType, unionId, respond.getResult().getAccount());
        LoginConfig.getInstance().saveMyself(user);
        // SP_DB_NAME is keyed by the server's account, as at the first login.
        LoginConfig.getInstance().setStringValue("SP_DB_NAME", respond.getResult().getAccount());
        Intent intent = new Intent();
        // Share data is copied onto the intent before its target class is set, and before the
        // session opens: a link is applied only when the app was not running yet.
        activity.handleShareIntent(intent);
        activity.app.openUserDatabase(respond.getResult().getAccount());
        intent.setClass(activity, FragmentMainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onErrorResponse(int code, String message) {
        // The server message is ignored. Any failure shows the generic network error and sends the
        // user to manual login.
        Toast.makeText(activity, R.string.tip_net_error, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onResponse(Object response) {
        LoginRespond respond = (LoginRespond) response;
        // A refused stored login is a failure like any other.
        if (respond.isSuccess()) {
            this.handleLoginResponse(respond);
        } else {
            onErrorResponse(respond.getCode(), respond.getMessage());
        }
    }
}
