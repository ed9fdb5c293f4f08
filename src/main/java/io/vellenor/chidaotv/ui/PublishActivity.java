/*
 * Runs the broadcaster's side of a live room. onCreate binds the views, registers a receiver for
 * link broadcasts and sets up the room and animation singletons. Each onResume logs into the room
 * through the module manager, and onPublishLoginResult starts publishing on code 200;
 * onPublishStarted then sends the start-live request once. onStop stops publishing and logs out,
 * so every return to the screen repeats the login. Applylink shares linkActive, linkAccount and
 * smallSurface with the activity to show, play or stop a linked user's stream, and one onClick
 * switch on view id routes taps.
 */
package io.vellenor.chidaotv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.adapter.RoomMenAdapter;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.live.PlayCallback;
import io.vellenor.chidaotv.live.PublishCallback;
import io.vellenor.chidaotv.request.AgreeLinkService;
import io.vellenor.chidaotv.request.CloseLinkService;
import io.vellenor.chidaotv.request.ImPushService;
import io.vellenor.chidaotv.request.StartLiveService;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.chidaotv.response.EndRoomRespond;
import io.vellenor.chidaotv.response.StartLiveRespond;
import io.vellenor.chidaotv.room.RoomAnimManager;
import io.vellenor.chidaotv.room.RoomManager;
import io.vellenor.chidaotv.util.BroadcastActions;
import io.vellenor.chidaotv.util.ImageUtils;
import io.vellenor.chidaotv.util.SoftKeyboardWatcher;
import io.vellenor.chidaotv.view.HorizontalListView;
import io.vellenor.chidaotv.view.dialog.ConnectMicDialog;
import io.vellenor.chidaotv.view.dialog.LiveEndDialog;
import io.vellenor.chidaotv.view.dialog.MessageDialog;
import io.vellenor.chidaotv.view.dialog.SelfLetterDialog;
import io.vellenor.chidaotv.view.dialog.ShareDialog;
import io.vellenor.chidaotv.view.dialog.UserInfoDialog;
import io.vellenor.chidaotv.view.periscopelayout.PeriscopeLayout;
import io.vellenor.common.util.LocationUtils;
import io.vellenor.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播Activity - 发布者角色
 *
 */

public class PublishActivity extends ChatBaseActivity implements View.OnClickListener, PublishCallback, PlayCallback, HorizontalListView.OnScrollStateChangedListener {
  private ListView chatList;

    /**
     * Cleared on the first onPublishStarted, so the StartLiveService request goes out once per
     * activity, even when publishing reconnects.
     */
    private boolean needsStart = true;
    /**
     * Tracks which camera is active. Starts true, toggleCamera flips it, and toggleFlash acts only
     * while it is false.
     */
    private boolean frontCamera = true;

    /**
     * Handed to every ShareDialog that showShareDialog opens, so one listener instance receives
     * the results of all shares.
     */
    private TencentAuthLogListener shareListener = new TencentAuthLogListener();

    ImageView switchButton;
    private ImageView beautyButton;

    private LinearLayout cameraLayout;
    private LinearLayout cameraChangeLayout;
    private LinearLayout shareLayout;
    private ImageView letterIcon;
    private RelativeLayout headLayout;
    private ImageView closeButton;
 LinearLayout sendLayout;

