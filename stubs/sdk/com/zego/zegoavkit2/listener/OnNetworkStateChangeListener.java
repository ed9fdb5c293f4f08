package com.zego.zegoavkit2.listener;

/**
 * Stand-in for the streaming SDK's connectivity listener, told by NetworkStateChangeReceiver.
 */
public interface OnNetworkStateChangeListener {
    void onNetworkStateChange();
}
