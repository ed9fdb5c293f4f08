/*
 * Declares the chat-record operations: loading a page of messages for one target account, sending
 * a message, and saving messages, read state and friend entries to local storage. The load and
 * send calls hand their results back through the supplied callbacks. The persistence calls take a
 * Context and return nothing.
 */
package io.vellenor.chidaotv.model.Interface;

import android.content.Context;

import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.ChartMsgBean;
import io.vellenor.chidaotv.model.enmu.Friend;
import io.vellenor.chidaotv.model.presenter.ChatMessagerPersistence;
import io.vellenor.chidaotv.model.requestbean.ChartMessageSend;
import io.vellenor.chidaotv.response.ChartMsgRespond;
import io.vellenor.common.util.BiCallback;
import io.vellenor.common.util.Callback;

import java.util.List;

/**
 * sendMessage's callback carries an Integer together with a ChartMsgRespond. Callers that need the
 * outcome of a load or a send must wait for the callback, because neither call returns a value.
 */
public interface IChatRecordModel {
    /**
     * 获取消息聊天记录的数据
     */
    void getChatRecord(String target_account, int currentPage, int pageCount, Callback<List<ChartMsgBean>> callback);

    /**
     * 发送消息
     */
    void sendMessage(MyApplication mApplication, ChartMessageSend vo, BiCallback<Integer, ChartMsgRespond> callback);

    /**
     * 保持消息到本地数据库
     */
    void saveChatMessage(Context mContext, ChatMessagerPersistence persistence);


    /**
     * 清除聊天的未读标志
     */
    void cleanUnRead(Context mContext,String target_account);

    /**
     * 更新消息状态，到已读状态
     */
    void updateMessageTime(Context mContext, String id, long time, int read_status);

    /**
     * 插入或者更新朋友列表
     */
    void insertOrUpdateFriend(Context mContext, Friend mFriend);

}
