package com.zego.zegoavkit2.callback;

import android.graphics.Bitmap;

import com.zego.zegoavkit2.AuxData;
import com.zego.zegoavkit2.ZegoAVKitCommon.ZegoRemoteViewIndex;

import java.util.HashMap;

/**
 * Stand-in for the streaming SDK's event listener, which ZegoAVKit calls on the UI thread.
 */
public interface ZegoLiveCallback {

    void onLoginChannel(String channel, int error);

    void onPublishSucc(String channel, String title, HashMap<String, Object> info);

    void onPublishStop(int error, String channel, String title);

    void onCaptureVideoSize(int width, int height);

    void onPublishQulityUpdate(String title, int quality);

    AuxData onAuxCallback(int length);

    void onTakeRemoteViewSnapshot(Bitmap bitmap, ZegoRemoteViewIndex index);

    void onTakeLocalViewSnapshot(Bitmap bitmap);

    void onPlaySucc(String channel, String title);

    void onMixStreamConfigUpdate(int error, String title, HashMap<String, Object> info);

    void onPlayStop(int error, String channel, String title);

    void onPlayQualityUpdate(String title, int quality);

    void onVideoSizeChanged(String channel, int width, int height);
}
