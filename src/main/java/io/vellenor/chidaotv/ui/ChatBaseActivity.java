/*
 * Base for live-room screens: it keeps an in-memory chat list shown through chatAdapter, takes
 * incoming IM messages through package-private entry points, and sends chat, enter-room and
 * publisher-state messages through ImPushService. onCreate builds the list, the adapter and
 * currentUser before it registers a broadcast receiver for three actions, and onDestroy
 * unregisters that receiver and then calls the onReleaseResources hook. appendMessage,
 * appendSystemMessage and handleMessage add entries to messageList and refresh the adapter, or
 * start room animations by business type. The views and the fields roomId, account and followState
 * are never assigned in this class, so a subclass must set them before messages arrive.
 */
package io.vellenor.chidaotv.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.tauth.Tencent;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.SendMsgBean;
import io.vellenor.chidaotv.bean.User;
import io.vellenor.chidaotv.request.ImPushService;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.chidaotv.response.GetLiveStateRespond;
import io.vellenor.chidaotv.room.RoomAnimManager;
import io.vellenor.chidaotv.util.BroadcastActions;
import io.vellenor.chidaotv.view.periscopelayout.PeriscopeLayout;
import io.vellenor.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChatBaseActivity extends BaseActivity {
    /**
     * Room being viewed; in case 102, handleMessage compares it with the user's own room id.
     */
    protected int roomId;
    protected String account;
    /**
     * Passed unchanged to LiveEndActivity as mFollowState in case 102, next to account under
     * "Account".
     */
    protected int followState;
    /**
     * Created in registerMessageReceiver; onDestroy unregisters this same reference.
     */
    private ChatBroadcastReceiver messageReceiver;
    /**
     * Handed to Tencent.onActivityResultData as the listener; this class never assigns it.
     */
    protected TencentAuthLogListener tencentHelper;
    /**
     * Backing chat list. Every append is followed by chatAdapter.notifyDataSetChanged so the view
     * tracks it. It is created in onCreate, so an append before onCreate would hit null.
     */
    List<SendMsgBean> messageList;
    protected TextView titleView;
    protected TextView stateTip;
    protected ProgressBar loadingBar;
    protected EditText messageInput;
    protected ChatMessageAdapter chatAdapter;
    /**
     * Set in onCreate from app. The case 1 nickname filter and sendChatMessage both read it.
     */
    protected User currentUser;
    protected ImageView leftAnimImage;
    protected ImageView rightAnimImage;
    protected PeriscopeLayout periscopeLayout;
    protected RelativeLayout liveRoomLayout;

    /**
     * Pushes a status code to the user's own room, writing business_type both on the request and
     * inside im_data. Callers send 103 and 104, the same codes handleMessage turns into showing
     * and hiding the leave tip. A JSONException is only printed, and no request is sent.
     */
    private void sendPublisherState(int businessType) {
        try {
            JSONObject imData = new JSONObject();
            imData.put("business_type", businessType);
            JSONObject request = new JSONObject();
            request.put("access_token", app.getAccessToken());
            request.put("msg_type", 0);
            // to_id is sent as a string, so the numeric room id is concatenated onto an empty
            // string.
            request.put("to_id", "" + app.getUserInfo().getRoom_id());
            request.put("business_type", businessType);
            request.put("im_data", imData);
            ImPushService.getInstance().sendRequest(
                    app, request, BaseRespond.class, new ChatBaseLogCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The receiver is kept in messageReceiver so onDestroy can unregister the same instance.
     */
    private void registerMessageReceiver(Context context) {
        messageReceiver = new ChatBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.broadcastImMsg);
        filter.addAction(BroadcastActions.broadcastRoomAllManager);
        filter.addAction(BroadcastActions.broadcastRoomAllTalk);
        context.registerReceiver(messageReceiver, filter);
    }

    /**
     * Adds a line with an empty nickname and only the "msg" text. optString yields an empty string
     * when the key is missing, so a message without "msg" still adds a blank line.
     */
    void appendMessage(JSONObject message) {
        String text = message.optString("msg");
        SendMsgBean sendMsgBean = new SendMsgBean();
        // Data is an inner class and needs an enclosing SendMsgBean. A separate instance serves as
        // that enclosing object, and the bean that goes into the list gets the Data through
        // setData.
        SendMsgBean.Data data = new SendMsgBean().new Data();
        data.setMsg(text);

        sendMsgBean.setNickname("");
        sendMsgBean.setData(data);
        messageList.add(sendMsgBean);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Dispatch uses the business type parsed by Gson from the message. The liveLogId parameter
     * is read only in case 102. Any exception, such as a null nickname or null data, is caught and
     * logged with the raw message, and that message is dropped.
     */
    void handleMessage(JSONObject message, int liveLogId) {
        try {
            Gson gson = new Gson();
            SendMsgBean sendMsg = gson.fromJson(message.toString(), SendMsgBean.class);
            switch (sendMsg.getBusiness_type()) {
                case 1:{
                    // A chat whose nickname equals the current user's is skipped, because
                    // sendChatMessage already added the local copy. A different user with the same
                    // nickname is skipped as well.
                    if (!sendMsg.getNickname().equals(currentUser.getNickname())) {
                        messageList.add(sendMsg);
                        chatAdapter.notifyDataSetChanged();
                    }
                }
                break;
                case 2:{
                    // Only adds a heart. sendEnterRoom sends this same business type 2.
                    periscopeLayout.addHeart();
                }
                break;
                case 3:{
                    // Only gift ids 1 to 8 are handled. Any other id falls out of this switch and
                    // adds nothing.
                    switch (sendMsg.getData().getGift_id()) {
                        case 7:{
                            // Ids 7 and 8 are added to the list and play a full-room animation
                            // instead of going through dispatchBarrage.
                            sendMsg.getData().setMsg("送了" + sendMsg.getData().getGift_name());
                            messageList.add(sendMsg);
                            chatAdapter.notifyDataSetChanged();
                            RoomAnimManager.getInstance().showBoat();
                        }
                        break;
                        case 8:{
                            sendMsg.getData().setMsg("送了" + sendMsg.getData().getGift_name());
                            messageList.add(sendMsg);
                            chatAdapter.notifyDataSetChanged();
                            RoomAnimManager.getInstance().showPlane();
                        }
                        break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:{
                            sendMsg.getData().setMsg("送了" + sendMsg.getData().getGift_name());
                            messageList.add(sendMsg);
                            // Runs before the refresh. A subclass can override it to show ids 1 to
                            // 6 differently.
                            dispatchBarrage(sendMsg);
                            chatAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
                case 5:{
                    // Barrage messages are only shown as moving text and are not added to
                    // messageList.
                    RoomAnimManager.getInstance().showDanmu(sendMsg.getHead_url(), sendMsg.getNickname(), sendMsg.getData().getMsg());
                }
                break;
                case 100:{
                    // The incoming data is replaced with fixed text, and the sender's nickname is
                    // kept.
                    SendMsgBean.Data data = new SendMsgBean().new Data();
                    data.setMsg("进入了房间。");
                    sendMsg.setData(data);
                    messageList.add(sendMsg);
                    chatAdapter.notifyDataSetChanged();
                }
                break;
                case 102:{
                    // Only runs when this room is not the user's own. It also needs liveLogId
                    // to differ from the current room id; a liveLogId of 0 always passes.
                    if (roomId != currentUser.getRoom_id() && (liveLogId != app.getRoomId() || liveLogId == 0)) {
                        // If "data" is missing, optJSONObject returns null and toString throws
                        // into the catch below, so the end screen does not open.
                        GetLiveStateRespond.Result result = gson.fromJson(
                                message.optJSONObject("data").toString(), GetLiveStateRespond.Result.class);
                        Intent intent = new Intent(ChatBaseActivity.this, LiveEndActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isliver", false);
                        bundle.putSerializable("result", result);
                        bundle.putInt("mFollowState", followState);
                        bundle.putString("Account", account);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // finish removes this activity, so going back from LiveEndActivity does
                        // not land in the ended room.
                        finish();
                    }
                }
                break;
                case 103:{
                    // Case 103 shows the tip and starts the background animations; case 104 below
                    // reverses both.
                    stateTip.setText(R.string.publisher_leave);
                    stateTip.setVisibility(View.VISIBLE);
                    startRoomBgAnimation();
                }
                break;
                case 104:{
                    stateTip.setVisibility(View.GONE);
                    stateTip.setText("");
                    stopRoomBgAnimation();
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("ChatBaseActivity", "接受信息错误：" + message.toString());
        }
    }

    /**
     * Builds the same kind of entry as appendMessage: an empty nickname and the "msg" text, or an
     * empty string when that key is absent.
     */
    void appendSystemMessage(JSONObject message) {
        String text = message.optString("msg");
        SendMsgBean sendMsgBean =  new SendMsgBean();
        SendMsgBean.Data data = new SendMsgBean().new Data();
        data.setMsg(text);

        sendMsgBean.setNickname("");
        sendMsgBean.setData(data);
        messageList.add(sendMsgBean);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Hook for gift ids 1 to 6. The default passes the whole message to RoomAnimManager.showGift.
     */
    protected void dispatchBarrage(SendMsgBean sendMsg) {
        RoomAnimManager.getInstance().showGift(sendMsg);
    }

    /**
     * Echoes the text into the list at once, then pushes it to the account parameter, which
     * shadows the account field. The local bean always has business type 1, while the pushed type
     * is 5 for barrage and 1 otherwise, so a barrage also shows locally as a plain line. Example:
     * barrage true gives business_type 5 on both the request and im, and barrage 1 inside data. A
     * JSONException after the echo leaves the line shown but sends nothing.
     */
    protected void sendChatMessage(String account, String text, boolean barrage) {
        try {
            SendMsgBean sendMsgBean = new SendMsgBean();
            sendMsgBean.setNickname(currentUser.getNickname());
            sendMsgBean.setBusiness_type(1);
            sendMsgBean.setHead_url(currentUser.getPic_head_low());
            sendMsgBean.setClient_id("");

            SendMsgBean.Data data = new SendMsgBean().new Data();
            data.setMsg(text);

            sendMsgBean.setData(data);

            messageList.add(sendMsgBean);
            chatAdapter.notifyDataSetChanged();

            JSONObject im = new JSONObject();
            JSONObject data2 = new JSONObject();
            if (barrage) {
                im.put("business_type", 5);
            } else {
                im.put("business_type", 1);
            }

            im.put("account", currentUser.getUser_account());
            im.put("nickname", currentUser.getNickname());
            im.put("head_url", currentUser.getPic_head_low());
            // data2 is added before it is filled. JSONObject keeps the reference, so the msg and
            // barrage keys put next still go out.
            im.put("data", data2);

            data2.put("msg", text);
            data2.put("barrage", barrage ? 1 : 0);

            JSONObject request = new JSONObject();
            request.put("access_token", app.getAccessToken());
            request.put("msg_type", 0);
            request.put("to_id", account);
            if (barrage) {
                request.put("business_type", 5);
            } else {
                request.put("business_type", 1);
            }

            request.put("im_data", im);

            ImPushService.getInstance().sendRequest(
                    app, request, BaseRespond.class, new ChatSendMessageCallback(this, barrage));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes both background images visible and starts their translation animations from anim
     * resources. stopRoomBgAnimation clears the animations before hiding the images.
     */
    protected void startRoomBgAnimation() {
        leftAnimImage.setVisibility(View.VISIBLE);
        rightAnimImage.setVisibility(View.VISIBLE);
        Animation leftTranslationAnim = AnimationUtils.loadAnimation(this, R.anim.translation_room_bg_1);
        Animation rightTranslationAnim = AnimationUtils.loadAnimation(this, R.anim.translation_room_bg_2);
        leftAnimImage.startAnimation(leftTranslationAnim);
        rightAnimImage.startAnimation(rightTranslationAnim);
    }

    protected void stopRoomBgAnimation() {
        leftAnimImage.clearAnimation();
        rightAnimImage.clearAnimation();
        leftAnimImage.setVisibility(View.GONE);
        rightAnimImage.setVisibility(View.GONE);
    }

    protected void sendPublisherBack() {
        sendPublisherState(104);
    }

    protected void sendPublisherLeave() {
        sendPublisherState(103);
    }

    /**
     * Announces the user to app.getRoomId() with business type 2, carrying account and nickname in
     * im_data. The result goes to ChatBaseLogCallback.
     */
    protected void sendEnterRoom() {
        try {
            JSONObject imData = new JSONObject();
            imData.put("business_type", 2);
            imData.put("account", currentUser.getUser_account());
            imData.put("nickname", currentUser.getNickname());
            JSONObject request = new JSONObject();
            request.put("access_token", app.getAccessToken());
            request.put("msg_type", 0);
            request.put("to_id", "" + app.getRoomId());
            request.put("business_type", 2);
            request.put("im_data", imData);

            ImPushService.getInstance().sendRequest(app, request, BaseRespond.class, new ChatBaseLogCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook that onDestroy calls after the receiver is unregistered; it is empty here.
     */
    protected void onReleaseResources() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Tencent SDK with tencentHelper as the listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, tencentHelper);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The list, the adapter and currentUser are set before the receiver is registered, because
        // handleMessage and the append methods use all three.
        messageList = new ArrayList<>();
        chatAdapter = new ChatMessageAdapter(this);
        currentUser = app.getUserInfo();
        registerMessageReceiver(this);
        // Seeds the list with one system line whose nickname and text come from string resources.
        SendMsgBean sendMsgBean = new SendMsgBean();
        sendMsgBean.setNickname(getString(R.string.room_xt));

        SendMsgBean.Data data = new SendMsgBean().new Data();
        data.setMsg(getString(R.string.room_xt_tip1));
        sendMsgBean.setData(data);
        messageList.add(sendMsgBean);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate. Android throws when asked to unregister a
        // receiver that is not registered.
        unregisterReceiver(messageReceiver);
        onReleaseResources();
    }

    protected void onAfterCreate() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
