/*
 * Screen with a relogin button whose clicks go to OtherOnlineClickListener, given this activity.
 * logout sends the current user's account to LogoutService, passing this activity and the given
 * application to OtherOnlineLogoutCallback.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.chidaotv.request.LogoutService;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherOnlineActivity extends BaseActivity {

    Button reloginButton;
    TextView onlineText;

    private void initViews() {
        onlineText = (TextView) findViewById(R.id.tv_online);
        reloginButton = (Button) findViewById(R.id.tv_relogin);
    }

    /**
     * The parameter shadows the inherited app field, so every use below refers to the instance
     * passed in.
     */
    void logout(final MyApplication app) {
        Log.i("++++++++++333", "正在退出");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", app.getUserInfo().getUser_account());
            // Appending "" turns a null account into the text "null", since Log.i rejects a null
            // message.
            Log.i("++++++++++++++", app.getUserInfo().getUser_account()+"");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        new LogoutService().requestJson(app, jsonObject, BaseRespond.class, new OtherOnlineLogoutCallback(this, app));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_online);
        initViews();
        reloginButton.setOnClickListener(new OtherOnlineClickListener(this));
    }
}
