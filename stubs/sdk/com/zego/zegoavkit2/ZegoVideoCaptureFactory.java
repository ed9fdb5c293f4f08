package com.zego.zegoavkit2;

/**
 * Stand-in for the streaming SDK's external video capture factory; the app hands none in.
 */
public class ZegoVideoCaptureFactory {
}
