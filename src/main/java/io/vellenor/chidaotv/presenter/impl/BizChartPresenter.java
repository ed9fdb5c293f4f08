/*
 * Drives one open private-letter conversation. getChatRecords fixes the partner's account and
 * loads stored messages; while registered between onCreate and onDestroy, letters rebroadcast by
 * PushReceiver are shown only when they come from that partner. A new message is stored as
 * Sending, shown, then sent; the reply sets SendSucceeded with the server's time, or Failed, in
 * the database, the conversation table and the shown row, all keyed by the message's UUID.
 * Resending reuses that id and time.
 */
package io.vellenor.chidaotv.presenter.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.gson.Gson;

import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.ChartMsgBean;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.bean.User;
import io.vellenor.chidaotv.model.enmu.ChatMsgStatus;
import io.vellenor.chidaotv.model.enmu.ChatSourceType;
import io.vellenor.chidaotv.model.enmu.Friend;
import io.vellenor.chidaotv.model.impl.ChatRecordModelImpl;
import io.vellenor.chidaotv.model.presenter.ChatMessagerPersistence;
import io.vellenor.chidaotv.model.requestbean.ChartMessageSend;
import io.vellenor.chidaotv.presenter.Interface.IChartView;
import io.vellenor.chidaotv.presenter.Interface.IChatPresenter;
import io.vellenor.chidaotv.response.ChartMsgRespond;
import io.vellenor.chidaotv.util.BroadcastActions;
import io.vellenor.common.util.BiCallback;
import io.vellenor.common.util.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 私信聊天：本地记录、发送与重发，以及正在聊天的对方发来的新私信
 */
public class BizChartPresenter implements IChatPresenter {

    /** 私信的业务类型 */
    public static final int BUSINESS_TYPE_LETTER = 4;

    /**
     * The application context is held so the presenter keeps no activity alive; the receiver
     * registered on it must still be removed in onDestroy.
     */
    private final Context context;
    private final IChartView view;
    private final ChatRecordModelImpl model = new ChatRecordModelImpl();
    /**
     * Null until getChatRecords runs; msg.getAccount().equals(null) is then false, so no incoming
     * letter is shown.
     */
    private String account;

