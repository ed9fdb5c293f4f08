package com.zego.zegoavkit2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zego.zegoavkit2.listener.OnNetworkStateChangeListener;

/**
 * Stand-in for the streaming SDK's connectivity receiver: each connectivity broadcast tells the
 * listener, which reads the new state itself.
 */
public class NetworkStateChangeReceiver extends BroadcastReceiver {
    private final OnNetworkStateChangeListener listener;

    public NetworkStateChangeReceiver(OnNetworkStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onNetworkStateChange();
    }
}