    private ImageView chatIcon;
    private RelativeLayout tickLayout;
    // 直播间控制类
    private RoomManager liveController;
    /**
     * toggleFlash inverts this after each setTorch call. toggleCamera sets it to false when moving
     * to the rear camera and to true when moving back to the front, without calling setTorch.
     */
    private boolean torchOn;
    private boolean started = false;
  /**
   * Read in onPublishLoginResult for code 1011: the confirmation dialog is built only while this
   * is false.
   */
  private boolean forceLogin = false;
    private FrameLayout waterFrame1;
    private FrameLayout boatFrame;
    private FrameLayout waterFrame;
    private FrameLayout topDanmuFrame;
    private FrameLayout bottomDanmuFrame;
    private LinearLayout animLayout;
    private FrameLayout animFrame;
    private TextView nameText;
    private TextView publishAccountText;
    private TextView ticketsText;
    private TextureView mainSurface;// 主屏幕
    TextureView smallSurface;// 子屏幕
    private HorizontalListView audienceList;
  private RelativeLayout ticketsLayout;
    /**
     * When true, sending a chat first requires at least one diamond in getMy_diamonds, otherwise a
     * recharge prompt is shown.
     */
    boolean paidChat = false;
    RelativeLayout chatSendLayout;
    private ScrollView scrollView;
    private TextView closeLinkText;
    LinearLayout infoLayout;
    private TextView sendText;
    /**
     * Set by Applylink when a linked stream starts playing and cleared on cancel or in onDestroy.
     * It gates the small-view close prompt and the stopLink call made at destroy.
     */
    boolean linkActive;
    /**
     * Account of the linked user, taken from the play broadcast. It is the stream name passed to
     * playStreamInView and stopPlayStream and the to_account of stopLink; a cancel does not clear
     * it.
     */
    String linkAccount;
    float startX;
    float endX;
    private SimpleDraweeView avatarView;

  private View smallView;
    RoomMenAdapter audienceAdapter;
  private PublishActivity activity;

  private TextView countdownText;
  /**
   * True until the first onPublishStarted plays the countdown. While it is true, onPause and
   * onResume skip the leave and back notices, so these are sent only once the live has really
   * begun.
   */
  private boolean countdownPending = true;


    LinearLayout slideLayout;
    private ImageView slideCloseButton;
    private TextView slideAccountText;

    /**
     * Mirrors funcLayout visibility. onClick keeps it and beautyOpen in step so that opening
     * either panel closes the other.
     */
    boolean funcOpen = false;
    boolean beautyOpen = false;
    private TextView noneBeautyText;
    private TextView beauty1Text;
    private TextView beauty2Text;
    private TextView beauty3Text;


    ImageView selectFuncButton;
    LinearLayout funcLayout;
    LinearLayout beautyLayout;

