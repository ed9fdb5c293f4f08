/*
 * Splash screen that posts WelcomeRunnable to run 1.5 seconds after onCreate. autoLogin picks the
 * next step: with the saved-login flag set and a stored user name, it logs in again with the
 * stored credentials through LoginService and WelcomeLoginCallback. Otherwise it opens
 * LoginActivity, and when the flag is not set it also starts a version check. handleShareIntent
 * copies a restart bundle, plus the share parameters of a deep link opened while the app is not
 * running, into a caller's intent. autoLogin and handleShareIntent are package-visible and are not
 * called anywhere in this class.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.request.LoginService;
import io.vellenor.chidaotv.response.LoginRespond;
import io.vellenor.chidaotv.util.VersionUpdater;
import io.vellenor.common.network.HttpRequester;
import io.vellenor.common.util.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
    /**
     * Set in onCreate from SP_LOGIN_FRIST, true when never stored; nothing else in this class
     * reads it.
     */
    boolean firstLaunch;

    private void enterNextScreen() {
        Handler handler = new Handler();
        // The Handler is created on the main thread, so WelcomeRunnable runs there 1500 ms later;
        // the post is never removed, so it still runs if the activity closes first.
        handler.postDelayed(new WelcomeRunnable(this), 1500);
    }

    // Copies restart extras and deep-link share parameters into the next screen's intent
    void handleShareIntent(Intent intent) {
        Bundle bun;
        // When present, the "bun" extra is forwarded unchanged under the same key.
        if (getIntent().getBundleExtra("bun") != null) {
            Log.i("============55555555555", "重启");
            bun = this.getIntent().getBundleExtra("bun");
            intent.putExtra("bun", bun);
        }
        // Share parameters are used only for an ACTION_VIEW launch while app reports that it is
        // not already running.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (!app.isRunning()) {
                Uri uri = this.getIntent().getData();
                if (uri != null) {
                    String s = uri.getQueryParameter("share");
                    JSONObject obj;
                    try {
                        // A "share" value that is not a JSON object makes this throw
                        // JSONException, which is printed, and no share extras are added.
                        obj = new JSONObject(s);
                        bun = new Bundle();
                        // Type 0 fills the replay keys and type 1 the live-room keys; any other
                        // type leaves the bundle empty, so putExtras below adds nothing.
                        if (obj.optInt("type") == 0) {
                            bun.putString("account", obj.optString("account"));
                            bun.putString("nickname", obj.optString("nickname"));
                            bun.putInt("replay_id", obj.optInt("replay_id"));
                            bun.putInt("type", obj.optInt("type"));
                            bun.putString("video_url", obj.optString("video_url"));
                        } else if (obj.optInt("type") == 1) {
                            // The link's "room_id" is stored under the key "liveRoomId".
                            bun.putInt("liveRoomId", obj.optInt("room_id"));
                            // The password and FLV URL keys are always set to empty strings,
                            // whatever the link holds.
                            bun.putString("liveRoomUserPwd", "");
                            bun.putString("anchorName", obj.optString("nickname"));
                            bun.putString("playFlvUrl", "");
                            String clientId = LoginConfig.getInstance().getStringValue("SP_GT_CLIENT_ID", "");
                            // The push client id comes from stored config, not from the link, and
                            // is empty when none was saved.
                            bun.putString("geTuiCid", clientId);
                            bun.putInt("type", obj.optInt("type"));
                            bun.putInt("audienceCount", obj.optInt("audienceCount"));
                            bun.putInt("liveLogId", obj.optInt("liveLogId"));
                            bun.putString("account", obj.optString("account"));
                            bun.putString("head_url", obj.optString("head_url"));
                            bun.putInt("followState", obj.optInt("followState"));
                            bun.putLong("anchor_diamonds", obj.optInt("anchorDiamendds"));
                            bun.putString("nickname", obj.optString("nickname"));
                        }
                        // putExtras merges, so these keys overwrite any same-named extras already
                        // on the intent, including ones copied from "bun".
                        intent.putExtras(bun);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void login(final String userName, final String pwd, int type, final String unionId) {
        // Empty when no push client id has been stored.
        String clientId = LoginConfig.getInstance().getStringValue("SP_GT_CLIENT_ID", "");
        JSONObject params = new JSONObject();
        try {
            params.put("user_name", userName);
            params.put("pwd", pwd);
            params.put("type", type);
            params.put("device_model", StringUtils.getDeviceModel());
            params.put("device_type", app.getDeviceType().value());
            params.put("imei", StringUtils.getImei(this));
            params.put("client_id", clientId);
            // unionId can be null from the stored login info, and JSONObject.put with null removes
            // the key instead of sending a null value.
            params.put("unionid", unionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequester httpRequester = new LoginService();
        // The callback receives the credentials and login type as well as the activity.
        httpRequester.requestJson(app, params, LoginRespond.class, new WelcomeLoginCallback(this, pwd, userName, type, unionId));
        // Registered right after the request is sent; the listener gets the same requester that
        // carries the login.
        setOnDismissListener(new WelcomeDismissListener(this, httpRequester));
    }

    private void initUi() {
        setTranslucentWindow();
    }

    private void checkVersion() {
        VersionUpdater u = VersionUpdater.getInstance(app);
        // No check is started while an update download is already running.
        if (!u.isDownloading()) {
            u.checkVersion();
        }
    }

    final void autoLogin() {
        // SP_LOGIN_ED is the flag the settings logout clears; it counts as false when never
        // stored.
        if (LoginConfig.getInstance().getBooleanValue("SP_LOGIN_ED", false)) {
            Map<String, String> loginInfo = LoginConfig.getInstance().getLoginInfo();
            String userName = loginInfo.get("SP_LOGIN_USER_NAME");
            String pwd = loginInfo.get("SP_LOGIN_PWD");
            String unionId = loginInfo.get("SP_LOGIN_UNIONID");
            if (!StringUtils.isEmpty(userName)) {
                // Login type 1 is sent without a password
                if ("1".equals(loginInfo.get("SP_LOGIN_TYPE"))) {
                    login(userName, "", 1, unionId);
                } else {
                    // Any other stored type, including none, is sent as type 0 with the saved
                    // password.
                    login(userName, pwd, 0, unionId);
                }
            } else {
                // A stored user name that isEmpty reports empty sends the user to the login
                // screen, without a version check on this path.
                Intent intent = new Intent(this, LoginActivity.class);
                this.startActivity(intent);
            }
        } else {
            Log.i("+++++++++++++", "正在检查版本");
            // LoginActivity is started before checkVersion, so the check runs while the login
            // screen opens.
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
            checkVersion();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        firstLaunch = LoginConfig.getInstance().getBooleanValue("SP_LOGIN_FRIST", true);
        initUi();
        enterNextScreen();
        // Adds this screen to the activities app keeps through addActivity.
        app.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
