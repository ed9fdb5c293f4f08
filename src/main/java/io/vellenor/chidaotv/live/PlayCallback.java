package io.vellenor.chidaotv.live;

/**
 * Interface to handle playback callback
 */
public interface PlayCallback {

    /**
     * Receives the same code as the publish side: 200 on success, otherwise the engine's code
     * unchanged.
     */
    void onLoginResult(int errorCode);

    void onVideoSizeChanged();

    /**
     * playback stopped
     */
    void onPlayStopped();

}
