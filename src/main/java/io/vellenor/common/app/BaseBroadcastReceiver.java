/*
 * Base receiver whose onReceive gates each broadcast through checkUser. When the check fails, it
 * blanks the intent's action and logs the original. A subclass that calls super first and then
 * matches the action therefore ignores that broadcast.
 */
package io.vellenor.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.vellenor.common.log.Logger;
import io.vellenor.common.util.StringUtils;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = BaseBroadcastReceiver.class.getName();

    protected boolean checkUser(Context context, Intent intent) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        return !StringUtils.isEmpty(app.getAppName());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!checkUser(context, intent)) {
            String action = intent.getAction();
            intent.setAction("");
            Logger.info(TAG, "Check user is false, BroadcastReceiver's action: " + action);
        }
    }

}
