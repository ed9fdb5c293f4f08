/*
 * Reports the publishing login result and when publishing starts or stops.
 */
package io.vellenor.chidaotv.live;

/**
 * 推流回调
 *
 */
public interface PublishCallback {
    void onPublishLoginResult(int code);

    void onPublishStarted();

    void onPublishStopped();
}
