/*
 * Push message whose payload is a single ChartMsgBean, alongside the func code inherited from
 * BasePush.
 */
package io.vellenor.chidaotv.response.push;

import io.vellenor.chidaotv.bean.ChartMsgBean;

/**
 * 消息推送
 */
public class MessagePush extends BasePush {

    private ChartMsgBean result;

    public ChartMsgBean getResult() {
        return result;
    }

    public void setResult(ChartMsgBean result) {
        this.result = result;
    }
}
