/*
 * Runs the viewer side of a live room. It takes room data from the launch extras, or on recreation
 * from values that onPause saved in LoginConfig, then logs into the player through the app's
 * module manager and plays the anchor's stream on the main texture. When login returns 200 it
 * sends an IM push of business type 100, and onReleaseResources later sends type 101. Mic linking
 * starts from a confirm dialog that calls ConnectMacService. After that, RoomNoticeReceiver
 * broadcasts drive the small texture: on agree this user previews and publishes, on play another
 * linked user's stream is shown, and on cancel the small texture is stopped and hidden.
 */
package io.vellenor.chidaotv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import io.vellenor.chidaotv.bean.SendMsgBean;
import io.vellenor.chidaotv.live.PlayCallback;
import io.vellenor.chidaotv.live.PublishCallback;
import io.vellenor.chidaotv.request.AddCancelFollowService;
import io.vellenor.chidaotv.request.CloseLinkService;
import io.vellenor.chidaotv.request.ConnectMacService;
import io.vellenor.chidaotv.request.ImPushService;
import io.vellenor.chidaotv.request.LinkSuccessService;
import io.vellenor.chidaotv.request.LiveStateService;
import io.vellenor.chidaotv.response.AuthorityRespond;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.chidaotv.response.FollowRespond;
import io.vellenor.chidaotv.response.GetLiveStateRespond;
import io.vellenor.chidaotv.response.GetLiveStateRespond.Result;
import io.vellenor.chidaotv.room.RoomAnimManager;
import io.vellenor.chidaotv.room.RoomManager;
import io.vellenor.chidaotv.room.RoomMenuManager;
import io.vellenor.chidaotv.util.BroadcastActions;
import io.vellenor.chidaotv.util.SoftKeyboardCallback;
import io.vellenor.chidaotv.util.SoftKeyboardWatcher;
import io.vellenor.chidaotv.view.HorizontalListView;
import io.vellenor.chidaotv.view.HorizontalListView.OnScrollStateChangedListener;
import io.vellenor.chidaotv.view.HorizontalListView.OnScrollStateChangedListener.ScrollState;
import io.vellenor.chidaotv.view.dialog.ConfirmDialog;
import io.vellenor.chidaotv.view.dialog.ConfirmListener;
import io.vellenor.chidaotv.view.dialog.GiftDialog;
import io.vellenor.chidaotv.view.dialog.LiveSummaryDialog;
import io.vellenor.chidaotv.view.dialog.MessageConfirmCallback;
import io.vellenor.chidaotv.view.dialog.MessageDialog;
import io.vellenor.chidaotv.view.dialog.SelfLetterDialog;
import io.vellenor.chidaotv.view.dialog.ShareDialog;
import io.vellenor.chidaotv.view.dialog.UserInfoDialog;
import io.vellenor.chidaotv.view.periscopelayout.PeriscopeLayout;
import io.vellenor.common.network.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放器类
 */
public class LivePlayActivity extends ChatBaseActivity implements View.OnClickListener, PublishCallback, PlayCallback, OnScrollStateChangedListener {

	private ProgressBar loadingProgress;
	private ImageView shareButton;
	private FrameLayout animFrame;
	private FrameLayout boatFrame;
	private FrameLayout waterFrame;
	private FrameLayout water1Frame;
	private LinearLayout animLayout;
	private FrameLayout danwu2Frame;
	private FrameLayout danwu1Frame;
	private RelativeLayout ticketsLayout;
	private TextView ticketsView;

	/**
	 * Shown as text in ticketsView by initViews and saved to LoginConfig in onPause.
	 */
	private long anchorDiamonds;
	private String anchorName;
	private int audienceCount;
	/**
	 * Compared in initViews with the stored liveRoomIdKey value; a match is treated as an ended
	 * live.
	 */
	private int liveRoomId;
	ImageView switchButton;
	/**
	 * Sent as client_id in the type 100 and 101 IM pushes; stays "" when neither the extras nor
	 * LoginConfig supply it.
	 */
	private String geTuiCid = "";
	/**
	 * Identifies this live session to GiftDialog and to the live-state request.
	 */
	private int liveLogId;
	private SimpleDraweeView chatPubMineImage;//主播头像
	private TextView pubNameView;//主播名字
	private ListView chatListView;//聊天列表
	private TextView accountView;//主播账号
	private ImageView chatButton;
	private ImageView privateChatButton;
	private ImageView connectButton;
	private ImageView giftButton;
	private ImageView closeButton;
	private ImageView huadongCloseView;
	private TextView huadongAccountView;
	LinearLayout sendLayout;
	ImageView followView;
	RelativeLayout chatSendLayout;
	/**
	 * Touch-down point on the chat ScrollView, kept so ACTION_UP can tell a tap from a scroll.
	 */
	float touchX;
	float touchY;
	private TextView sendChatButton;
	LinearLayout infoLayout;
	LinearLayout huadongLayout;

