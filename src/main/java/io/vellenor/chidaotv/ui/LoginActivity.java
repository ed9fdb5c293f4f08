/*
 * Entry screen with a WeChat login button and a phone login button. The activity is the listener
 * for both, and onClick chooses by view id: WeChat login goes to WeChatLoginHelper, and phone
 * login opens PhoneLoginActivity. Nothing here finishes the activity, so it stays in the back
 * stack under either flow. Getui push is started in onCreate, before either button can be tapped.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.igexin.sdk.PushManager;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.util.WeChatLoginHelper;

/**
 * 登录入口：微信登录或手机登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_entry);
        findViewById(R.id.bt_wechat_login).setOnClickListener(this);
        findViewById(R.id.bt_phone_login).setOnClickListener(this);

        // 初始化个推推送sdk并开启推送，登录时即有 client id
        PushManager.getInstance().initialize(this.getApplicationContext());
        PushManager.getInstance().turnOnPush(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in onCreate call this, so the default branch is not
        // reached by them.
        switch (v.getId()) {
            case R.id.bt_wechat_login:
                WeChatLoginHelper.loginWithWeChat(this);
                break;
            case R.id.bt_phone_login:
                startActivity(new Intent(this, PhoneLoginActivity.class));
                break;
            default:
                break;
        }
    }
}
