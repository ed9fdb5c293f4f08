/*
 * Chat record model that reads and writes chat history and conversation rows in the local database
 * through ChartDBHelper and UserListDbHelper, and sends outgoing messages to the push service.
 * Each database method builds a fresh helper on the application context, and results go back
 * through the supplied callback rather than as return values.
 */
package io.vellenor.chidaotv.model.impl;

import android.content.Context;

import com.google.gson.Gson;

import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.ChartMsgBean;
import io.vellenor.chidaotv.model.Interface.IChatRecordModel;
import io.vellenor.chidaotv.model.db.ChartDBHelper;
import io.vellenor.chidaotv.model.db.UserListDbHelper;
import io.vellenor.chidaotv.model.enmu.Friend;
import io.vellenor.chidaotv.model.presenter.ChatMessagerPersistence;
import io.vellenor.chidaotv.model.requestbean.ChartMessageSend;
import io.vellenor.chidaotv.request.ImPushService;
import io.vellenor.chidaotv.response.ChartMsgRespond;
import io.vellenor.common.network.ResponseCallback;
import io.vellenor.common.util.BiCallback;
import io.vellenor.common.util.Callback;

import java.util.List;

/**
 * 聊天记录数据
 */
public class ChatRecordModelImpl implements IChatRecordModel {

    @Override
    public void cleanUnRead(Context context, String account) {
        ChartDBHelper helper = new ChartDBHelper(context.getApplicationContext());
        helper.clearFriendUnRead(account);
    }

    @Override
    public void getChatRecord(String account, int pageIndex, int pageSize, Callback<List<ChartMsgBean>> callback) {
        // Has no Context parameter, so it reaches the helper through the static
        // MyApplication.instance; the callback runs on the calling thread as soon as the page has
        // been read.
        ChartDBHelper helper = new ChartDBHelper(MyApplication.instance);
        List<ChartMsgBean> localRecord = helper.getChatRecords(account,pageIndex,pageSize);
        callback.invoke(localRecord);
    }

    @Override
    public void insertOrUpdateFriend(Context context, Friend friend) {
        UserListDbHelper helper = new UserListDbHelper(context.getApplicationContext());
        helper.updateOrInsert(friend);
    }

    @Override
    public void saveChatMessage(Context context, ChatMessagerPersistence chatMessage) {
        ChartDBHelper helper = new ChartDBHelper(context.getApplicationContext());
        helper.insert(chatMessage);
    }

    @Override
    public void sendMessage(MyApplication application, ChartMessageSend chartMessageSend, final BiCallback<Integer, ChartMsgRespond> callback) {
        Gson gson = new Gson();
        // The request goes out as a JSON string built from the ChartMessageSend fields.
        String param = gson.toJson(chartMessageSend);
        ImPushService pushSystemMessageService = new ImPushService();
        pushSystemMessageService.requestString(application, param, ChartMsgRespond.class, new ResponseCallback<ChartMsgRespond>() {
            @Override
            public void onErrorResponse(int errorCode,String errorMsg) {
                // The error code and message are not passed on, so callers see only code 1 and a
                // null response.
                callback.invoke(1, null);
            }

            @Override
            public void onResponse(ChartMsgRespond response) {
                // Code 0 signals success and carries the parsed ChartMsgRespond.
                callback.invoke(0, response);
            }
        });
    }

    @Override
    public void updateMessageTime(Context context, String messageId, long time, int msgStatus) {
        // The stored time and the status of the message with this id are updated together in one
        // helper call.
        ChartDBHelper helper = new ChartDBHelper(context.getApplicationContext());
        helper.updateTime(messageId,time,msgStatus);
    }


}