    /**
     * Replies to a link request with is_agree set to isAgree. jsonStr must hold a "result"
     * object; its "account" becomes to_account and its "steam_id" value is sent as stream_id. Only
     * JSONException is caught.
     */
    final void replyLinkRequest(String jsonStr, int isAgree) {
        try {
            JSONObject result = new JSONObject(jsonStr).optJSONObject("result");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("access_token", app.getAccessToken());
            jsonObject.put("to_account", result.optString("account"));
            jsonObject.put("is_agree", isAgree);
            jsonObject.put("stream_id", result.optString("steam_id"));
            new AgreeLinkService().requestJson(app, jsonObject, BaseRespond.class,new PublishAgreeLinkCallback(this));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Forwards a level to the module manager. onClick and startRoomSession pass only 0 (no beauty)
     * to 3, and the method is synchronized on the activity, as toggleCamera is.
     */
    private synchronized void setBeautyLevel(int level){
        app.getModuleManager().setBeautyLevel(level);

    }
    /**
     * Looks up every view by id, including fields declared in the base class such as stateTip,
     * loadingBar, messageInput, periscopeLayout, titleView and liveRoomLayout. It must run before
     * initViews and bindListeners, which dereference these fields.
     */
    private void bindViews(){

        beautyLayout = (LinearLayout) findViewById(R.id.ll_beauty_);
        stateTip = (TextView) findViewById(R.id.tv_public_state);
        loadingBar = (ProgressBar) findViewById(R.id.pb_load_2);
        leftAnimImage = (ImageView)findViewById(R.id.iv_loading1);
        rightAnimImage = (ImageView)findViewById(R.id.iv_loading2);
        liveRoomLayout = (RelativeLayout) findViewById(R.id.rl_av_main);
        waterFrame1 = (FrameLayout) findViewById(R.id.fl_water1);
        boatFrame = (FrameLayout)findViewById(R.id.fl_boat);
        waterFrame = (FrameLayout)findViewById(R.id.fl_water);
        animFrame = (FrameLayout) findViewById(R.id.fl_anim);
        animLayout = (LinearLayout) findViewById(R.id.ll_anim);
        topDanmuFrame = (FrameLayout) findViewById(R.id.fl_danwu1);
        bottomDanmuFrame = (FrameLayout) findViewById(R.id.fl_danwu2);
        smallView = findViewById(R.id.onclik_small);
        ticketsText = (TextView) findViewById(R.id.tv_tickets);
        smallSurface = (TextureView) findViewById(R.id.small_surfaceView1);
        mainSurface = (TextureView) findViewById(
                R.id.surfaceView);
        switchButton = (ImageView) findViewById(
                R.id.switchbutton);
      ticketsLayout = (RelativeLayout) findViewById(R.id.rl_tickets);
        chatSendLayout = (RelativeLayout) findViewById(R.id.rl_chat_pub_send);
        sendText = (TextView) findViewById(R.id.tv_send_chat);
        messageInput = (EditText) findViewById(
                R.id.pub_et_chat_input);
        periscopeLayout = (PeriscopeLayout) findViewById(R.id.pub_heart);
        avatarView = (SimpleDraweeView) findViewById(R.id.chat_pub_mine_iv);
        chatList = (ListView) findViewById(R.id.mychat_pub_listview);
        titleView = (TextView) findViewById(R.id.tv_mychat_pub_person);
      publishAccountText = (TextView) findViewById(R.id.tv_mychat_pub_account);
        chatIcon = (ImageView) findViewById(R.id.iv_mychat_pub_char);
        beautyButton = (ImageView) findViewById(R.id.iv_beauty);
      cameraLayout = (LinearLayout) findViewById(R.id.seletor_pub_shanguang);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        audienceList = (HorizontalListView) findViewById(R.id.horizon_pub_listview);
        headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        cameraChangeLayout = (LinearLayout) findViewById(R.id.iv_camera_change);
      countdownText = (TextView) findViewById(R.id.dao_ji_shi);
        sendLayout = (LinearLayout) findViewById(R.id.pub_LinearLayout_send);
        nameText = (TextView) findViewById(R.id.tv_mychat_pub_name);
        shareLayout = (LinearLayout) findViewById(R.id.iv_wchart_share);
        letterIcon = (ImageView) findViewById(R.id.iv_mychat_sixin_char);
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        scrollView = (ScrollView) findViewById(R.id.sv);
        tickLayout = (RelativeLayout) findViewById(R.id.rl_tick);

        slideLayout = (LinearLayout) findViewById(R.id.ll_huadong);
      slideAccountText = (TextView) findViewById(R.id.hd_tv_mychat_pub_account);
        slideCloseButton = (ImageView) findViewById(R.id.huadong_iv_close);

        selectFuncButton = (ImageView) findViewById(R.id.select_pub_func);
        funcLayout = (LinearLayout) findViewById(R.id.ll_zhankai_func);

        noneBeautyText = (TextView) findViewById(R.id.none_beauty);
        beauty1Text = (TextView) findViewById(R.id.beauty1);
        beauty2Text = (TextView) findViewById(R.id.beauty2);
        beauty3Text = (TextView) findViewById(R.id.beauty3);
        closeLinkText = (TextView) findViewById(R.id.clik_surfaceView1);

    }

    private void initViews(){


        chatList.setDivider(null);
        chatList.setAdapter(chatAdapter);
        chatList.setSelection(chatList.getBottom());
        // audienceAdapter is created here, so initViews must run before onCreate hands it to
        // RoomManager.
        audienceAdapter = new RoomMenAdapter(getApplicationContext());
        audienceList.setAdapter(audienceAdapter);
        // Taps on the info area go to a listener that hides the keyboard. The scroll view and the
        // heart layout get their own touch handlers, the latter for swipe gestures.
        infoLayout.setOnClickListener(new PublishHideKeyboardListener(this));
        scrollView.setOnTouchListener(new PublishTouchListener(this));
        periscopeLayout.setOnTouchListener(new PublishSwipeListener(this));
        // The avatar is loaded only when the low-resolution head URL is non-empty; otherwise the
        // view keeps whatever its layout gives it.
        if(!StringUtils.isEmpty(currentUser.getPic_head_low())){
            Uri uri = Uri.parse(currentUser.getPic_head_low());
            avatarView.setImageURI(uri);
        }
        nameText.setText(currentUser.getNickname());
        publishAccountText.setText("赤道号："+currentUser.getUser_account());
        slideAccountText.setText("赤道号："+currentUser.getUser_account());
        switchButton.setOnClickListener(new PublishDanmuToggleListener(this));
        messageInput.setHint(R.string.input_hint);
        // Shows the user's gained diamond count. RoomManager later receives this same view through
        // setGainView.
        ticketsText.setText(String.valueOf(currentUser.getGet_diamonds()));
           // The background animation keeps running until onPublishLoginResult with code 200 stops
           // it.
           startRoomBgAnimation();
    }

    /**
     * 绑定监听器
     */
    private void bindListeners(){
        // The heart layout gets a click listener here in addition to the touch listener set in
        // initViews. Most other views share this activity's onClick and are told apart there by
        // id.
        periscopeLayout.setOnClickListener(new PublishHideLayoutListener(this));
        cameraChangeLayout.setOnClickListener(this);
        chatIcon.setOnClickListener(this);
     beautyButton.setOnClickListener(this);
      shareLayout.setOnClickListener(this);
      letterIcon.setOnClickListener(this);
      cameraLayout.setOnClickListener(this);
      ticketsLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sendText.setOnClickListener(this);
        slideCloseButton.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        // Scroll-state changes drive paging in onScrollStateChanged, and item taps open a profile
        // through PublishAccountClickListener.
        audienceList.setOnScrollStateChangedListener(this);
        beautyLayout.setOnClickListener(this);
        noneBeautyText.setOnClickListener(this);
        beauty1Text.setOnClickListener(this);
        beauty2Text.setOnClickListener(this);
        beauty3Text.setOnClickListener(this);
        smallSurface.setOnClickListener(this);
        closeLinkText.setOnClickListener(this);
        smallView.setOnClickListener(this);
        audienceList.setOnItemClickListener(new PublishAccountClickListener(this));
        selectFuncButton.setOnClickListener(this);
    }

    /**
     * Runs on every onResume because onStop logs out of the room. The callback is set before
     * loginRoom so the login result reaches onPublishLoginResult. Beauty resets to level 1 on each
     * resume.
     */
    private void startRoomSession(){

      app.getModuleManager().setPublishCallback(this);
        app.getModuleManager().loginWithDefaultName(String.valueOf(roomId), currentUser.getUser_account(), currentUser.getNickname(), currentUser.getUser_account());
        setBeautyLevel(1);
        highlightBeauty(1);
    }
    /**
     * Listens for three link actions (request, play, cancel), all handled by one Applylink. On
     * Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
     * from other apps do not reach it.
     */
    private void registerMessageReceiver(Context context){
        Applylink mMessageReceiver = new Applylink(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.broadcastRoomApplyLink);
        filter.addAction(BroadcastActions.broadcastRoomApplyLinkPlay);
        filter.addAction(BroadcastActions.broadcastRoomApplyLinkCancel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mMessageReceiver, filter);
        }
    }
    /**
     * Opens a profile dialog for the given account, always with the publisher's own room id. The
     * two false flags and the trailing 1 are passed through unchanged.
     */
    void showUserDialog(String userAccount) {
        new UserInfoDialog(app,userAccount, false, false, app.getUserInfo().getRoom_id(), 1).show();
    }

    /**
     * Nests the end-of-live data (access token and live log id) as business_data of an IM push
     * with msg_type 0 and business_type 102, addressed to the publisher's room. The reply is
     * handled by PublishEndRoomCallback, and only JSONException is caught.
     */
    final void endLive() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("access_token", app.getAccessToken());
            jsonObject.put("live_log_id", app.getLiveLogId());
            JSONObject obj = new JSONObject();
            obj.put("access_token", app.getAccessToken());
            obj.put("msg_type", 0);
            // The room id is sent as a string. For example, room 1234 becomes "1234".
            obj.put("to_id", "" + app.getUserInfo().getRoom_id());
            obj.put("business_type", 102);
            obj.put("business_data", jsonObject);
            ImPushService.getInstance().requestJson(app, obj, EndRoomRespond.class,new PublishEndRoomCallback(this));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Resets all four beauty labels to the plain color, then marks only the label for level with
     * the title color. For example, level 2 leaves beauty2Text highlighted; a value outside 0 to 3
     * leaves all four plain.
     */
    private void highlightBeauty(int level){
        noneBeautyText.setTextColor(ContextCompat.getColor(this, R.color.beauty));
        beauty1Text.setTextColor(ContextCompat.getColor(this, R.color.beauty));
        beauty2Text.setTextColor(ContextCompat.getColor(this, R.color.beauty));
        beauty3Text.setTextColor(ContextCompat.getColor(this, R.color.beauty));
        switch (level){
            case 0:
                noneBeautyText.setTextColor(ContextCompat.getColor(this, R.color.title_text_));
                break;
            case 1:

                beauty1Text.setTextColor(ContextCompat.getColor(this, R.color.title_text_));
                break;
            case 2:

                beauty2Text.setTextColor(ContextCompat.getColor(this, R.color.title_text_));
                break;
            case 3:
                beauty3Text.setTextColor(ContextCompat.getColor(this, R.color.title_text_));
                break;
            default:
                break;
        }
    }
    /**
     * Switches the camera through the module manager, then flips frontCamera. From the initial
     * state, the first call leaves frontCamera false and torchOn false; a second call makes both
     * true.
     */
    private synchronized void toggleCamera() {
        app.getModuleManager().toggleCamera();
        if (frontCamera) {
            torchOn = false;
            frontCamera = false;
        } else {
            frontCamera = true;
            torchOn = true;
        }
    }
    /**
     * Acts only on the rear camera; on the front camera the call does nothing and torchOn is
     * unchanged. Example: rear camera with torchOn false gives setTorch(true), then torchOn
     * becomes true.
     */
    private void toggleFlash() {
        if (!frontCamera) {
            if (torchOn) {
                app.getModuleManager().setTorch(false);
            } else {
                app.getModuleManager().setTorch(true);
            }
            torchOn = !torchOn;
        }
    }
    /**
     * Asks the server to close the link with linkAccount, with type "1". The request is sent after
     * the try block, so it goes out even if building the JSON threw partway through, carrying
     * whatever fields were put before.
     */
    final void stopLink() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", app.getAccessToken());
            jsonObject.put("to_account", linkAccount);
            jsonObject.put("type", "1");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new CloseLinkService().requestJson(app, jsonObject, BaseRespond.class,new PublishCloseLinkCallback(this));
    }

