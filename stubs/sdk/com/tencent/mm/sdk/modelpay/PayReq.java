// Stand-in for the WeChat SDK's pay request, which cannot be had here: the order the server signed.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    /**
     * The SDK answers a payment with a separate PayResp that carries prepayId; this class holds
     * nothing.
     */
    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return 5;
        }
    }
}
