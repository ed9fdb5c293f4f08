/*
 * Base for the app's activities. It registers each one with MyApplication on create, removes it on
 * destroy, marks it current on resume, and reports pause and resume to MobclickAgent. On every
 * pause it copies the token, city, seat index, room id and extra info from MyApplication into
 * LoginConfig. When an activity is recreated from saved state, onCreate reads those values, plus
 * the stored user, back into MyApplication. It also owns a counted loading dialog that subclasses
 * share through showProgress and hideProgress.
 */
package io.vellenor.chidaotv.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.view.dialog.LoadingDialog;

/**
 * Activity的基类,实现LoginConfig.java的缓存功能
 *
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Runs only when the activity is recreated (non-null state). Missing int keys default to -1
     * and missing strings to an empty string.
     */
    private void restoreLoginConfig(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            app.setUser(LoginConfig.getInstance().getMyself());
            app.setCity(LoginConfig.getInstance().getStringValue("SP_APP_CITY", ""));
            app.setAccessToken(LoginConfig.getInstance().getStringValue("SP_APP_ACCESSION_TOKEN", ""));
            app.setRoomId(LoginConfig.getInstance().getIntValue("SP_APP_MY_LIVE_LOG_ID", -1));
            app.setSeatIndex(LoginConfig.getInstance().getIntValue("SP_APP_IN_ROOM_ID", -1));
            app.setExtraInfo(LoginConfig.getInstance().getStringValue("SP_DB_NAME", ""));
        }
    }

    private LoadingDialog progressDialog;
    /**
     * Number of outstanding showProgress calls; the dialog is dismissed only when this drops to
     * zero.
     */
    private int dialogCount = 0;

    protected void setOnDismissListener(DialogInterface.OnDismissListener l) {
        if (progressDialog != null) {
            progressDialog.setOnDismissListener(l);
        }
    }

    protected MyApplication app;

    public MyApplication getApp() {
        return app;
    }

    /**
     * Each call increments the count. The dialog is created lazily once and shown only if it is
     * not already visible, so two calls leave count 2 and a single dialog.
     */
    protected synchronized void showProgress() {
        dialogCount++;
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(BaseActivity.this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only at zero or below, then clamps the count to 0 so an extra call cannot go
     * negative. Example: from count 2, the first hide leaves 1 with the dialog up; the second
     * dismisses it.
     */
    protected void hideProgress() {
        dialogCount--;
        if (dialogCount <= 0) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            dialogCount = 0;
        }
    }

    protected boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    protected void setTranslucentWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MyApplication) getApplication();
        app.addActivity(this);
        // Must follow the assignment of app, because restoring writes into it.
        restoreLoginConfig(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        //缓存全局变量
        LoginConfig.getInstance().setStringValue("SP_APP_ACCESSION_TOKEN", app.getAccessToken());
        LoginConfig.getInstance().setStringValue("SP_APP_CITY", app.getCity());
        // The seat index and room id are written under the same keys restoreLoginConfig reads them
        // from; the pairing must stay matched on both sides.
        LoginConfig.getInstance().setIntValue("SP_APP_IN_ROOM_ID", app.getSeatIndex());
        LoginConfig.getInstance().setIntValue("SP_APP_MY_LIVE_LOG_ID", app.getRoomId());
        LoginConfig.getInstance().setStringValue("SP_DB_NAME", app.getExtraInfo());
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the outstanding-dialog count saved under showDialogCount (0 if the key is
        // absent). The dialog itself is not recreated.
        dialogCount = savedInstanceState.getInt("showDialogCount");
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setCurrentActivity(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("showDialogCount", dialogCount);
    }
}