    /**
     * Opens the share dialog for the publisher's own account and nickname, then hides the function
     * panel.
     */
    private void showShareDialog() {
        new ShareDialog(this, shareListener,app.getUserInfo().getUser_account(), app.getUserInfo().getNickname(),1).show();
      funcLayout.setVisibility(View.GONE);
    }
    private void releaseEngine(){
        app.getModuleManager().releasePublisher();
    }
    /**
     * 生命周期调用，释放相关资源
     */
    @Override
    protected void onDestroy() {
        // Clears the two app-wide flags that onCreate set and releases the publisher. If a link is
        // still live, the flag is cleared before stopLink sends the close request; the RoomManager
        // receiver and heartbeat are stopped last.
        super.onDestroy();
             app.setPublisherMode(false);
        app.setInLiveRoom(false);
        releaseEngine();
        if (linkActive) {
            linkActive = false;
            stopLink();
        }
        liveController.unregisterReceiver();
        liveController.stopHeartbeat();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit confirmation instead of leaving, and every key returns false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            showExitDialog();
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the publish stream comes first. The leave notice is sent only after the
        // countdown has played, and the heartbeat stops until onResume starts it again.
        app.getModuleManager().pausePublish();
        if(!countdownPending){
            sendPublisherLeave();
        }
        liveController.stopHeartbeat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The room login is redone on every resume because onStop logs out. Preview then restarts
        // on mainSurface, and the back notice follows only after the countdown has played.
        startRoomSession();
        app.getModuleManager().startLocalPreview(mainSurface);
        if(!countdownPending){
            sendPublisherBack();
        }
        liveController.startHeartbeat();
    }

