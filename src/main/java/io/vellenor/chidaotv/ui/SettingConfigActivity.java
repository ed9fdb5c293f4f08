/*
 * Settings screen whose rows open the about, account binding and feedback screens, run a version
 * check, or sign the user out. onCreate finds the rows, shows the version name and registers this
 * activity as the click listener of every row; onClick routes by view id. Logout sends the account
 * through LogoutService, then clears the saved-login flag, opens LoginActivity and closes the
 * activities the app tracks, all without waiting for the reply.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.request.LogoutService;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.chidaotv.util.VersionUpdater;
import io.vellenor.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingConfigActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows kept only to register the click listener in onCreate.
     */
    private LinearLayout aboutLayout, versionLayout, feedbackLayout, logoutLayout, bindLayout;
    private RelativeLayout backLayout;
    private TextView versionText;

    /**
     * Needs app.getUserInfo() to be non-null. Only the account is sent, and the response goes to
     * SettingLogoutCallback.
     */
    private void requestLogout() {
        JSONObject params = new JSONObject();
        try {
            // A null getUserInfo() throws NullPointerException here, which the JSONException catch
            // below does not stop.
            params.put("account", app.getUserInfo().getUser_account());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogoutService logoutService = new LogoutService();
        logoutService.requestJson(app, params, BaseRespond.class, new SettingLogoutCallback(this));
    }

    @Override
    public void onClick(View v) {
        // One listener serves all six registered views; each case must match an id registered in
        // onCreate, and any other id does nothing.
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, SettingAboutActivity.class));
                break;
            case R.id.ll_band:
                startActivity(new Intent(this, SafeBindingActivity.class));
                break;
            case R.id.setting_version:
                // Goes straight to the shared VersionUpdater; unlike WelcomeActivity, this path
                // does not first ask whether a download is running.
                VersionUpdater.getInstance(app).checkVersion();
                break;
            case R.id.setting_feedback:
                Intent intent = new Intent(this, FeedbackListActivity.class);
                startActivity(intent);
                break;
            case R.id.logout:
                // The logout request runs asynchronously. The saved-login flag is cleared and the
                // login screen opened without waiting, so autoLogin stops on the next launch
                // whatever the server answers. The signed-in screens, this one too, are closed so
                // back on the login screen does not return to them.
                requestLogout();
                LoginConfig.getInstance().setBooleanValue("SP_LOGIN_ED", false);
                Intent intentLogOut = new Intent(this, LoginActivity.class);
                startActivity(intentLogOut);
                app.finishActivities();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_config);
        setTranslucentWindow();
        aboutLayout = (LinearLayout) findViewById(R.id.setting_about);
        feedbackLayout = (LinearLayout) findViewById(R.id.setting_feedback);
        versionLayout = (LinearLayout) findViewById(R.id.setting_version);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        logoutLayout = (LinearLayout) findViewById(R.id.logout);
        bindLayout = (LinearLayout) findViewById(R.id.ll_band);
        versionText = (TextView) findViewById(R.id.tv_setting_sex);
        // Version name looked up through StringUtils with app as the context.
        String version = StringUtils.getVersionName(app);
        // The prefix is followed directly by the version name, with no space between them.
        versionText.setText("当前版本" + version);
        aboutLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        bindLayout.setOnClickListener(this);
    }
}
