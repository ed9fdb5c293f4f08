/*
 * Chat screen presenter: onCreate and onDestroy bracket listening for letters, getChatRecords also
 * fixes the open conversation, and the two sendMessage overloads create or resend a message.
 */
package io.vellenor.chidaotv.presenter.Interface;

import android.os.Bundle;

import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.ChartMsgBean;

/**
 * 私信聊天
 */
public interface IChatPresenter {

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void getChatRecords(String account);

    void cleanUnRead(String account);

    void sendMessage(MyApplication app, String account, String nickname, String headUrl, String message, int followState);

    /**
     * 重发
     */
    void sendMessage(MyApplication app, String account, String nickname, String headUrl, ChartMsgBean msgBean, int followState);
}