	private ScrollView scrollView;
	private ArrayList<SendMsgBean> messages;

	/**
	 * Set true when the link confirm is accepted or an agree broadcast arrives. It is cleared on a
	 * reject broadcast, on user disconnect and in onDestroy, and it gates onLoginResult,
	 * onPublishStarted, onResume and the small-texture click.
	 */
	boolean isLinking;

	private TextureView mainTexture;
	boolean isPlayingSmall;
	/**
	 * Both flags are set true when another user's linked stream starts in the small texture.
	 */
	boolean remoteAudioOn = true;
	boolean remoteVideoOn = false;
	TextureView smallTexture;
	RoomMenAdapter audienceAdapter;
	private RoomMenuManager roomMenuManager;
	GiftDialog giftDialog;
	private HorizontalListView horizonListView;
	private RelativeLayout headLayout;
	/**
	 * Holds the account shown in the small texture: this user's own account after an agree
	 * broadcast, or the other linked user's account after a play broadcast. The cancel broadcast
	 * compares it with the own account.
	 */
	String anchorAccount;
	private String roomPassword;
	private String headUrl;
	private String nickname;
	private LivePlayActivity self = this;
	/**
	 * Both flags are updated by RoomNoticeReceiver and passed to UserInfoDialog; isForbidden also
	 * blocks sending chat.
	 */
	boolean isManager = false;
	boolean isForbidden = false;
	private boolean isFirst = true;
	/**
	 * When true, sending chat needs at least one diamond in the current user's balance.
	 */
	boolean isDanwu = false;


