package com.zego.zegoavkit2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zego.zegoavkit2.listener.OnWiredHeadsetChangeListener;

/**
 * Stand-in for the streaming SDK's headset receiver: a HEADSET_PLUG broadcast's "state" extra
 * (1 plugged, 0 unplugged) tells the listener which way it went.
 */
public class WiredHeadsetChangeReceiver extends BroadcastReceiver {
    private final OnWiredHeadsetChangeListener listener;

    public WiredHeadsetChangeReceiver(OnWiredHeadsetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("state", 0) == 1) {
            listener.onWiredHeadsetOn();
        } else {
            listener.onWiredHeadsetOff();
        }
    }
}
