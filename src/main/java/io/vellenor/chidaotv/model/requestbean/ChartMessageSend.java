/*
 * Request body for sending a chat message: ChatRecordModelImpl.sendMessage serializes it with a
 * default Gson instance, so each field name, underscores included, becomes a JSON key and renaming
 * one changes the payload.
 */
package io.vellenor.chidaotv.model.requestbean;

import io.vellenor.chidaotv.bean.ChartMsgBean;

/**
 * 内容描述：聊天消息发送提交类
 */
public class ChartMessageSend {

    private String access_token;
    /**
     * Nested message object, written as a JSON object inside the request.
     */
    private ChartMsgBean im_data;
    private String to_id;
    private int msg_type;
    private int business_type;

    public String getAccess_token() {
        return access_token;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public ChartMsgBean getIm_data() {
        return im_data;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public void setIm_data(ChartMsgBean im_data) {
        this.im_data = im_data;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }
}
