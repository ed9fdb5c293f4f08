/*
 * Popup announcing that a followed user is live. It reads a JSON string under "data" in the
 * "bundle" extra, logs it, and puts the nickname from its "result" object into the message. It
 * wires the cancel text to OnlineNotifyCloseListener and the go-to text to
 * OnlineNotifyOpenListener with that result.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OlineNotifactionActivity extends BaseActivity {

    TextView onlineText;
    TextView gotoText;
    TextView cancelText;

    private void initViews() {
        onlineText = (TextView) findViewById(R.id.tv_online);
        gotoText = (TextView) findViewById(R.id.tv_goto);
        cancelText = (TextView) findViewById(R.id.tv_nogoto);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oline_notifaction);
        String body = getIntent().getBundleExtra("bundle").getString("data");
        Log.i("======222====",body);

        initViews();
        try {
            JSONObject object = new JSONObject(body);
            JSONObject result = object.optJSONObject("result");
            onlineText.setText("你关注的" + result.optString("nickname") + "正在直播哦!");
            cancelText.setOnClickListener(new OnlineNotifyCloseListener(this));
            gotoText.setOnClickListener(new OnlineNotifyOpenListener(this, result));
        } catch (JSONException e) {
            // On malformed JSON neither listener is set, but touching outside still finishes the
            // popup.
            e.printStackTrace();
        }

        this.setFinishOnTouchOutside(true);
    }
}