	//开启广播接收者，监听房间的自己被禁言和取消禁言通知，设置和取消管理员通知
	private void registerMessageReceiver(Context context) {
		RoomNoticeReceiver broadcastReceiver = new RoomNoticeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.broadcastRoomSelfManager); //设置或取消管理员
		filter.addAction(BroadcastActions.broadcastRoomSelfTalk); //自己被禁言或取消禁言
		filter.addAction(BroadcastActions.broadcastRoomApplyLinkFail); //拒绝连麦成功
		filter.addAction(BroadcastActions.broadcastRoomApplyLinkAgree); //同意连麦成功
		filter.addAction(BroadcastActions.broadcastRoomApplyLinkPlay);
		filter.addAction(BroadcastActions.broadcastRoomApplyLinkCancel);
		context.registerReceiver(broadcastReceiver, filter);
	}


	/**
	 * Widens the summary dialog to the display width after show(). Both the back button and any
	 * dismissal finish the activity, so closing the summary always leaves the room.
	 */
	void showLiveStateDialog(Result result) {
		LiveSummaryDialog dialog = new LiveSummaryDialog(app, result, followState, account);
		dialog.show();
		Display d = app.getCurrentActivity().getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = d.getWidth();
		dialog.getWindow().setAttributes(params);

		dialog.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(); //直播结束对话框中的按钮
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
	}

	/**
	 * Passes the current manager and forbidden flags so the dialog reflects this viewer's room
	 * role.
	 */
	void showUserDialog(String userAccount) {
		UserInfoDialog userDialog = new UserInfoDialog(app, userAccount, isManager, isForbidden, liveRoomId, 0, followView);
		userDialog.show();
	}

	/**
	 * Callbacks are registered before loginPlayer so that onLoginResult and the publish callbacks
	 * reach this activity. mainTexture must already be bound by initViews.
	 */
	private void initPlayer() {
		app.getModuleManager().setPlayCallback(this);
		app.getModuleManager().setPublishCallback(this);

		// Login uses the room id as a string, the anchor account and name, and this user's own
		// account.
		app.getModuleManager().setFirstView(mainTexture);
		app.getModuleManager().loginPlayer(String.valueOf(liveRoomId), account, anchorName, app.getUserInfo().getUser_account());
	}

	private void initViews() {
		loadingProgress = (ProgressBar) findViewById(R.id.pb_load_2);
		// leftAnimImage, rightAnimImage, liveRoomLayout, stateTip, periscopeLayout, titleView,
		// messageInput and chatAdapter are inherited from the parent class.
		leftAnimImage = (ImageView) findViewById(R.id.iv_loading1);
		rightAnimImage = (ImageView) findViewById(R.id.iv_loading2);
		liveRoomLayout = (RelativeLayout) findViewById(R.id.rl_av_main);
		shareButton = (ImageView) findViewById(R.id.iv_mychat_share);

		int logId = LoginConfig.getInstance().getIntValue(BroadcastActions.liveRoomIdKey, 0);
		// finish() does not return from this method, so the rest of view setup still runs for an
		// ended room.
		if (liveRoomId == logId) {
			Toast.makeText(this, "直播已结束!", Toast.LENGTH_LONG).show();
			finish();
		}

		water1Frame = (FrameLayout) findViewById(R.id.fl_water1);
		boatFrame = (FrameLayout) findViewById(R.id.fl_boat);
		waterFrame = (FrameLayout) findViewById(R.id.fl_water);
		ticketsView = (TextView) findViewById(R.id.tv_tickets);
		animLayout = (LinearLayout) findViewById(R.id.ll_anim);
		animFrame = (FrameLayout) findViewById(R.id.fl_anim);
		danwu1Frame = (FrameLayout) findViewById(R.id.fl_danwu1);
		danwu2Frame = (FrameLayout) findViewById(R.id.fl_danwu2);
		pubNameView = (TextView) findViewById(R.id.tv_mychat_pub_name);
		ticketsLayout = (RelativeLayout) findViewById(R.id.rl_tickets);
		followView = (ImageView) findViewById(R.id.tv_follow);
		stateTip = (TextView) findViewById(R.id.tv_play_state);
		headLayout = (RelativeLayout) findViewById(R.id.head_layout);

		mainTexture = (TextureView) findViewById(R.id.fragmnet);
		smallTexture = (TextureView) findViewById(R.id.small_fragment1);
		switchButton = (ImageView) findViewById(R.id.switchbutton);
		infoLayout = (LinearLayout) findViewById(R.id.info_layout);
		periscopeLayout = (PeriscopeLayout) findViewById(R.id.heart);
		chatPubMineImage = (SimpleDraweeView) findViewById(R.id.chat_pub_mine_iv);
		chatListView = (ListView) findViewById(R.id.mychat_listview);
		titleView = (TextView) findViewById(R.id.tv_mychat_pub_person);
		accountView = (TextView) findViewById(R.id.tv_mychat_pub_account);
		chatButton = (ImageView) findViewById(R.id.iv_mychat_char);
		privateChatButton = (ImageView) findViewById(R.id.iv_mychat_sichat);
		connectButton = (ImageView) findViewById(R.id.conn_mac);
		giftButton = (ImageView) findViewById(R.id.seletor_gift);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		huadongCloseView = (ImageView) findViewById(R.id.huadong_iv_close);
		huadongAccountView = (TextView) findViewById(R.id.hd_tv_mychat_pub_account);
		sendLayout = (LinearLayout) findViewById(R.id.LinearLayout_send);
		horizonListView = (HorizontalListView) findViewById(R.id.horizon_pub_listview);
		chatSendLayout = (RelativeLayout) findViewById(R.id.rl_chat_send);
		sendChatButton = (TextView) findViewById(R.id.tv_send_chat);
		messageInput = (EditText) findViewById(R.id.et_chat_input);
		scrollView = (ScrollView) findViewById(R.id.sv);
		huadongLayout = (LinearLayout) findViewById(R.id.ll_huadong);

		chatButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		privateChatButton.setOnClickListener(this);
		connectButton.setOnClickListener(this);
		ticketsLayout.setOnClickListener(this);
		giftButton.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		huadongCloseView.setOnClickListener(this);
		sendChatButton.setOnClickListener(this);
		smallTexture.setOnClickListener(this);

		// account holds the anchor's account here, not the viewer's.
		accountView.setText("赤道号：" + account);
		pubNameView.setText(anchorName);
		huadongAccountView.setText("赤道号：" + account);
		followView.setOnClickListener(this);
		ticketsView.setText(String.valueOf(anchorDiamonds));
		chatListView.setDivider(null);
		chatListView.setAdapter(chatAdapter);
		chatListView.setSelection(chatListView.getBottom());
		// The audience adapter is created here and later handed to RoomManager in onCreate, so
		// initViews must run first.
		audienceAdapter = new RoomMenAdapter(getApplicationContext());
		horizonListView.setAdapter(audienceAdapter);
		horizonListView.setOnScrollStateChangedListener(this);

		switchButton.setOnClickListener(new DanmuToggleClickListener(this));

		messageInput.setHint(R.string.input_hint);
		titleView.setText(audienceCount + "人");

		Uri uri = Uri.parse(headUrl);
		chatPubMineImage.setImageURI(uri);

		horizonListView.setOnItemClickListener(new LivePlayItemClickListener(this));
		periscopeLayout.setOnTouchListener(new LivePlayPressTouchListener(this));
		huadongLayout.setOnTouchListener(new LivePlayReleaseTouchListener(this));

		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch-down while the send layout is open only collapses it and consumes the
				// event.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (sendLayout.getVisibility() == View.VISIBLE) {
						switchInputLayout(false, 0);
						sendLayout.setVisibility(View.GONE);
						return true;
					}

					touchX = event.getX();
					touchY = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// A tap moves little on both axes; a scroll of the chat moves on one.
					if (Math.abs(event.getX() - touchX) <= 5 && Math.abs(event.getY() - touchY) <= 5) {
						switchInputLayout(true, 0);
					}
				}
				// Returning false lets the ScrollView still scroll on the same gesture.
				return false;
			}
		});

		mainTexture.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The video surface only collapses an open send layout; it never expands the
				// input.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (sendLayout.getVisibility() == View.VISIBLE) {
						switchInputLayout(false, 0);
						sendLayout.setVisibility(View.GONE);
						return true;
					}
				}
				return false;
			}
		});

		// The background animation runs until onVideoSizeChanged reports that video has arrived.
		startRoomBgAnimation();
	}

	/**************关闭连麦**********/
	final void disconnectMic() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("access_token", app.getAccessToken());
			jsonObject.put("to_account", account);
			jsonObject.put("type", "2");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		new CloseLinkService().request(app, jsonObject, BaseRespond.class, new LivePlayCloseLinkCallback(this));
	}

	/**************申请连麦**********/
	final void requestMic() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("access_token", app.getAccessToken());
			jsonObject.put("to_account", account);
			jsonObject.put("stream_id", app.getUserInfo().getUser_account());
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		new ConnectMacService().request(app, jsonObject, BaseRespond.class, new AnchorConnectingCallback(this));
	}

	// 通过IM推送发送带业务类型的消息
	private void sendImMessage(int businessType, String toId, String userAccount, String userNickname, String clientId,
			Class responseClass, ResponseCallback callback) {
		try {
			JSONObject imData = new JSONObject();
			imData.put("business_type", businessType);
			imData.put("client_id", clientId);
			imData.put("account", userAccount);
			imData.put("nickname", userNickname);
			JSONObject reqParams = new JSONObject();
			JSONObject businessData = new JSONObject();
			reqParams.put("access_token", app.getAccessToken());
			reqParams.put("msg_type", 0);
			reqParams.put("to_id", toId);
			reqParams.put("business_type", businessType);
			reqParams.put("business_data", businessData);
			reqParams.put("im_data", imData);
			businessData.put("account", userAccount);
			businessData.put("client_id", clientId);
			ImPushService.getInstance().request(app, reqParams, responseClass, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Business type 100 with AuthorityRespond; onAfterCreate calls it once the player login
	 * succeeds.
	 */
	public void requestAuthority(String roomId, String userAccount, String userNickname, String clientId) {

		sendImMessage(100, roomId, userAccount, userNickname, clientId,
				AuthorityRespond.class, new LivePlayAuthorityCallback(this));
	}

	/**
	 * Sends the opposite of the current state: followState 0 gives follow_type 1, and any other
	 * value gives 0. The result goes to FollowStateCallback.
	 */
	private void toggleFollow() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("access_token", app.getAccessToken());
			jsonObject.put("follow_type", followState == 0 ? 1 : 0);
			jsonObject.put("to_account", account);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		new AddCancelFollowService().request(app, jsonObject, FollowRespond.class, new FollowStateCallback(this));
	}

	private void showShareDialog() {
		new ShareDialog(LivePlayActivity.this, tencentHelper, account, nickname, 1)
				.show();
	}

	/**
	 * Replaces the dialog built in onCreate with a fresh one and hides the chat send bar while it
	 * is open. The dismiss listener brings the bar back, and the width is then widened to the
	 * display.
	 */
	private void showGiftDialog() {
		giftDialog = new GiftDialog(app, account, liveLogId);
		giftDialog.show();
		chatSendLayout.setVisibility(View.GONE);
		giftDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				chatSendLayout.setVisibility(View.VISIBLE);
			}
		});
		Display d = getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams params = giftDialog.getWindow().getAttributes();
		params.width = d.getWidth();
		giftDialog.getWindow().setAttributes(params);
	}

	/*******************************PlayerCallback****************/
	@Override
	public void onPublishStopped() {

	}

	/**
	 * Asks for the state of this live session by anchor account and live log id;
	 * LivePlayLiveStateCallback handles the reply.
	 */
	private void loadLiveState() {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("account", account);
			jsonObject.put("live_log_id", liveLogId);

		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		new LiveStateService().request(app, jsonObject, GetLiveStateRespond.class, new LivePlayLiveStateCallback(this));
	}

	@Override
	public void onPublishLoginResult(int loginResult) {

	}

	/**
	 * Ignores the bundle's contents and reads from LoginConfig the keys that onPause writes.
	 * Missing ints come back as -1, diamonds as 0, strings as "" and booleans as false.
	 * roomPassword is not restored.
	 */
	protected void restoreLoginConfig(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			liveRoomId = LoginConfig.getInstance().getIntValue(
					"SP_ROOM_LIVEROOMID", -1);
			audienceCount = LoginConfig.getInstance().getIntValue(
					"SP_ROOM_AUDIENCECOUNT", -1);
			liveLogId = LoginConfig.getInstance().getIntValue(
					"SP_ROOM_LIVELOGID", -1);
			followState = LoginConfig.getInstance().getIntValue(
					"SP_ROOM_FOLLOWSTATE", -1);
			anchorDiamonds = LoginConfig.getInstance().getLongValue(
					"SP_ROOM_ANCHOR_DIAMONDS", 0);
			anchorName = LoginConfig.getInstance().getStringValue(
					"SP_ROOM_ANCHOR_NAME", "");
			geTuiCid = LoginConfig.getInstance().getStringValue(
					"SP_ROOM_MGETUICID", "");
			account = LoginConfig.getInstance().getStringValue(
					"SP_ROOM_ACCOUNT", "");
			headUrl = LoginConfig.getInstance().getStringValue(
					"SP_ROOM_HEAD_URL", "");
			nickname = LoginConfig.getInstance().getStringValue(
					"SP_ROOM_NICKNAME", "");
			isDanwu = LoginConfig.getInstance().getBooleanValue(
					"SP_ROOM_ISDANWU", false);
			isFirst = LoginConfig.getInstance().getBooleanValue(
					"SP_ROOM_ISFIRST", false);
			isForbidden = LoginConfig.getInstance().getBooleanValue(
					"SP_ROOM_MYISFORBID", false);
			isManager = LoginConfig.getInstance().getBooleanValue(
					"SP_ROOM_MYISMANAGER", false);
		}
	}

	@Override
	public void onScrollStateChanged(ScrollState scrollState) {
		if (scrollState == ScrollState.SCROLL_STATE_IDLE) {
			if (horizonListView.getLastVisiblePosition() == (audienceAdapter.getCount() - 1)) {
				roomMenuManager.loadRoomMenu();
			}
		}
	}

	@Override
	public void onPublishStarted() {
		if (isLinking) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("room_id", liveRoomId);
				jsonObject.put("account", app.getUserInfo().getUser_account());
				jsonObject.put("nickname", app.getUserInfo().getNickname());
				JSONObject reqParams = new JSONObject();
				reqParams.put("access_token", app.getAccessToken());
				reqParams.put("msg_type", 0);
				reqParams.put("to_id", app.getRoomId());
				reqParams.put("business_type", 1008);
				reqParams.put("im_data", jsonObject);
				new LinkSuccessService().request(app, reqParams, BaseRespond.class, new LivePlayBaseCallback(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLoginResult(int loginResult) {
		if (!isLinking) {
			if (loginResult == 200) {
				app.getModuleManager().playStream(account);
				onAfterCreate();
			} else {
				Toast.makeText(this, "网络缓慢，播放直播失败", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	/**
	 * Business type 101, sent from onReleaseResources with the same room, user and client id as
	 * the type 100 push.
	 */
	public void requestRevokeAuthority(String roomId, String userAccount, String userNickname, String clientId) {
		sendImMessage(101, roomId, userAccount, userNickname, clientId, BaseRespond.class, new LivePlaySendOutCallback(this));
	}

	@Override
	public void onPlayStopped() {
		// Only the tip text changes here; the view's visibility is left as it was.
		stateTip.setText("连接断开");
		System.out.println("onPlayerDisconnected");
	}

	@Override
	public void onVideoSizeChanged() {
		System.out.println("onPlayerConnected");
		stateTip.setVisibility(View.GONE);
		stopRoomBgAnimation();
		loadingProgress.setVisibility(View.GONE);
		liveRoomLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onReleaseResources() {
		requestRevokeAuthority(liveRoomId + "", currentUser.getUser_account(), currentUser.getNickname(), geTuiCid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close:
				finish();//关闭房间
				break;
			case R.id.huadong_iv_close:
				finish();
				break;
			case R.id.head_layout:
				showUserDialog(account);//点击对方头像，可以获取对方的个人信息
				break;
			case R.id.rl_tickets:
				Intent intent = new Intent(LivePlayActivity.this, TicketListActivity.class);
				intent.putExtra("account", account);
				startActivity(intent); // 钻石图标
				break;
			case R.id.iv_mychat_share:
				showShareDialog(); //分享
				break;
			case R.id.tv_send_chat:
				// The forbidden check runs before the input is read, so the typed text is kept for
				// a later try.
				if (isForbidden) {
					Toast.makeText(LivePlayActivity.this, "你已被禁言，暂时不能发送消息！", Toast.LENGTH_LONG).show();
					break;
				}
				String message = messageInput.getText().toString().trim();
				if (isDanwu) //是否使用弹屏聊天
				{
					// With danwu on and a balance below 1 diamond, the message is not sent and not
					// cleared; confirming the dialog opens the pay list instead.
					if (currentUser.getMy_diamonds() < 1) {
						MessageDialog messageDialog = new MessageDialog(this, "是否充值？");
						messageDialog.show();
						messageDialog.setConfirmCallback(new MessageConfirmCallback() {

							@Override
							public void onConfirm() {
								messageDialog.dismiss();
								app.getCurrentActivity().startActivity(new Intent(app.getCurrentActivity(), PayListActivity.class));

							}
						});
					} else {
						// Example: room 123 is sent as "123", and the input is cleared only after
						// the send call.
						sendChatMessage(liveRoomId + "", message, isDanwu);
						messageInput.setText("");
					}

				} else {
					sendChatMessage(liveRoomId + "", message, isDanwu);
					messageInput.setText("");
				}
				break;
			case R.id.iv_mychat_char:
				//对话框弹出后直接弹出键盘
				InputMethodManager imm=(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
				// 得到InputMethodManager的实例
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				// 关闭软键盘，开启方法相同，这个方法是切换开启与关闭状态的
				SoftKeyboardWatcher.addSoftKeyboardListener(this, new SoftKeyboardCallback() {
					@Override
					public void onKeyboardChanged(int height, boolean shown) {
						// A shown keyboard shrinks the chat list by its height, and a hidden one
						// collapses the input area.
						if (shown) {
							switchInputLayout(true,height);
						} else {
							switchInputLayout(false,0);
							sendLayout.setVisibility(View.GONE);
						}
					}
				});
				SoftKeyboardWatcher.addSoftKeyboardListener(this, new LivePlayKeyboardListener(this));
				break;
			case R.id.iv_mychat_sichat:
				getSupportFragmentManager();
				SelfLetterDialog selfLetterDialog = SelfLetterDialog.newInstance(this);
				selfLetterDialog.show(getSupportFragmentManager(),"self_dialog");
				break;
			case R.id.seletor_gift:
				showGiftDialog();
				break;
			// isLinking is set before any answer arrives. A later reject broadcast resets it,
			// while an agree broadcast starts publishing.
			case R.id.conn_mac:
				ConfirmDialog confirmDialog = new ConfirmDialog(this);
				confirmDialog.show();
				confirmDialog.setConfirmListener(new ConfirmListener() {
					public void onConfirm() {
						confirmDialog.dismiss();
						connectButton.setImageResource(R.mipmap.mac);
						isLinking = true;
						requestMic();
					}
				});
				break;
			case R.id.tv_follow:
				toggleFollow();
				break;
			// Taps on the small texture act only during a link. The flag is cleared before the
			// disconnect request so that onDestroy does not send it again.
			case R.id.small_fragment1:
				if (isLinking) {
					final MessageDialog messageDialog = new MessageDialog(this, "是否关闭连麦？");
					messageDialog.show();
					messageDialog.setConfirmCallback(new MessageConfirmCallback() {

						@Override
						public void onConfirm() {
							messageDialog.dismiss();
							isLinking = false;
							disconnectMic();
						}
					});
				}
				break;
			default:
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while watching.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_live_play);
		ImPushService.getInstance().initQueue(app);
		isLinking = false;
		ImPushService.getInstance().initQueue(app);
		Bundle bundle = getIntent().getExtras();
		// A fresh launch reads the extras; a recreated activity reads LoginConfig instead.
		if (savedInstanceState == null) {
			liveRoomId = bundle.getInt("liveRoomId"); //直播房间ID
			roomPassword = bundle.getString("liveRoomUserPwd");
			anchorName = bundle.getString("anchorName");//主播昵称
			geTuiCid = bundle.getString("geTuiCid");
			audienceCount = bundle.getInt("audienceCount"); //在线人数
			liveLogId = bundle.getInt("liveLogId");
			account = bundle.getString("account"); //主播ID
			headUrl = bundle.getString("head_url");
			followState = bundle.getInt("followState"); //关注状态
			anchorDiamonds = bundle.getLong("anchor_diamonds");
			nickname = bundle.getString("nickname");
		} else {
			restoreLoginConfig(savedInstanceState);
		}
		// Marks the app as in this room; onDestroy resets the id to 0 and the flag to false.
		app.setRoomId(liveRoomId);
		app.setInLiveRoom(true);

		messages = new ArrayList<SendMsgBean>();
		registerMessageReceiver(this);
		initViews();
		initPlayer();
		giftDialog = new GiftDialog(app, account, liveLogId);

		// Ties room member, audience count and gain updates to titleView and ticketsView.
		roomMenuManager = RoomManager.getInstance().init(app, liveRoomId, account, followState, audienceAdapter);
		roomMenuManager.setAudienceCountView(titleView).setGainView(ticketsView);
		RoomAnimManager.getInstance().init(app, findViewById(R.id.ll_pub_gift_anim), findViewById(R.id.ll_pub_gift_anim2), animLayout, danwu1Frame, danwu2Frame, animFrame, boatFrame, waterFrame, water1Frame);
		loadLiveState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		roomMenuManager.unregisterReceiver();
		app.setRoomId(0);
		app.getModuleManager().stopPlayback();
		app.getModuleManager().logout();
		if (isLinking) {
			isLinking = false;
			disconnectMic();
		}
		app.setInLiveRoom(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LoginConfig.getInstance().setIntValue(
				"SP_ROOM_LIVEROOMID", liveRoomId);
		LoginConfig.getInstance().setIntValue(
				"SP_ROOM_AUDIENCECOUNT", audienceCount);
		LoginConfig.getInstance().setIntValue(
				"SP_ROOM_LIVELOGID", liveLogId);
		LoginConfig.getInstance().setIntValue(
				"SP_ROOM_FOLLOWSTATE", followState);
		LoginConfig.getInstance().setLongValue(
				"SP_ROOM_ANCHOR_DIAMONDS", anchorDiamonds);
		LoginConfig.getInstance().setStringValue(
				"SP_ROOM_ANCHOR_NAME", anchorName);
		LoginConfig.getInstance().setStringValue(
				"SP_ROOM_MGETUICID", geTuiCid);
		LoginConfig.getInstance().setStringValue(
				"SP_ROOM_ACCOUNT", account);
		LoginConfig.getInstance().setStringValue(
				"SP_ROOM_HEAD_URL", headUrl);
		LoginConfig.getInstance().setStringValue(
				"SP_ROOM_NICKNAME", nickname);
		LoginConfig.getInstance().setBooleanValue(
				"SP_ROOM_ISDANWU", isDanwu);
		LoginConfig.getInstance().setBooleanValue(
				"SP_ROOM_ISFIRST", isFirst);
		LoginConfig.getInstance().setBooleanValue(
				"SP_ROOM_MYISFORBID", isForbidden);
		LoginConfig.getInstance().setBooleanValue(
				"SP_ROOM_MYISMANAGER", isManager);
		RoomManager.getInstance().stopHeartbeat();

	}

	@Override
	protected void onResume() {
		super.onResume();
		RoomManager.getInstance().startHeartbeat();
		if (isLinking) {
			app.getModuleManager().startLocalPreview(smallTexture);
			app.getModuleManager().startPublish(app.getUserInfo().getUser_account());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		app.getModuleManager().stopPublishing();
	}

	@Override
	protected void onAfterCreate() {
		requestAuthority(liveRoomId + "", currentUser.getUser_account(), currentUser.getNickname(), geTuiCid);
	}

	/**
	 * isShow expands the chat area and y is the keyboard height. The list height becomes the
	 * input's top minus the list's top minus y minus 30. Example: input at 1600, list at 700 and
	 * keyboard 400 give 470 px. Collapsing restores full-size LinearLayout params and clears the
	 * input.
	 */
	private void switchInputLayout(boolean isShow, int y) {
		if (isShow) {
			infoLayout.setVisibility(View.GONE);// top全部隐藏
			closeButton.setVisibility(View.GONE);// close隐藏
			huadongLayout.setVisibility(View.VISIBLE); // 聊天上面的聊天布局显示
			chatListView.setSelection(chatListView.getBottom());
			int[] location = new int[2];
			int[] location2 = new int[2];
			messageInput.getLocationOnScreen(location); // 聊天输入框
			chatListView.getLocationOnScreen(location2); // 聊天ListView
			ViewGroup.LayoutParams layoutParams = chatListView.getLayoutParams();
			layoutParams.height = location[1] - location2[1] - y - 30; // list计算之后的高度
			chatListView.setLayoutParams(layoutParams); // 设置成list需要的高度
			chatListView.setSelection(chatListView.getBottom());

		} else {
			infoLayout.setVisibility(View.VISIBLE);
			huadongLayout.setVisibility(View.GONE);
			closeButton.setVisibility(View.VISIBLE);
			switchButton.setVisibility(View.VISIBLE);
			chatListView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			messageInput.setText("");
			chatListView.setSelection(chatListView.getBottom());
		}
	}

	/**
	 * Holds the activity explicitly and writes its fields directly, so every change of role, mute
	 * and link state from broadcasts passes through here.
	 */
	static class RoomNoticeReceiver extends BroadcastReceiver {
		final LivePlayActivity activity;

		RoomNoticeReceiver(LivePlayActivity livePlayActivity) {
			this.activity = livePlayActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (BroadcastActions.broadcastRoomSelfManager.equals(intent.getAction())) {
				try {
					// The payload is a JSON string extra "data" holding a "result" object. A
					// missing type reads as 0 through optInt and is treated as removal, and parse
					// errors are only logged.
					JSONObject result = new JSONObject(intent.getStringExtra("data")).optJSONObject("result");
					if (result != null) {
						if (result.optInt("type") == 0) {
							Toast.makeText(this.activity, "你已被取消管理员", Toast.LENGTH_LONG).show();
							this.activity.isManager = false;
						} else {
							Toast.makeText(this.activity, "你已被设置管理员", Toast.LENGTH_LONG).show();
							this.activity.isManager = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (BroadcastActions.broadcastRoomSelfTalk.equals(intent.getAction())) {
				try {
					JSONObject result2 = new JSONObject(intent.getStringExtra("data")).optJSONObject("result");
					if (result2 != null) {
						// The mute flag is the reverse of the type: type 0 sets isForbidden true
						// and any other value clears it.
						if (result2.optInt("type") == 0) {
							Toast.makeText(this.activity, "你已被禁言", Toast.LENGTH_LONG).show();
							this.activity.isForbidden = true;
						} else {
							Toast.makeText(this.activity, "你已被解禁", Toast.LENGTH_LONG).show();
							this.activity.isForbidden = false;
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			} else if (BroadcastActions.broadcastRoomApplyLinkFail.equals(intent.getAction())) {
				// A refusal only clears the flag; connectButton keeps the image set when the
				// request was made.
				this.activity.isLinking = false;
				Toast.makeText(this.activity, "主播拒绝连麦", Toast.LENGTH_LONG).show();
			} else if (BroadcastActions.broadcastRoomApplyLinkAgree.equals(intent.getAction())) {
				// On agreement this user becomes the linked party: their own account is stored,
				// and preview and publish start on the small texture. onPublishStarted then
				// notifies the room.
				this.activity.isLinking = true;
				this.activity.isPlayingSmall = true;
				this.activity.smallTexture.setVisibility(View.VISIBLE);
				this.activity.anchorAccount = this.activity.app.getUserInfo().getUser_account();
				this.activity.app.getModuleManager().startLocalPreview(this.activity.smallTexture);
				this.activity.app.getModuleManager().startPublish(this.activity.anchorAccount);
			} else if (BroadcastActions.broadcastRoomApplyLinkPlay.equals(intent.getAction())) {
				this.activity.smallTexture.setVisibility(View.VISIBLE);
				try {
					JSONObject result3 = new JSONObject(intent.getStringExtra("data")).optJSONObject("result");
					if (result3 != null) {
						result3.optInt("room_id");
						this.activity.anchorAccount = result3.optString("account");
						result3.optString("nickname");
						// When the played account is this user's own, nothing beyond showing the
						// small texture happens, because their stream is already previewed
						// locally.
						if (!this.activity.anchorAccount.equals(this.activity.app.getUserInfo().getUser_account())) {
							this.activity.remoteAudioOn = true;
							this.activity.remoteVideoOn = true;
							this.activity.app.getModuleManager().setPlayCallback(this.activity);
							this.activity.app.getModuleManager().setFirstView(this.activity.smallTexture);
							this.activity.app.getModuleManager().playStreamInView(this.activity.anchorAccount, this.activity.smallTexture);
						}
					}
				} catch (JSONException e3) {
					e3.printStackTrace();
				}
			} else if (BroadcastActions.broadcastRoomApplyLinkCancel.equals(intent.getAction())) {
				// If this user is the linked party, publishing stops; otherwise the other user's
				// stream stops. Either way the small texture goes INVISIBLE and keeps its layout
				// space.
				if (this.activity.anchorAccount.equals(this.activity.app.getUserInfo().getUser_account())) {
					this.activity.app.getModuleManager().stopPublishing();
					this.activity.smallTexture.setVisibility(View.INVISIBLE);
					return;
				}
				this.activity.app.getModuleManager().stopPlayStream(this.activity.anchorAccount);
				this.activity.smallTexture.setVisibility(View.INVISIBLE);
			}
		}
	}
}
