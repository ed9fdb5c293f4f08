/*
 * Drives the ZegoAVKit engine for both sides of a live room: a host previews and publishes a
 * stream, and a viewer plays one or two remote streams. Either login method joins the channel
 * named roomId_userId and then registers this object as the engine's live callback. The engine's
 * events come back through the ZegoLiveCallback methods, which log them and pass login, publish
 * and play events to whichever PublishCallback and PlayCallback are set. init must come first,
 * since every other method uses the engine it creates. playStream also needs firstView, set by
 * setFirstView or startLocalPreview.
 */
package io.vellenor.chidaotv.live.zego;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.zego.zegoavkit2.AuxData;
import com.zego.zegoavkit2.ZegoAVKitCommon;
import com.zego.zegoavkit2.callback.ZegoLiveCallback;
import com.zego.zegoavkit2.entity.ZegoUser;

import io.vellenor.chidaotv.live.PlayCallback;
import io.vellenor.chidaotv.live.PublishCallback;
import io.vellenor.common.util.StringUtils;

import java.util.HashMap;

/**
 * 直播推流引擎
 *
 */
public class ZegoLiveClient extends ZegoEngine implements ZegoLiveCallback {
    /**
     * The target of the First remote view in playStream; startLocalPreview overwrites it with the
     * preview view.
     */
    private View firstView;
    private boolean ready = false;
    private PlayCallback playCallback;
    private PublishCallback publishCallback;

    private String roomId = "";
    /**
     * Stored by both login methods; stopPlayback also uses userId as the id of the stream to stop.
     */
    private String userId = "";

    @Override
    public void init(Context context) {
        super.init(context);
    }

    public void setFirstView(View firstView) {
        this.firstView = firstView;
    }

    public void setPublishCallback(PublishCallback callback) {
        this.publishCallback = callback;
    }

    public void setPlayCallback(PlayCallback callback) {
        this.playCallback = callback;
    }

    /**
     * Called at the end of each login method, after loginChannel has been issued.
     */
    private void bindLiveCallback() {
        engine.setZegoLiveCallback(this);
    }

    /**
     * For roomId 12 and userId 34 the channel is 12_34. An empty alias becomes 无名, and accountId
     * is the ZegoUser id.
     */
    public void loginWithDefaultName(String roomId, String userId, String alias, String accountId) {
        String nickname = StringUtils.isEmpty(alias)?"无名":alias;
        this.roomId = roomId;
        this.userId = userId;
        ZegoUser zegoUser = new ZegoUser(accountId, nickname);
        engine.loginChannel(zegoUser, this.roomId + "_" + this.userId);
        bindLiveCallback();
    }

    /**
     * Uses the same channel naming as loginWithDefaultName, but the alias is passed on unchanged,
     * with no default name.
     */
    public void loginPlayer(String roomId, String userId, String alias, String accountId) {
        this.roomId = roomId;
        this.userId = userId;
        System.out.println("authPlayer  roomId:" + roomId);
        ZegoUser zegoUser = new ZegoUser(accountId, alias);
        engine.loginChannel(zegoUser, roomId + "_" + this.userId);
        bindLiveCallback();
    }

    /**
     * Levels 0 to 3 pass the flag values 0, 1, 3 (1|2) and 5 (4|1); any other level changes
     * nothing.
     */
    public void setBeautyLevel(int beautyLevel) {
        switch (beautyLevel) {
            case 0:
                engine.enableBeautifying(0);
                break;
            case 1:
                engine.enableBeautifying(1);
                break;
            case 2:
                engine.enableBeautifying(1 | 2);
                break;
            case 3:
                engine.enableBeautifying(4 | 1);
                break;
        }
    }

    public void setVideoEnabled(boolean enabled) {

    }

    public void setAudioEnabled(boolean enabled) {

    }

    /**
     * Binds firstView to the First remote slot with aspect-fill scaling before starting the
     * stream, so the view must be set beforehand.
     */
    public void playStream(String streamId) {
        engine.setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.First, this.firstView);
        engine.setRemoteViewMode(ZegoAVKitCommon.ZegoRemoteViewIndex.First, ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
        engine.startPlayStream(streamId, ZegoAVKitCommon.ZegoRemoteViewIndex.First);
    }

    /**
     * Uses the Second remote slot, so it can run alongside playStream in a separate view.
     */
    public void playStreamInView(String streamId, View view) {
        engine.setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.Second, view);
        engine.setRemoteViewMode(ZegoAVKitCommon.ZegoRemoteViewIndex.Second, ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
        engine.startPlayStream(streamId, ZegoAVKitCommon.ZegoRemoteViewIndex.Second);
    }

