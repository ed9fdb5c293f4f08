/*
 * Receives the push SDK's intents and dispatches them on their EXTRA_TYPE string. A client-id
 * intent only stores the id under SP_GT_CLIENT_ID and stops. Three types are handled here, and
 * every other type becomes an in-app broadcast whose action is the type itself. Private letters
 * are parsed, written to the local chat and conversation tables, then rebroadcast as ChartMsgBean
 * JSON, the form BizChartPresenter and BizFriendListPresenter read from the "data" extra. Whether
 * a stored letter counts as read depends on MyApplication.openChatAccount, a static those screens
 * also use.
 */
package io.vellenor.chidaotv.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import io.vellenor.chidaotv.bean.ChartMsgBean;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.model.db.ChartDBHelper;
import io.vellenor.chidaotv.model.db.UserListDbHelper;
import io.vellenor.chidaotv.model.enmu.ChatMsgStatus;
import io.vellenor.chidaotv.model.enmu.ChatSourceType;
import io.vellenor.chidaotv.model.enmu.Friend;
import io.vellenor.chidaotv.model.presenter.ChatMessagerPersistence;
import io.vellenor.chidaotv.response.push.MessagePush;
import io.vellenor.chidaotv.ui.OtherOnlineActivity;
import io.vellenor.chidaotv.util.BroadcastActions;
import io.vellenor.chidaotv.view.notify.NotificationHelper;
import io.vellenor.common.util.StringUtils;

/**
 * 个推消息接收：保存推送客户端 id，把每条推送交给等待它的地方——房间消息按 BroadcastActions
 * 广播（data 为推送内容），关注的主播开播时发通知，账号在别处登录时打开 OtherOnlineActivity，
 * 私信存入本账号的数据库后再广播给正在显示的会话。
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The client-id intent carries no type or data, so returning here keeps it out of the
        // dispatch below.
        if (PushManager.ACTION_CLIENT_ID.equals(intent.getAction())) {
            LoginConfig.getInstance().setStringValue("SP_GT_CLIENT_ID", intent.getStringExtra(PushManager.EXTRA_CLIENT_ID));
            return;
        }
        String type = intent.getStringExtra(PushManager.EXTRA_TYPE);
        String data = intent.getStringExtra(PushManager.EXTRA_DATA);
        // Comparing from the literal side means a missing type raises no exception; it falls
        // through to the generic broadcast.
        if ("ONLINE_NOTICE".equals(type)) {
            NotificationHelper.getInstance().showOnlineNotice(data, context);
        } else if ("OTHER_ONLINE".equals(type)) {
            Intent online = new Intent(context, OtherOnlineActivity.class);
            // Needed because the receiver's context is not an activity, and Android refuses
            // startActivity from such a context without FLAG_ACTIVITY_NEW_TASK.
            online.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(online);
        } else if ("PRIVATE_LETTER".equals(type)) {
            // The push wraps the letter in a MessagePush; only its result is used from here on.
            ChartMsgBean letter = new Gson().fromJson(data, MessagePush.class).getResult();
            // Saved before the broadcast, so a conversation list that reloads from the database on
            // that broadcast already finds the letter.
            saveLetter((MyApplication) context.getApplicationContext(), letter);
            // Sent as the bare ChartMsgBean JSON, not the original push data, so receivers parse
            // it straight into ChartMsgBean.
            send(context, BroadcastActions.broadcastPrivateLetter, new Gson().toJson(letter));
        } else {
            // Any other type is used as the action, so a new room message type needs only a
            // receiver registered for that action name.
            send(context, type, data);
        }
    }

    private static void send(Context context, String action, String data) {
        Intent intent = new Intent(action);
        // setPackage keeps the broadcast among this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    /**
     * The letter is unread unless its sender's conversation is open (MyApplication.openChatAccount).
     */
    private static void saveLetter(MyApplication app, ChartMsgBean letter) {
        // Nothing is stored when StringUtils.isEmpty reports the app's extra info empty; the
        // caller still broadcasts the letter afterwards.
        if (StringUtils.isEmpty(app.getExtraInfo())) {
            return;
        }
        ChatMsgStatus status = letter.getAccount().equals(MyApplication.openChatAccount) ? ChatMsgStatus.LocalRead : ChatMsgStatus.LocalUnRead;
        // Stored with the letter's own message id and time and the source Other, the same record
        // shape BizChartPresenter stores for sent letters with Myself as source.
        new ChartDBHelper(app).insertOrUpdate(new ChatMessagerPersistence(letter.getMessage_id(), letter.getBusiness_type(),
                ChatSourceType.Other.value(), letter.getMessage(), status.value(), letter.getAccount(),
                letter.getNickname(), letter.getHead_url(), letter.getTime()));
        // The conversation row takes this letter as its last message; the Friend constructor
        // leaves unReadCount at 0.
        Friend friend = new Friend(letter);
        new UserListDbHelper(app).updateOrInsert(friend);
    }
}
