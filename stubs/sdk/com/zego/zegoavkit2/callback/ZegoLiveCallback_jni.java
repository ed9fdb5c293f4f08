package com.zego.zegoavkit2.callback;

import java.util.HashMap;

/**
 * Stand-in for the streaming SDK's native event interface: the native layer (here ZegoAVKitJNI)
 * reports through it, and ZegoAVKit implements it and forwards to ZegoLiveCallback. Only the
 * events the stand-in reports are here.
 */
public interface ZegoLiveCallback_jni {

    void onLoginChannel(String channel, int error);

    void onPublishSucc(String channel, String title, HashMap<String, Object> info);

    void onPublishStop(int error, String channel, String title);

    void onCaptureVideoSize(int width, int height);

    void onMixStreamConfigUpdate(int error, String title, HashMap<String, Object> info);

    void onPlaySucc(String channel, String title);

    void onPlayStop(int error, String channel, String title);

    void onVideoSizeChanged(String channel, int width, int height);
}