    public void stopPlayStream(String streamId) {
        engine.stopPlayStream(streamId);
    }

    /**
     * Stops the stream whose id equals the userId from the last login.
     */
    public void stopPlayback() {
        engine.stopPlayStream(userId);
    }

    public void resetPlay() {

    }

    public void logout() {
        engine.logoutChannel();
    }

    /**
     * Also replaces firstView, so a later playStream would render into this preview view.
     */
    public void startLocalPreview(View mVideoView) {
        this.firstView = mVideoView;
        engine.setLocalView(this.firstView);
        engine.setLocalViewMode(ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
        engine.startPreview();
        System.out.println("previewPublic--");
    }

    public void startPublish(String mPublishStreamId) {
        System.out.println("开始推流：publish");
        // Publishes with the fixed title string mPublishTitle and the caller's stream id.
        engine.startPublish("mPublishTitle", mPublishStreamId);
    }

    public void setTorch(boolean torch) {
        engine.enableTorch(torch);
    }

    public void reset() {

    }

    public void stopPublishing() {
        System.out.println("停止推流：stopPublish");
        // Preview is stopped before publishing is.
        engine.stopPreview();
        engine.stopPublish();
    }

    /**
     * Starts as true and is flipped before each setFrontCam call, so the first toggle selects the
     * back camera.
     */
    private boolean frontCamera = true;

    public void toggleCamera() {
        frontCamera = !frontCamera;
        engine.setFrontCam(frontCamera);
    }

    public void pausePublish() {

    }

    public void resumePublish() {

    }

    /**
     * Stops preview and publishing, then leaves the channel.
     */
    public void releasePublisher() {
        System.out.println("释放推流：releasePublisher");
        stopPublishing();
        engine.logoutChannel();
    }


    //zgo listener

    @Override
    public void onLoginChannel(String channel, int error) {
        // A 0 error code is passed on as 200, so callbacks see 200 for success and the engine's
        // own code otherwise. Both callbacks receive it when they are set.
        System.out.println("登陆回调：onLoginChannel" + channel + "  状态：" + error);
        if (error == 0) {
            error = 200;
        }
        if (publishCallback != null)
            publishCallback.onPublishLoginResult(error);

        if (playCallback != null)
            playCallback.onLoginResult(error);


    }

    @Override
    public void onPublishSucc(String channel, String title, HashMap<String, Object> info) {
        // Channel, title and info are only logged; the callback receives no arguments.
        System.out.println("onPublishSucc" + channel + "  " + title);
        if (publishCallback != null)
            publishCallback.onPublishStarted();
    }

    @Override
    public void onPublishStop(int error, String channel, String title) {
        // The error code is logged but not passed on, so onPublishStopped fires the same way for
        // any code.
        System.out.println("onPublishStop" + channel + "  " + title + "  状态：" + error);
        if (publishCallback != null)
            publishCallback.onPublishStopped();
    }

    @Override
    public void onCaptureVideoSize(int width, int height) {
    }

    @Override

    public void onPublishQulityUpdate(String title, int quality) {

        System.out.println("onPublishQulityUpdate" + title + "  " + quality);

    }

    @Override
    public AuxData onAuxCallback(int length) {
        // Returns null for every request; the length is only logged.
        System.out.println("onAuxCallback:  " + length);
        return null;
    }

    @Override
    public void onTakeRemoteViewSnapshot(Bitmap bitmap, ZegoAVKitCommon.ZegoRemoteViewIndex index) {

    }

    @Override
    public void onTakeLocalViewSnapshot(Bitmap bitmap) {

    }

    @Override
    public void onPlaySucc(String channel, String title) {

        System.out.println("onPlaySucc" + channel + "  " + title);

    }


    @Override
    public void onMixStreamConfigUpdate(int error, String title, HashMap<String, Object> info) {

    }


    @Override
    public void onPlayStop(int error, String channel, String title) {

        // Passes on onPlayStopped whatever the error code.
        System.out.println("onPlayStop" + channel + "  " + title + "状态：" + error);
        if (playCallback != null)
            playCallback.onPlayStopped();

    }

    @Override
    public void onPlayQualityUpdate(String title, int quality) {

        System.out.println("onPlayQualityUpdate" + title + "  " + quality);

    }

    @Override
    public void onVideoSizeChanged(String channel, int width, int height) {

        // Width and height are only logged; onVideoSizeChanged carries no size.
        System.out.println("onVideoSizeChanged" + channel + "  " + width + "  " + height);
        if (playCallback != null)
            playCallback.onVideoSizeChanged();
    }
}
