/*
 * Shows the phone-binding state of the signed-in user and opens BindingPhoneActivity from the
 * binding row. Every onResume calls loadBindState, which shows progress and sends the access token
 * through BindStateService. The reply goes to SafeBindingStateCallback, which holds the activity
 * and can reach bindPhoneLayout and phoneText because they are package-private. Returning from
 * BindingPhoneActivity resumes this screen, so the state is fetched again.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.request.BindStateService;
import io.vellenor.chidaotv.response.GetBindStateRespond;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeBindingActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout bindPhoneLayout;
    private RelativeLayout backLayout;
    TextView phoneText;

    private void initViews() {
        setTranslucentWindow();
        bindPhoneLayout = (LinearLayout) findViewById(R.id.ll_binding_phone);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        backLayout.setOnClickListener(this);
    }

    private void loadBindState() {
        // initData only calls showProgress, so the progress shows before the request is sent.
        initData();
        JSONObject params = new JSONObject();
        try {
            params.put("access_token", app.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BindStateService bindStateService = new BindStateService();
        bindStateService.requestJson(app, params, GetBindStateRespond.class, new SafeBindingStateCallback(this));
    }

    private void initData() {
        showProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.ll_binding_phone:
                startActivity(new Intent(this, BindingPhoneActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_binding);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so the state is requested each
        // time the screen comes back into view.
        loadBindState();
    }
}
