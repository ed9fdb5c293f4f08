package com.zego.zegoavkit2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoavkit2.callback.ZegoLiveCallback_jni;
import com.zego.zegoavkit2.entity.MixStreamInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the streaming SDK's native layer (camera, encoder, streaming servers, renderer),
 * which cannot run here. It keeps this client's channel and streams and answers through
 * ZegoLiveCallback_jni on the UI thread as a working service would: login, publish and play
 * succeed and report the configured video size, stops are reported. No video, no native code.
 */
public class ZegoAVKitJNI {
    private static ZegoAVKitJNI instance;

    private ZegoLiveCallback_jni callback;
    private boolean initialized;
    private String channel;
    private String publishTitle;
    private final Set<String> playing = new HashSet<>();
    private int encodeWidth;
    private int encodeHeight;
    private int captureWidth;
    private int captureHeight;

    public static synchronized ZegoAVKitJNI getInstance() {
        if (instance == null) {
            instance = new ZegoAVKitJNI();
        }
        return instance;
    }

    public void setZegoLiveCallback_jni(ZegoLiveCallback_jni callback) {
        this.callback = callback;
    }

    /** Events reach the SDK layer after the call that caused them has returned, as from the service. */
    private void answer(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    /**
     * appId, key and context are ignored, while the SDK's native layer starts its engine with
     * them.
     */
    public boolean initAVKit(int appId, byte[] key, Context context) {
        // a fresh start: no channel, no streams
        logoutChannel();
        initialized = true;
        return true;
    }

    public boolean unInitAVKit() {
        logoutChannel();
        initialized = false;
        return true;
    }

    /**
     * userId, userName and netType are ignored; login reports error 0 whenever the kit is
     * initialized, with no server involved.
     */
    public boolean loginChannel(String userId, String userName, String channel, int netType) {
        if (!initialized) {
            return false;
        }
        this.channel = channel;
        answer(() -> callback.onLoginChannel(channel, 0));
        return true;
    }

    public boolean logoutChannel() {
        channel = null;
        publishTitle = null;
        playing.clear();
        return true;
    }

    public boolean startPublishWithTitle(String title, String flag) {
        if (channel == null) {
            return false;
        }
        publishTitle = title;
        String publishChannel = channel;
        answer(() -> {
            callback.onPublishSucc(publishChannel, title, new HashMap<String, Object>());
            callback.onCaptureVideoSize(captureWidth, captureHeight);
        });
        return true;
    }

    /**
     * The stream and section lists, view indexes and render mode are ignored: this publishes the
     * title alone, where the SDK mixes the listed streams.
     */
    public boolean startPublishMixStream(String streamList, String sectionList, String title, int leftIndex, int rightIndex, int renderMode) {
        return startPublishWithTitle(title, null);
    }

    /**
     * The stream list is ignored; a publish in progress is always reported as updated with error
     * 0.
     */
    public boolean updateMixStreamConfig(MixStreamInfo[] streamList) {
        if (publishTitle == null) {
            return false;
        }
        String title = publishTitle;
        answer(() -> callback.onMixStreamConfigUpdate(0, title, new HashMap<String, Object>()));
        return true;
    }

    public boolean stopPublish() {
        if (publishTitle == null) {
            return false;
        }
        String title = publishTitle;
        String publishChannel = channel;
        publishTitle = null;
        answer(() -> callback.onPublishStop(0, publishChannel, title));
        return true;
    }

    public boolean startPlayStream(String title, int viewIndex) {
        if (channel == null) {
            return false;
        }
        playing.add(title);
        String playChannel = channel;
        answer(() -> {
            callback.onPlaySucc(playChannel, title);
            // The played stream's size is this client's own encode size, because there is no
            // remote stream to measure.
            callback.onVideoSizeChanged(playChannel, encodeWidth, encodeHeight);
        });
        return true;
    }

    public boolean stopPlayStream(String title) {
        if (!playing.remove(title)) {
            return false;
        }
        String playChannel = channel;
        answer(() -> callback.onPlayStop(0, playChannel, title));
        return true;
    }

    public boolean setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
        return true;
    }

    public boolean setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
        return true;
    }

    /**
     * Frame rate and bitrate are dropped, while the SDK applies them to its encoder; only the two
     * resolution setters change what is reported.
     */
    public boolean setVideoFPS(int fps) {
        return true;
    }

    public boolean setVideoBitrate(int bitrate) {
        return true;
    }

    /** No video here, so there is no picture to take. */
    public boolean takeLocalViewSnapshot() {
        return false;
    }

    public boolean takeRemoteViewSnapshot(int viewIndex) {
        return false;
    }

    public boolean setLogLevel(int level, String path) {
        return true;
    }

    public void setHostOSInfo(String info) {
    }

    public void setNetworConnected(boolean connected) {
    }

    public void setBusinessType(int type) {
    }

    public void setTestEnv(boolean env) {
    }

    public void uploadLog() {
    }

    public String version() {
        return "stand-in";
    }

    public boolean enableAux(boolean enable) {
        return true;
    }

    public boolean enableCamera(boolean enable) {
        return true;
    }

    public boolean enableMic(boolean enable) {
        return true;
    }

    public boolean enableNoiseSuppress(boolean enable) {
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        return true;
    }

    public boolean enableTorch(boolean enable) {
        return true;
    }

    public boolean enableBeautifying(int factor) {
        return true;
    }

    public boolean setBuiltInSpeakerOn(boolean on) {
        return true;
    }

    public boolean setFrontCam(boolean frontCam) {
        return true;
    }

    public boolean setPolishFactor(float factor) {
        return true;
    }

    public boolean setPolishStep(float factor) {
        return true;
    }

    public boolean setWhitenFactor(float factor) {
        return true;
    }

    public boolean setFilter(int filter) {
        return true;
    }

    public boolean setCaptureRotation(int rotation) {
        return true;
    }

    public boolean setDisplayRotation(int rotation) {
        return true;
    }

    public boolean setVideoCaptureFactory(ZegoVideoCaptureFactory factory) {
        return true;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    public boolean setLocalView(View view) {
        return true;
    }

    public boolean setLocalViewMode(int mode) {
        return true;
    }

    public boolean setLocalViewRotation(int rotation) {
        return true;
    }

    public boolean setRemoteView(int viewIndex, View view) {
        return true;
    }

    public boolean setRemoteViewMode(int viewIndex, int mode) {
        return true;
    }

    public boolean setRemoteViewRotation(int rotation, int viewIndex) {
        return true;
    }
}
