package com.zego.zegoavkit2;

/**
 * Stand-in for the streaming SDK's auxiliary audio data, returned by onAuxCallback; the app
 * supplies none.
 */
public class AuxData {
}
