// Stand-in for the WeChat SDK's shared video link, which cannot be had here.
package com.tencent.mm.sdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;
}
