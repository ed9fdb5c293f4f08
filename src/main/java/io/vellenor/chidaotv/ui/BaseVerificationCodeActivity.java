/*
 * Base for screens that send an SMS verification code. requestVerifyCode validates the phone and
 * posts the mobile and type to VerificationCodeService, reporting to VerificationCodeCallback.
 * sendCode gates requests. startCountDown closes the gate and schedules timeRun, a
 * VerificationCountdownRunnable holding this activity, one second later. Subclasses show the
 * countdown text through setVerifyButtonText.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import io.vellenor.chidaotv.request.VerificationCodeService;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseVerificationCodeActivity extends BaseActivity{

    /**
     * Seconds left in the countdown; reset to 60 on each start.
     */
    int countDown = 60;
    Handler handler;
    /**
     * While false, requestVerifyCode does nothing, not even a toast.
     */
    boolean sendCode = true;
    Runnable timeRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCountDownTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initCountDownTask() {
        timeRun = new VerificationCountdownRunnable(this);
    }

    /**
     * Blocks further requests, starts the count at 60 and posts the first tick one second later.
     */
    protected void startCountDown() {
        sendCode = false;
        countDown = 60;
        // Each start creates a new Handler bound to the calling thread's looper.
        handler = new Handler();
        handler.postDelayed(timeRun, 1000);
    }


    protected abstract void setVerifyButtonText(String text);

    protected void requestVerifyCode(String phone, int type){

        if (sendCode) {
            if (phone.isEmpty()) {
                Toast.makeText(this, "请输入手机号!", Toast.LENGTH_LONG).show();
                return;
            }
            if (!StringUtils.isPhoneNumber(phone)) {
                Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_LONG).show();
                return;
            }

            JSONObject json = new JSONObject();
            try {
                json.put("mobile", phone);
                json.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showProgress();
            new VerificationCodeService().requestJson(app, json, BaseRespond.class, new VerificationCodeCallback(this));
        }
    }
}
