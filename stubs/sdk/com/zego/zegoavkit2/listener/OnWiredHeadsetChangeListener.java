package com.zego.zegoavkit2.listener;

/**
 * Stand-in for the streaming SDK's headset listener, told by WiredHeadsetChangeReceiver.
 */
public interface OnWiredHeadsetChangeListener {
    void onWiredHeadsetOff();

    void onWiredHeadsetOn();
}
