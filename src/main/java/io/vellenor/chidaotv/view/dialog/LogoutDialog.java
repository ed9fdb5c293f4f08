/*
 * Tells the user they have been signed in elsewhere and offers one confirm button that logs this
 * device out. The dialog is built on whatever activity the application reports as current. Tapping
 * confirm sends a logout request carrying the saved account, and LogoutCallback handles the reply
 * by clearing the stored user name and opening the login screen. The click does not dismiss the
 * dialog.
 */
package io.vellenor.chidaotv.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.request.LogoutService;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.app.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/** 别的地方登录提示 */
public class LogoutDialog extends Dialog implements View.OnClickListener {
  TextView confirmButton;

  private BaseApplication application;

  public LogoutDialog(BaseApplication application) {
    super(application.getCurrentActivity(), 0);

    this.application = application;
  }

  private void logout(BaseApplication application) {
    Log.i("++++++++++333", "正在退出");
    JSONObject json = new JSONObject();
    try {
      // An account that was never saved is sent as an empty string. A JSONException is only
      // logged, and the request is still sent.
      json.put("account",
              LoginConfig.sInstance.getStringValue("SP_ACCOUNT", ""));
    } catch (JSONException e2) {
      e2.printStackTrace();
    }
    new LogoutService().send(application, json, BaseRespond.class, new LogoutCallback(this, application));
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_ok:
        logout(application);
        break;
      default:
        break;
    }
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.otheronline_layout);
    confirmButton = ((TextView) findViewById(R.id.tv_ok));
    confirmButton.setOnClickListener(this);
  }
}
