package com.zego.zegoavkit2;

/**
 * Stand-in for the streaming SDK's audio/video configuration: a quality level gives the capture
 * and encode resolution, frame rate and bitrate that ZegoAVKit.setAVConfig hands to the native layer.
 */
public class ZegoAvConfig {

    public enum Level {
        High(360, 640, 15, 800 * 1000);

        final int width;
        final int height;
        final int fps;
        final int bitrate;

        Level(int width, int height, int fps, int bitrate) {
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.bitrate = bitrate;
        }
    }

    private final Level level;

    public ZegoAvConfig(Level level) {
        this.level = level;
    }

    public int getVideoEncodeResolutionWidth() {
        return level.width;
    }

    public int getVideoEncodeResolutionHeight() {
        return level.height;
    }

    /**
     * Capture size is the level's encode size here, while the SDK's config also lets the two be
     * set separately.
     */
    public int getVideoCaptureResolutionWidth() {
        return level.width;
    }

    public int getVideoCaptureResolutionHeight() {
        return level.height;
    }

    public int getVideoFPS() {
        return level.fps;
    }

    public int getVideoBitrate() {
        return level.bitrate;
    }
}
