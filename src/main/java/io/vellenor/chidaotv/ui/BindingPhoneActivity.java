/*
 * Binds a phone number to the signed-in account. The user requests an SMS code through the
 * inherited requestVerifyCode with type 1, then submits the phone and code. bindPhone checks that
 * both fields are non-empty, shows progress, and posts the access token, type 0, the phone as id
 * and the code as sms_captcha to BindingService, with BindingPhoneCallback handling the reply.
 * setVerifyButtonText writes to the verify button, so the base countdown can update it.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.request.BindingService;
import io.vellenor.chidaotv.response.BaseRespond;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingPhoneActivity extends BaseVerificationCodeActivity implements View.OnClickListener {

    private TextView verifyButton, bindButton;
    private EditText codeEdit;
    private EditText phoneEdit;
    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        initViews();
    }


    private void initViews(){
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        verifyButton = (TextView) findViewById(R.id.register_verify);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.config_verify);
        bindButton = (TextView) findViewById(R.id.tv_binding);
        verifyButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    private void bindPhone() {
        try {
            String phoneNumber = phoneEdit.getText().toString().trim();
            String codeNumber = codeEdit.getText().toString().trim();
            // Only emptiness is checked here; unlike requestVerifyCode, the phone format is not
            // validated.
            if (phoneNumber.isEmpty()) {
                Toast.makeText(this, "请输入手机号!", Toast.LENGTH_LONG).show();
                return;
            }
            if (codeNumber.isEmpty()) {
                Toast.makeText(this, "请输入验证码!", Toast.LENGTH_LONG).show();
                return;
            }
            // Progress is shown before the JSON is built so the catch block can hide it and keep
            // BaseActivity's dialog count balanced.
            showProgress();
            JSONObject json = new JSONObject();
            json.put("access_token", app.getAccessToken());
            json.put("type", 0);
            json.put("id", phoneNumber);
            json.put("sms_captcha", codeNumber);
            new BindingService().requestJson(app, json, BaseRespond.class, new BindingPhoneCallback(this));
        } catch (JSONException e) {
            hideProgress();
            e.printStackTrace();
        }

    }

    @Override
    protected void setVerifyButtonText(String text) {
        verifyButton.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.register_verify:
                // Type 1 is passed for the code request, while the bind request itself sends type
                // 0.
                requestVerifyCode(phoneEdit.getText().toString().trim(), 1);
                break;
            case R.id.tv_binding:
                bindPhone();
                break;
            default:
                break;
        }
    }

}