    @Override
    public void onLoginResult(int ret) {

    }
    @Override
    public void onPublishLoginResult(int ret) {
        // Handles three cases. Code 1011 builds the confirmation dialog while forceLogin is false;
        // 200 starts publishing; any other code shows a toast and finishes the activity. For
        // example, ret 500 ends the activity.
        System.out.println("onLoginRoomPublisherFinish:" + ret);
        if (ret == 1011) {
            System.out.println("房间登陆成功，但是已经有人登录");
            if (!forceLogin) {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("该ID已经有人登录，还要继续登录吗？").setIcon(null).setPositiveButton("确定",new PublishConfirmDialogListener(this)).setNegativeButton("取消", new PublishDismissListener(this)).create().show();
            }
        } else if(ret ==200){
            System.out.println("房间登陆成功");
            // The publish stream is named after the user's account, just as Applylink plays a
            // linked user's stream by that user's account. Video is enabled and the room layout
            // shown only after publishing begins.
            app.getModuleManager().startPublish(app.getUserInfo().getUser_account());
            stopRoomBgAnimation();
            app.getModuleManager().setVideoEnabled(true);
            liveRoomLayout.setVisibility(View.VISIBLE);

        }else{
            System.out.println("房间登陆失败");
            Toast.makeText(this,"网络缓慢，直播间登陆失败",Toast.LENGTH_LONG).show();
            finish();
        }
    }
   @Override
    public void onPublishStarted() {
     // The countdown animation plays only on the first start; later reconnects skip it because
     // countdownPending is then false.
     if(countdownPending){
       countdownPending = false;
       ImageUtils.playCountdownAnimation(this,countdownText);
     }
        // Hides the loading state that onPublishStopped shows, so each reconnect clears it again.
        loadingBar.setVisibility(View.GONE);
        stateTip.setVisibility(View.GONE);
      System.out.println("onPublisherConnected ");
        if (needsStart) {
            needsStart = false;
            // The client id is read from LoginConfig with an empty default and sent along with the
            // city from LocationUtils.
            final String clientId = LoginConfig
                    .getInstance().getStringValue(
                            "SP_GT_CLIENT_ID", "");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("access_token", app.getAccessToken());
                jsonObject.put("client_id", clientId);
                jsonObject.put("city", LocationUtils.getCity(app));
                new StartLiveService().requestJson(app, jsonObject, StartLiveRespond.class,
                        new PublishStartLiveCallback(this));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }
    @Override
    public void onPublishStopped() {
      System.out.println("onPublisherDisconnected ");
        // Shows the spinner and a slow-network tip while publishing is down; onPublishStarted
        // hides both once it reconnects.
        loadingBar.setVisibility(View.VISIBLE);
        stateTip.setText("网络缓慢");
        stateTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayStopped() {
      System.out.println("onPlayerDisconnected");
    }
    @Override
    public void onVideoSizeChanged() {
        System.out.println("onPlayerConnected");
    }

    @Override
    public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState state) {
        // Pages the audience list when scrolling stops with the last item in view. Example: with
        // 20 items and last visible position 19, 19 equals 20 minus 1, so RoomManager loads the
        // next page.
        if (state == HorizontalListView.OnScrollStateChangedListener
                .ScrollState.SCROLL_STATE_IDLE) {
          if(audienceList.getLastVisiblePosition() == audienceAdapter.getCount() -1){
            liveController.loadRoomMenu();

          }
        }
    }

    @Override
    public void onClick(View view) {
            // Dispatches on view id, with both close buttons sharing the exit dialog.
            switch (view.getId()) {
              case R.id.huadong_iv_close:
              case R.id.iv_close:
                  showExitDialog();
                  break;

              case R.id.head_layout:
                  showUserDialog(app.getUserInfo().getUser_account());
                break;
              // Opens the tickets list for the publisher's own account, passed as the "account"
              // extra.
              case R.id.rl_tickets:
                Intent intent = new Intent(this, TicketListActivity.class);
                intent.putExtra("account", app.getUserInfo().getUser_account());
                startActivity(intent);
                break;
              case R.id.tv_send_chat:
                // The message is trimmed before sending. In paid chat with fewer than one diamond,
                // a recharge prompt appears and the input keeps its text; otherwise the message
                // goes to the room and the input is cleared.
                String comment = messageInput.getText().toString().trim();
                if(paidChat){
                  if(currentUser.getMy_diamonds() < 1){
                    MessageDialog messageDialog = new MessageDialog(this, "是否充值？");
                    messageDialog.show();
                    messageDialog.setConfirmCallback(new PublishPayListener(this,messageDialog));
                  }else{
                    sendChatMessage(""+roomId, comment, paidChat);
                    messageInput.setText("");
                  }
                }else{
                  sendChatMessage(""+roomId, comment, paidChat);
                  messageInput.setText("");
                }
                break;
              // Asks for confirmation before closing the link. The small-view tap below asks only
              // while linkActive is true, and the two use different confirm listeners.
              case R.id.clik_surfaceView1:

                MessageDialog messageDialog = new MessageDialog(this, "是否关闭连麦？");
                messageDialog.show();
                messageDialog.setConfirmCallback(new PublishCancelListener(this,messageDialog));
                break;
              case R.id.onclik_small:
                if(linkActive) {
                  MessageDialog dialog = new MessageDialog(this, "是否关闭连麦？");
                  dialog.show();
                  dialog.setConfirmCallback(new PublishCancelDialogListener(this,dialog));
                }
                break;
                case R.id.iv_mychat_pub_char:
                    // Toggles the soft keyboard and registers a keyboard listener on every tap of
                    // the chat icon.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    SoftKeyboardWatcher.addSoftKeyboardListener(this, new PublishKeyboardListener(this));
                    break;
                case R.id.iv_mychat_sixin_char:
                    SelfLetterDialog letterDialog = SelfLetterDialog.newInstance(this);
                    letterDialog.show(getSupportFragmentManager(),"self_dialog");
                    break;
              // Toggles the beauty panel. Opening it also closes the function panel, so the two
              // panels never show together.
              case R.id.iv_beauty:
                if(!beautyOpen) {
                  beautyOpen = true;
                  beautyLayout.setVisibility(View.VISIBLE);
                  if(funcOpen){
                    funcOpen = false;
                    funcLayout.setVisibility(View.GONE);
                  }
                }
                else{
                  beautyOpen = false;
                  beautyLayout.setVisibility(View.GONE);
                }
                break;
              // Toggles the function panel and swaps the arrow icon to match. Opening it closes
              // the beauty panel, mirroring the beauty case above.
              case R.id.select_pub_func:
                if(!funcOpen){

                  funcOpen = true;
                  funcLayout.setVisibility(View.VISIBLE);
                  selectFuncButton.setImageResource(R.mipmap.downbtn_2x);
                  if(beautyOpen){
                    beautyLayout.setVisibility(View.GONE);
                    beautyOpen = false;
                  }
                }else{
                  funcOpen = false;
                  funcLayout.setVisibility(View.GONE);
                  selectFuncButton.setImageResource(R.mipmap.upbtn_2x);
                }

                break;

                case R.id.iv_wchart_share:
                    showShareDialog();
                    break;
                case R.id.seletor_pub_shanguang:
                    toggleFlash();
                    break;
                case R.id.iv_camera_change:
                   toggleCamera();
                    break;
              // Each beauty option updates the label highlight first, then applies the matching
              // level to the module manager.
              case R.id.none_beauty:
                highlightBeauty(0);
                setBeautyLevel(0);
                break;
              case R.id.beauty1:
                highlightBeauty(1);
                setBeautyLevel(1);
                break;
              case R.id.beauty2:
                highlightBeauty(2);
                setBeautyLevel(2);
                break;
              case R.id.beauty3:
                highlightBeauty(3);
                setBeautyLevel(3);
                break;
              default:
                    break;

            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         // The IM push queue is set up before any push can be sent, and the room id and account
         // are read from the user info before the RoomManager uses them. The app-wide flags set
         // here are cleared in onDestroy.
         super.onCreate(savedInstanceState);
         setContentView(R.layout.fragment_publish);
              ImPushService.getInstance().initQueue(app);
         roomId = app.getUserInfo().getRoom_id();
         account = app.getUserInfo().getUser_account();
        app.setPublisherMode(true);
        app.setInLiveRoom(true);
             app.setRoomId(roomId);
         activity = this;
         bindViews();
         registerMessageReceiver(this);
        initViews();
        bindListeners();
        // Needs audienceAdapter from initViews and followState from the base class. titleView and
        // ticketsText are bound just after.
        liveController = RoomManager.getInstance().initRoomManager(app, roomId, account, followState,audienceAdapter);
        liveController.setAudienceCountView(titleView).setGainView(ticketsText);
        // Hands the gift and danmu containers and the water and boat frames to RoomAnimManager,
        // which drives the room animations.
        RoomAnimManager.getInstance().init(app,findViewById(R.id.ll_pub_gift_anim), findViewById(R.id.ll_pub_gift_anim2), animLayout, topDanmuFrame, bottomDanmuFrame, animFrame,
                boatFrame, waterFrame, waterFrame1);
    }
    @Override
    protected void onStop(){
        // Stops publishing and logs out of the room on every stop. This is why startRoomSession
        // runs again in onResume.
        super.onStop();
        app.getModuleManager().stopPublishing();
        app.getModuleManager().logout();
    }

    /**
     * The end of the live is confirmed through LiveEndDialog, whose listener receives this
     * activity.
     */
    protected void showExitDialog() {
        LiveEndDialog dialog = new LiveEndDialog(this);
        dialog.show();
        dialog.setListener(new PublishConfirmListener(this));
    }

    /**
     * Static receiver that keeps an explicit activity reference. It handles the request, play and
     * cancel link actions, reading and writing linkActive, linkAccount and smallSurface on that
     * activity.
     */
    public static class Applylink extends BroadcastReceiver {
      final PublishActivity activity;

      public Applylink(PublishActivity activity){
        this.activity = activity;
      }
      @Override
      public void onReceive(Context context, Intent intent) {
        if(BroadcastActions.broadcastRoomApplyLink.equals(intent.getAction())){
          // A link request shows a dialog built from the raw "data" extra; the accept and reject
          // listeners each receive the dialog and the original intent.
          ConnectMicDialog dialog = new ConnectMicDialog(context, intent.getStringExtra("data"));
          dialog.show();
          dialog.setConfirmListener(new PublishApplylinkAcceptListener(this,dialog,intent));
          dialog.setCancelListener(new PublishApplylinkRejectListener(this,dialog,intent));
        }else if(BroadcastActions.broadcastRoomApplyLinkPlay.equals(intent.getAction())){
          // linkActive is set before the data is parsed, so it stays true even when the data holds
          // no "result" object. With a result, the linked account's stream plays in smallSurface,
          // and this activity receives the play callbacks.
          activity.linkActive = true;
          String jsonStr = intent.getStringExtra("data");
          try {
            JSONObject result = new JSONObject(jsonStr).optJSONObject("result");
            if (result != null) {
              result.optInt("room_id");
              activity.linkAccount =  result.optString("account");
              result.optString("nickname");
              activity.smallSurface.setVisibility(View.VISIBLE);
              activity.app.getModuleManager().setPlayCallback(activity);
              activity.app.getModuleManager().playStreamInView(activity.linkAccount, activity.smallSurface);
            }
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
        }else if(BroadcastActions.broadcastRoomApplyLinkCancel.equals(intent.getAction())){
          // Cancel hides smallSurface with INVISIBLE, which keeps its layout space, and stops the
          // stream named by linkAccount.
          activity.linkActive = false;
          activity.smallSurface.setVisibility(View.INVISIBLE);
          activity.app.getModuleManager().stopPlayStream(activity.linkAccount);
        }
      }
    }
}
