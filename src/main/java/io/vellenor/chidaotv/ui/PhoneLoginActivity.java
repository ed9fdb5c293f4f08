/*
 * Logs in with a phone number and an SMS verification code. The send-code button calls the
 * inherited requestVerifyCode, and setVerifyButtonText is the override that sets that button's
 * label. login checks both inputs and builds the request from them, from device data and from the
 * stored client id. It then shows a full-width LoadingDialog and sends the request through
 * LoginService. PhoneLoginCallback receives the dialog, the code and the phone number, and the
 * dialog's cancel listener receives the requester.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.request.LoginService;
import io.vellenor.chidaotv.response.LoginRespond;
import io.vellenor.chidaotv.view.dialog.LoadingDialog;
import io.vellenor.common.network.HttpRequester;
import io.vellenor.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机登录
 *
 */
public class PhoneLoginActivity extends BaseVerificationCodeActivity implements View.OnClickListener {

    private ImageView backButton;

    private EditText phoneInput;

    private EditText verifyCodeInput;

    private TextView loginButton;

    private TextView sendCodeButton;

    private void initViews() {
        setTranslucentWindow();
        backButton = (ImageView) findViewById(R.id.login_back);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        verifyCodeInput = (EditText) findViewById(R.id.config_verify);
        loginButton = (TextView) findViewById(R.id.tv_login);
        sendCodeButton = (TextView) findViewById(R.id.register_verify);
        loginButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 登录
     */
    private void login() {
        // The client id is read from LoginConfig and is an empty string when none has been stored.
        String clientId = LoginConfig.getInstance().getStringValue("SP_GT_CLIENT_ID", "");
        String username = phoneInput.getText().toString().trim();
        String pwd = verifyCodeInput.getText().toString().trim();
        // Both inputs are trimmed first, so whitespace-only input counts as empty and produces
        // only a toast.
        if (username.isEmpty()) {
            Toast.makeText(this, "请输入手机号!", Toast.LENGTH_LONG).show();
        } else if (pwd.isEmpty()) {
            Toast.makeText(this, "请输入验证码!", Toast.LENGTH_LONG).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_name", username);
                jsonObject.put("pwd", pwd);
                // The verification code travels in the pwd field, together with a type of 0.
                jsonObject.put("type", 0);
                jsonObject.put("device_model", StringUtils.getDeviceModel());
                jsonObject.put("device_type", app.getDeviceType().value());
                jsonObject.put("imei", StringUtils.getImei(this));
                jsonObject.put("client_id", clientId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final LoadingDialog dialog = new LoadingDialog(this);
            dialog.show();
            dialog.setOnDismissListener(new PhoneLoginDismissListener(this));

            // The width is set after show(), which stretches the dialog to the full display width.
            Display mDisplay = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = mDisplay.getWidth();
            dialog.getWindow().setAttributes(p);

            HttpRequester service = new LoginService();
            service.requestJson(app, jsonObject, LoginRespond.class, new PhoneLoginCallback(this, dialog, pwd, username));
            // The cancel listener is given the requester, so cancelling the dialog can act on the
            // request that is in flight.
            dialog.setOnCancelListener(new PhoneLoginCancelListener(this, service));
        }
    }

    @Override
    protected void setVerifyButtonText(String text) {
        // Override of a BaseVerificationCodeActivity hook that puts the given text on the
        // send-code button.
        sendCodeButton.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_verify:
                // Sends the trimmed phone number together with 0 to the inherited code request.
                requestVerifyCode(phoneInput.getText().toString().trim(), 0);
                break;
            case R.id.login_back:
                finish();
                break;
            case R.id.tv_login:
                login();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

}
