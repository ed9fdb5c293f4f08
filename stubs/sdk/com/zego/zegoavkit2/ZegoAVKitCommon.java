package com.zego.zegoavkit2;

/**
 * Stand-in for the streaming SDK's common types: the enums ZegoAVKit passes to the native layer
 * by their code. Only the constants the app names are here.
 */
public class ZegoAVKitCommon {

    public enum ZegoCameraCaptureRotation {
        ;
        public final int code;

        ZegoCameraCaptureRotation(int code) {
            this.code = code;
        }
    }

    public enum ZegoFilter {
        ;
        public final int code;

        ZegoFilter(int code) {
            this.code = code;
        }
    }

    public enum ZegoRemoteViewIndex {
        First(0),
        Second(1);
        public final int code;

        ZegoRemoteViewIndex(int code) {
            this.code = code;
        }
    }

    public enum ZegoVideoViewMode {
        ScaleAspectFill(1);
        public final int code;

        ZegoVideoViewMode(int code) {
            this.code = code;
        }
    }
}
