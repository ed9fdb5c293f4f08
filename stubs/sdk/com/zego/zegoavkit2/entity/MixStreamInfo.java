package com.zego.zegoavkit2.entity;

/**
 * Stand-in for the streaming SDK's mixed-stream layout entry; the app builds none.
 */
public class MixStreamInfo {
}