    private final BroadcastReceiver letterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is the ChartMsgBean JSON PushReceiver rebroadcasts; letters from other
            // partners are left to the conversation list.
            ChartMsgBean msg = new Gson().fromJson(intent.getStringExtra("data"), ChartMsgBean.class);
            if (msg.getAccount().equals(account)) {
                view.setChatListAdapterData(msg);
                // Clears the unread mark because PushReceiver stores a letter unread unless
                // MyApplication.openChatAccount matched its sender.
                cleanUnRead(account);
            }
        }
    };

    public BizChartPresenter(Context context, IChartView view) {
        this.context = context.getApplicationContext();
        this.view = view;
    }

    /** yyyyMMddHHmmss, the form the message times are kept in */
    static long now() {
        // Formats the current time in the device's default time zone as fourteen digits, year
        // first, so it fits a long and a larger value means later; a new SimpleDateFormat per call
        // avoids sharing that non-thread-safe class.
        return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run once before onDestroy, since unregisterReceiver throws IllegalArgumentException
        // for a receiver that was never registered.
        context.registerReceiver(letterReceiver, new IntentFilter(BroadcastActions.broadcastPrivateLetter));
    }

    @Override
    public void onDestroy() {
        context.unregisterReceiver(letterReceiver);
    }

    @Override
    public void getChatRecords(String account) {
        // Set before loading, which is also when incoming letters start matching this
        // conversation.
        this.account = account;
        model.getChatRecord(account, 0, 0, new Callback<List<ChartMsgBean>>(null) {
            @Override
            public void invoke(List<ChartMsgBean> result) {
                view.setChatListAdapterDatas(result);
            }
        });
    }

    @Override
    public void cleanUnRead(String account) {
        model.cleanUnRead(context, account);
    }

    @Override
    public void sendMessage(MyApplication app, String account, String nickname, String headUrl, String message, int followState) {
        // Order matters: the message is stored as Sending before the network call, so a failed or
        // interrupted send still leaves a row the resend overload can find by its id.
        ChartMsgBean msg = new ChartMsgBean();
        // A random UUID is the key shared by the local record, the copy sent to the server and the
        // reply handling in send.
        msg.setMessage_id(UUID.randomUUID().toString());
        msg.setBusiness_type(BUSINESS_TYPE_LETTER);
        msg.setMessage(message);
        msg.setAccount(account);
        msg.setNickname(nickname);
        msg.setHead_url(headUrl);
        msg.setFollow_status(followState);
        msg.setSource_type(ChatSourceType.Myself);
        // Local time for now; a successful reply replaces it with the server's time.
        msg.setTime(now());
        msg.setChart_msg_status(ChatMsgStatus.Sending);
        model.saveChatMessage(context, new ChatMessagerPersistence(msg.getMessage_id(), BUSINESS_TYPE_LETTER,
                ChatSourceType.Myself.value(), message, ChatMsgStatus.Sending.value(), account, nickname, headUrl, msg.getTime()));
        view.setChatListAdapterData(msg);
        send(app, msg);
    }

    @Override
    public void sendMessage(MyApplication app, String account, String nickname, String headUrl, ChartMsgBean msgBean, int followState) {
        // Keeps the message id and time and only moves the status back to Sending, in the database
        // and the shown row, before sending again.
        msgBean.setChart_msg_status(ChatMsgStatus.Sending);
        model.updateMessageTime(context, msgBean.getMessage_id(), msgBean.getTime(), ChatMsgStatus.Sending.value());
        view.updateChatListItem(msgBean);
        send(app, msgBean);
    }

    /**
     * The letter travels with the sender's own name and head; the reply's time or the failure
     * goes to the local record, the list row and the conversation list.
     */
    private void send(MyApplication app, final ChartMsgBean msg) {
        // A logged-in user is required; its account, nickname and head go into the copy the
        // partner receives.
        User myself = LoginConfig.getInstance().getMyself();
        ChartMsgBean imData = new ChartMsgBean();
        imData.setMessage_id(msg.getMessage_id());
        imData.setBusiness_type(BUSINESS_TYPE_LETTER);
        imData.setMessage(msg.getMessage());
        // In the sent copy the sender is ours and receive_account is the partner's, because
        // PushReceiver on the receiving side reads getAccount() as its conversation partner.
        imData.setAccount(myself.getUser_account());
        imData.setNickname(myself.getNickname());
        imData.setHead_url(myself.getPic_head_low());
        imData.setReceive_account(msg.getAccount());
        imData.setFollow_status(msg.getFollow_status());
        imData.setSource_type(ChatSourceType.Other);
        imData.setTime(msg.getTime());
        ChartMessageSend send = new ChartMessageSend();
        send.setAccess_token(app.getAccessToken());
        send.setIm_data(imData);
        send.setTo_id(msg.getAccount());
        send.setMsg_type(1);
        send.setBusiness_type(BUSINESS_TYPE_LETTER);
        model.sendMessage(app, send, new BiCallback<Integer, ChartMsgRespond>(null) {
            @Override
            public void invoke(Integer code, ChartMsgRespond respond) {
                // Both a zero code and a successful reply are needed; on failure the local time
                // stays.
                if (code == 0 && respond.isSuccess()) {
                    msg.setChart_msg_status(ChatMsgStatus.SendSucceeded);
                    msg.setTime(respond.getResult().getTime());
                } else {
                    msg.setChart_msg_status(ChatMsgStatus.Failed);
                }
                // The stored row gets the final time and status whichever branch ran.
                model.updateMessageTime(context, msg.getMessage_id(), msg.getTime(), msg.getChart_msg_status().value());
                // msg's account is the partner, so the conversation row is keyed by the partner,
                // with unReadCount left at 0.
                Friend friend = new Friend(msg);
                model.insertOrUpdateFriend(context, friend);
                // msg is the same object the view already holds, so redrawing its row shows the
                // new status and time.
                view.updateChatListItem(msg);
            }
        });
    }

}
