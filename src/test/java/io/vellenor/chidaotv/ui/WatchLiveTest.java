/*
 * Tests a viewer watching a live room, with the anchor and a fan acting through the app's own
 * request services as other devices would. setUp signs the anchor up under push client "anchor",
 * creates a room and starts the live, so every test finds one live in the list. Tests then sign
 * the viewer in through Host and enter the room from the all-lives tab. What other clients
 * received is read back through pushesTo, and the screen through the chat list, the gift slots and
 * the animation layers watched by played. Server state is read through pocket and followState, and
 * waiting uses fixed Host.idle steps or until.
 */
package io.vellenor.chidaotv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import io.vellenor.chidaotv.Host;
import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.request.AgreeLinkService;
import io.vellenor.chidaotv.request.BaseVolleyService;
import io.vellenor.chidaotv.request.CloseLinkService;
import io.vellenor.chidaotv.request.ConnectMacService;
import io.vellenor.chidaotv.request.CreateRoomService;
import io.vellenor.chidaotv.request.ImPushService;
import io.vellenor.chidaotv.request.LinkSuccessService;
import io.vellenor.chidaotv.request.LoginService;
import io.vellenor.chidaotv.request.MyPocketService;
import io.vellenor.chidaotv.request.PayService;
import io.vellenor.chidaotv.request.QueryAccountService;
import io.vellenor.chidaotv.request.StartLiveService;
import io.vellenor.chidaotv.request.TalkService;
import io.vellenor.chidaotv.request.VerificationCodeService;
import io.vellenor.chidaotv.view.dialog.GiftDialog;
import io.vellenor.chidaotv.view.dialog.LiveSummaryDialog;
import io.vellenor.chidaotv.view.dialog.UserInfoDialog;
import io.vellenor.common.network.ResponseCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Jobs 14-24, watching a live room. The viewer signs in on this device; the anchor and a fan act
 * from other devices through the app's services, each with its own push client ("anchor", "fan").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class WatchLiveTest {

    /**
     * The viewer's phone. Its last four digits, 0001, give the nickname that the chat and card
     * checks expect.
     */
    private static final String VIEWER = "13800000001";

    private Host host;
    private MyApplication app;
    /**
     * The anchor's account number, which the viewer's screens show and link requests name.
     */
    private String anchor;
    /**
     * The anchor's session, used to speak, mute, agree to links and end the live.
     */
    private String anchorToken;
    /**
     * The room created in setUp, which every push to the room addresses.
     */
    private int roomId;
    /**
     * Account numbers keyed by token for devices signed up through signUp. account reads the
     * viewer's own number from the app instead.
     */
    private final Map<String, String> accounts = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        host = new Host();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // The anchor signs up under push client anchor, so pushesTo anchor later shows what
        // reached it.
        anchorToken = signUp("13900000009", "anchor");
        anchor = account(anchorToken);
        roomId = reply(new CreateRoomService(), "access_token", anchorToken, "room_name", "赤道")
                .getAsJsonObject("result").get("room_id").getAsInt();
        // Starting the live with the same client id ties the room's pushes to the anchor's client.
        reply(new StartLiveService(), "access_token", anchorToken, "client_id", "anchor", "city", "广州");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void watchingFromTheListPlaysTheAnchorAndLeavingLogsOut() throws Exception {
        Activity home = host.signIn(VIEWER);
        LivePlayActivity play = enterRoom(home);

        assertEquals(View.GONE, play.findViewById(R.id.tv_play_state).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.pb_load_2).getVisibility());
        assertEquals("赤道号：" + anchor, text(play, R.id.tv_mychat_pub_account));
        assertEquals("用户0009", text(play, R.id.tv_mychat_pub_name));
        // One viewer counts as one person and one face in the audience row.
        assertEquals("1人", text(play, R.id.tv_mychat_pub_person));
        assertEquals(1, ((AdapterView<?>) play.findViewById(R.id.horizon_pub_listview)).getAdapter().getCount());
        // The room's own chat shows the viewer's entry line.
        assertTrue(shown(play).contains("用户0001 进入了房间。"));
        // The anchor's client was sent a room total of 1.
        assertTrue(pushesTo("anchor").contains("\"total_user\":1"));

        // Closing finishes the screen. leave then drives pause, stop and destroy as the system
        // would, after which the anchor is sent a total of 0.
        play.findViewById(R.id.iv_close).performClick();
        leave(play);

        assertTrue(pushesTo("anchor").contains("\"total_user\":0"));

        // back in the room, the first visit hears nothing more
        enterRoom(home);
        endLive();
        // until returns the last check, so a dialog that never appears fails the assertion.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof LiveSummaryDialog));
        Host.idle(500);
        // Exactly one summary dialog shows that the first, destroyed screen did not also react to
        // the end push.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LiveSummaryDialog).count());
    }

    @Test
    public void aLiveThatHasEndedShowsTheEndDialog() throws Exception {
        Activity home = host.signIn(VIEWER);
        // The list is loaded while the live still runs, so its row at position 1 still shows it
        // after the end push.
        RecyclerView lives = liveList(home);
        endLive();

        // The room is entered after the live has ended, so the end is learnt on entering rather
        // than from a push while watching.
        lives.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity play = Host.next();
        Host.idle(1000);

        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end instanceof LiveSummaryDialog);
        // The back button on the end dialog finishes the room screen.
        end.findViewById(R.id.tv_back).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void chatReachesTheRoomAndAMutedViewerIsRefused() throws Exception {
        // The viewer enters without buying diamonds.
        LivePlayActivity play = enterRoom(0);
        openChat(play);
        // openChat halves the display height, which the screen treats as the keyboard opening, and
        // the send bar appears.
        assertEquals(View.VISIBLE, play.findViewById(R.id.LinearLayout_send).getVisibility());

        send(play, "大家好");
        assertTrue(shown(play).contains("用户0001 大家好"));
        // The anchor's client is sent the message too.
        assertTrue(pushesTo("anchor").contains("大家好"));

        // The anchor speaks through ImPushService with business type 1. Its im data, built by im,
        // carries the nickname shown as the chat name.
        reply(new ImPushService(), "access_token", anchorToken, "msg_type", 0, "to_id", "" + roomId, "business_type", 1,
                "im_data", im(1, "主播").put("data", new JSONObject().put("msg", "欢迎")));
        assertTrue(until(() -> shown(play).contains("主播 欢迎")));

        // TalkService with type 0 and the viewer's account mutes the viewer, and the push reaches
        // the screen as a toast.
        reply(new TalkService(), "access_token", anchorToken, "type", 0, "room_id", roomId, "to_account", account(app.getAccessToken()));
        assertTrue(until(() -> "你已被禁言".equals(ShadowToast.getTextOfLatestToast())));
        send(play, "还在吗");
        assertEquals("你已被禁言，暂时不能发送消息！", ShadowToast.getTextOfLatestToast());
        // The refused message is never added to the chat.
        assertFalse(shown(play).contains("用户0001 还在吗"));
    }

    @Test
    public void aBarrageCostsADiamondAndCrossesTheScreen() throws Exception {
        // enterRoom(1) buys 1 yuan, so the viewer enters with 10 diamonds.
        LivePlayActivity play = enterRoom(1);
        // played records only children added after it is attached, so it must be set up before
        // anything is sent.
        List<String> played = played(play);
        openChat(play);
        // The switch turns chat into barrage mode, and the hint names the price.
        play.findViewById(R.id.switchbutton).performClick();
        assertEquals("开启弹幕，1钻石/条", ((EditText) play.findViewById(R.id.et_chat_input)).getHint().toString());

        send(play, "666");

        // The barrage appears on the first barrage layer with the sender's name and text.
        assertTrue(until(() -> played.contains("fl_danwu1 用户0001 666")));
        assertTrue(pushesTo("anchor").contains("666"));
        // One barrage takes 10 diamonds down to 9, both on the server and in the app's copy of the
        // user.
        assertEquals(9, pocket(app.getAccessToken()).get("my_diamonds").getAsInt());
        assertEquals(9, app.getUserInfo().getMy_diamonds());
    }

    @Test
    public void aBarrageWithoutDiamondsOffersTheRecharge() throws Exception {
        // With no diamonds bought, sending a barrage asks whether to recharge, and confirming
        // opens the pay list.
        LivePlayActivity play = enterRoom(0);
        openChat(play);
        play.findViewById(R.id.switchbutton).performClick();

        send(play, "666");

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("是否充值？", ((TextView) prompt.findViewById(R.id.tv_online)).getText().toString());
        prompt.findViewById(R.id.tv_ok).performClick();
        assertTrue(Host.next() instanceof PayListActivity);
    }

    @Test
    public void giftsFromThePanelMoveDiamondsToTheAnchorInCombos() throws Exception {
        // The viewer holds 10 diamonds, the balance the panel must show.
        LivePlayActivity play = enterRoom(1);
        play.findViewById(R.id.seletor_gift).performClick();
        Host.idle(500);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof GiftDialog);
        // find takes the first GridView in the panel's view tree as the gift page.
        GridView page = find(panel.getWindow().getDecorView(), GridView.class);
        // One page of 8 gifts, so the page dots are hidden.
        assertEquals(8, page.getAdapter().getCount());
        assertEquals(View.GONE, panel.findViewById(R.id.ll_channel_dots).getVisibility());
        assertEquals("余额：10", text(panel, R.id.tv_balance));
        // a cell last showing a plain gift (飞机, unmarked) shows a combo gift's mark when reused
        View cell = page.getAdapter().getView(7, null, page);
        assertEquals(View.VISIBLE, page.getAdapter().getView(0, cell, page).findViewById(R.id.iv_chosen).getVisibility());

        pick(page, 0); // 玫瑰, 1 diamond, sent in combos
        panel.findViewById(R.id.bt_send).performClick();
        Host.idle(300);
        // After the first send, the combo button shows.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rl_continu).getVisibility());
        // One more tap sends a second rose, and the anchor's tickets reach 2.
        panel.findViewById(R.id.rl_continu).performClick();
        assertTrue(until(() -> "2".equals(text(play, R.id.tv_tickets))));

        // Two roses at 1 diamond each: the viewer's 10 becomes 8, and the anchor gets 2.
        assertEquals("余额：8", text(panel, R.id.tv_balance));
        assertEquals(8, pocket(app.getAccessToken()).get("my_diamonds").getAsInt());
        assertEquals(2, pocket(anchorToken).get("get_diamonds").getAsInt());
        assertTrue(giftShown(play, "送了玫瑰"));
        assertTrue(shown(play).contains("用户0001 送了玫瑰"));

        // the combo window counts down by the second; unpicked and sent again, only the new count runs
        pick(page, 0);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.bt_send).getVisibility());
        pick(page, 0);
        panel.findViewById(R.id.bt_send).performClick();
        // 1.5 seconds after the new send the countdown shows 29, which is one second counted by
        // the new window alone.
        Host.idle(1500);
        assertEquals("29", text(panel, R.id.tv_continuity));
        // The rose is deselected before another gift is chosen.
        pick(page, 0);

        pick(page, 7); // 飞机, 1000 diamonds
        panel.findViewById(R.id.bt_send).performClick();
        // 1000 diamonds against a balance of 8 brings up the recharge alert, and its positive
        // button opens the pay list.
        AlertDialog recharge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("余额不足，去充值？", shadowOf(recharge).getMessage().toString());
        recharge.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertTrue(Host.next() instanceof PayListActivity);
    }

    @Test
    public void giftsAndBarragesOfOthersPlayTheirAnimations() throws Exception {
        LivePlayActivity play = enterRoom(0);
        List<String> played = played(play);
        // The fan signs up under its own push client.
        String fan = signUp("13700000007", "fan");
        // buy credits 10 diamonds a yuan, so the fan gets 2000 diamonds.
        buy(fan, 200);

        // Business type 3 sends a gift by id, and the viewer's screen plays that gift's animation
        // on its layers.
        fanSends(fan, 3, 7, "游艇");
        // The boat uses three layers. The water layers' children have no text, so played records
        // each as the layer name and a space.
        assertTrue(until(() -> played.containsAll(List.of("fl_boat 游艇", "fl_water ", "fl_water1 "))));
        fanSends(fan, 3, 8, "飞机");
        assertTrue(until(() -> played.contains("fl_anim 飞机")));
        // Business type 5 sends a barrage; each of the two in a row must reach the first barrage
        // layer.
        fanSends(fan, 5, 0, "加油");
        assertTrue(until(() -> played.contains("fl_danwu1 粉丝 加油")));
        fanSends(fan, 5, 0, "冲");
        assertTrue(until(() -> played.contains("fl_danwu1 粉丝 冲")));
        fanSends(fan, 3, 2, "啤酒");
        // The beer gift is checked in the two gift slots rather than on a layer.
        assertTrue(until(() -> giftShown(play, "送了啤酒")));
        // Every gift also leaves a line in the chat under the fan's nickname.
        assertTrue(shown(play).containsAll(List.of("粉丝 送了游艇", "粉丝 送了飞机", "粉丝 送了啤酒")));

        // Once the beer's slot is hidden, every animation layer has removed its child.
        assertTrue(until(() -> !giftShown(play, "送了啤酒")));
        for (int lane : new int[] {R.id.fl_boat, R.id.fl_water, R.id.fl_water1, R.id.fl_anim, R.id.fl_danwu1}) {
            assertEquals(0, ((ViewGroup) play.findViewById(lane)).getChildCount());
        }
    }

    @Test
    public void tappingTheScreenSendsAHeartThatFloatsForEveryone() throws Exception {
        LivePlayActivity play = enterRoom(0);
        List<String> played = played(play);

        // A tap, down and up at the same point, floats one heart at once. The heart's child has no
        // text, so played records the layer name and a space.
        View screen = play.getWindow().getDecorView();
        touch(screen, MotionEvent.ACTION_DOWN, 0.6f, 0.4f);
        touch(screen, MotionEvent.ACTION_UP, 0.6f, 0.4f);
        assertEquals(List.of("heart "), played);
        assertTrue(until(() -> played.size() == 2)); // the room's heart comes back to the viewer too
        // Business type 2 is the heart, and the anchor's client gets it.
        assertTrue(pushesTo("anchor").contains("\"business_type\":2"));

        // The anchor's own heart reaches the viewer as the third.
        reply(new ImPushService(), "access_token", anchorToken, "msg_type", 0, "to_id", "" + roomId, "business_type", 2,
                "im_data", im(2, "主播"));
        assertTrue(until(() -> played.size() == 3));
        // Hearts remove their views when their animation ends.
        assertTrue(until(() -> ((ViewGroup) play.findViewById(R.id.heart)).getChildCount() == 0));

        // a swipe to the right clears the screen, one to the left on the bar left brings it back
        touch(screen, MotionEvent.ACTION_DOWN, 0.2f, 0.4f);
        touch(screen, MotionEvent.ACTION_UP, 0.6f, 0.4f);
        assertEquals(View.INVISIBLE, play.findViewById(R.id.info_layout).getVisibility());
        // A short idle lets the first swipe settle before the second starts.
        Host.idle(100);
        // 0.03 of the height keeps the finger at the top of the screen while it moves from 0.6
        // back to 0.2.
        touch(screen, MotionEvent.ACTION_DOWN, 0.6f, 0.03f);
        touch(screen, MotionEvent.ACTION_UP, 0.2f, 0.03f);
        assertEquals(View.VISIBLE, play.findViewById(R.id.info_layout).getVisibility());
        // ll_huadong must also be hidden once the screen is brought back.
        assertEquals(View.GONE, play.findViewById(R.id.ll_huadong).getVisibility());

        // scrolling the chat up is no tap: the input stays closed
        View chat = play.findViewById(R.id.sv);
        // A drag from 0.9 to 0.1 of the chat's height scrolls it rather than tapping.
        touch(chat, MotionEvent.ACTION_DOWN, 0.5f, 0.9f);
        touch(chat, MotionEvent.ACTION_UP, 0.5f, 0.1f);
        assertEquals(View.VISIBLE, play.findViewById(R.id.info_layout).getVisibility());
    }

    @Test
    public void theAnchorIsFollowedAndUnfollowedFromTheRoom() throws Exception {
        LivePlayActivity play = enterRoom(0);
        // The icon's drawable resource tells whether the anchor is followed.
        ImageView follow = (ImageView) play.findViewById(R.id.tv_follow);

        follow.performClick();
        // until polls because the icon changes only after the server answers.
        assertTrue(until(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.taren_selected));
        // followState asks the server, so the icon and the server must agree.
        assertEquals(1, followState());

        follow.performClick();
        assertTrue(until(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.taren_moren));
        assertEquals(0, followState());
    }

    @Test
    public void aUserCardShowsTheProfileAndReportsOnceInAWhile() throws Exception {
        LivePlayActivity play = enterRoom(0);
        ((AdapterView<?>) play.findViewById(R.id.horizon_pub_listview)).performItemClick(null, 0, 0);
        assertEquals("用户0001", text(ShadowDialog.getLatestDialog(), R.id.tv_nickname));

        play.findViewById(R.id.head_layout).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof UserInfoDialog);
        // Tapped before the profile loads, the page button uses the account the room already
        // knows.
        card.findViewById(R.id.page_button).performClick(); // before the card has loaded
        // getNextStartedActivity takes that intent off the queue, so the later page click is the
        // one that Host.next starts.
        assertEquals(anchor, shadowOf(app).getNextStartedActivity().getStringExtra("account"));
        assertTrue(until(() -> "用户0009".equals(text(card, R.id.tv_nickname))));

        card.findViewById(R.id.follow_button).performClick();
        // Following from the card also changes the room's follow icon, and the server records it.
        assertTrue(until(() -> "已关注".equals(text(card, R.id.follow_button))));
        assertEquals(R.mipmap.taren_selected, shadowOf(((ImageView) play.findViewById(R.id.tv_follow)).getDrawable()).getCreatedFromResId());
        assertEquals(1, followState());

        card.findViewById(R.id.tv_report).performClick();
        assertTrue(until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        // Right after a report, a second one adds no toast, so the count stays the same.
        int toasts = ShadowToast.shownToastCount();
        card.findViewById(R.id.tv_report).performClick();
        Host.idle(300);
        assertEquals(toasts, ShadowToast.shownToastCount());

        // The page button, tapped again, opens the anchor's page with the anchor's account.
        card.findViewById(R.id.page_button).performClick();
        Activity page = Host.next();
        assertTrue(page instanceof OtherUserInfoActivity);
        assertEquals(anchor, page.getIntent().getStringExtra("account"));
    }

    @Test
    public void aReplayFromTheListPlaysInALoopAndCanBeShared() throws Exception {
        // Ending the live first turns the list row into a replay entry.
        endLive();
        liveList(host.signIn(VIEWER)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // peek leaves the intent queued, so Host.next can still start it below.
        android.content.Intent opened = shadowOf(app).peekNextStartedActivity();
        assertEquals(RedioLivingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("replay_id", 0));
        assertEquals(anchor, opened.getStringExtra("account"));
        assertEquals("用户0009", opened.getStringExtra("nickname"));
        String video = opened.getStringExtra("video_url");
        // The replay address points at a file under the test server.
        assertTrue(video, video.startsWith(host.server.getUrl() + "files/"));
        // the host's part: its media player knows the stored recording
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RedioLivingActivity replay = (RedioLivingActivity) Host.next();
        SurfaceView surface = (SurfaceView) replay.findViewById(R.id.vv_living);
        // Robolectric's fake holder never creates a surface, so the screen's callbacks are called
        // by hand to start playing.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Host.idle(100);
        assertTrue(replay.player.isPlaying());
        assertEquals(View.INVISIBLE, replay.findViewById(R.id.pb_load_2).getVisibility());
        // The completion callback restarts the playback, so the replay loops.
        shadowOf(replay.player).invokeCompletionListener();
        assertTrue(replay.player.isPlaying());
        // the home button and back: the surface goes and comes again, and so does the playing
        shadowOf(replay.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device's
        // Each callback sees the surface destroyed and created again, as home and back would
        // cause.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(surface.getHolder());
            callback.surfaceCreated(surface.getHolder());
        }
        assertTrue(replay.player.isPlaying());

        replay.findViewById(R.id.iv_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Closing stops the player and finishes the screen.
        replay.findViewById(R.id.iv_close).performClick();
        assertFalse(replay.player.isPlaying());
        assertTrue(replay.isFinishing());
    }

    @Test
    public void aReplayThatCannotBeOpenedKeepsLoading() {
        String video = host.server.getUrl() + "files/gone.mp4";
        // Setting this data source throws the IOException, so the player never prepares.
        ShadowMediaPlayer.addException(DataSource.toDataSource(video), new IOException("404"));
        RedioLivingActivity replay = Host.start(RedioLivingActivity.class, new android.content.Intent().putExtra("video_url", video));
        SurfaceView surface = (SurfaceView) replay.findViewById(R.id.vv_living);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // No playback starts, and the loading bar stays visible.
        assertFalse(replay.player.isPlaying());
        assertEquals(View.VISIBLE, replay.findViewById(R.id.pb_load_2).getVisibility());
    }

    @Test
    public void theLiveEndingWhileWatchingShowsItsTotalsAndOffersTheFollow() throws Exception {
        LivePlayActivity play = enterRoom(0);
        // The fan's 1 yuan buys 10 diamonds, spent on one gift with id 4, which gives the 10
        // tickets and top sender of 10 below.
        String fan = signUp("13700000007", "fan");
        buy(fan, 1);
        fanSends(fan, 3, 4, "蛋糕");

        endLive();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof LiveSummaryDialog));
        Dialog end = ShadowDialog.getLatestDialog();
        // One member, the viewer.
        assertEquals("1", text(end, R.id.tv_members));
        assertEquals("10", text(end, R.id.tv_tickets));
        assertEquals("10", text(end, R.id.tv_top1));
        // The live's duration is shown as two-digit hours, minutes and seconds.
        assertTrue(text(end, R.id.tv_time).matches("\\d\\d:\\d\\d:\\d\\d"));

        // Following from the end dialog hides its follow button, and the server records the
        // follow.
        end.findViewById(R.id.tv_follow).performClick();
        assertTrue(until(() -> end.findViewById(R.id.tv_follow).getVisibility() == View.GONE));
        assertEquals(1, followState());
        end.findViewById(R.id.tv_back).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void aLinkAgreedByTheAnchorPublishesTheSmallViewUntilClosed() throws Exception {
        LivePlayActivity play = enterRoom(0);
        // The viewer's account, which the anchor names when agreeing.
        String viewer = account(app.getAccessToken());
        askToLink(play);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // pushesTo joins each push's type and data, so the type followed by an opening brace shows
        // an apply push with its JSON.
        assertTrue(pushesTo("anchor").contains("BROADCAST_ROOM_APPLYLINK{"));

        // The anchor agrees with is_agree 1 and uses the viewer's account as the stream id.
        reply(new AgreeLinkService(), "access_token", anchorToken, "to_account", viewer, "is_agree", 1, "stream_id", viewer);
        assertTrue(until(() -> play.smallTexture.getVisibility() == View.VISIBLE));
        Host.idle(500);
        assertTrue(pushesTo("anchor").contains("BROADCAST_ROOM_APPLYLINK_PLAY"));

        // Tapping the small view asks to close the link; confirming hides it and tells the anchor.
        play.smallTexture.performClick();
        Dialog close = ShadowDialog.getLatestDialog();
        assertEquals("是否关闭连麦？", text(close, R.id.tv_online));
        close.findViewById(R.id.tv_ok).performClick();
        assertTrue(until(() -> play.smallTexture.getVisibility() == View.INVISIBLE));
        assertTrue(pushesTo("anchor").contains("BROADCAST_ROOM_APPLYLINK_CANCEL"));
    }

    @Test
    public void anotherLinkPlaysInTheSmallViewAndABusyAnchorOrARefusalIsTold() throws Exception {
        LivePlayActivity play = enterRoom(0);
        String fan = signUp("13700000007", "fan");
        // The fan applies to link first, so the anchor is busy when the viewer asks.
        reply(new ConnectMacService(), "access_token", fan, "to_account", anchor, "stream_id", account(fan));

        askToLink(play);
        assertEquals("主播正在连麦", ShadowToast.getTextOfLatestToast());

        reply(new AgreeLinkService(), "access_token", anchorToken, "to_account", account(fan), "is_agree", 1, "stream_id", account(fan));
        // Once the anchor agrees to the fan and the fan reports success with business type 1008,
        // the viewer plays the fan in the small view.
        reply(new LinkSuccessService(), "access_token", fan, "msg_type", 0, "to_id", roomId, "business_type", 1008,
                "im_data", new JSONObject().put("room_id", roomId).put("account", account(fan)).put("nickname", "粉丝"));
        assertTrue(until(() -> play.smallTexture.getVisibility() == View.VISIBLE));
        // The fan closes the link with type 2, and the small view hides.
        reply(new CloseLinkService(), "access_token", fan, "to_account", anchor, "type", "2");
        assertTrue(until(() -> play.smallTexture.getVisibility() == View.INVISIBLE));

        askToLink(play);
        // is_agree 0 refuses, and the viewer is told by toast.
        reply(new AgreeLinkService(), "access_token", anchorToken, "to_account", account(app.getAccessToken()), "is_agree", 0, "stream_id", "");
        assertTrue(until(() -> "主播拒绝连麦".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Signs up a phone on another device (push client clientId) and returns its token. */
    private String signUp(String phone, String clientId) throws Exception {
        // Sign-up is the phone login: request a code, then log in with the code the server issued
        // and the given push client.
        reply(new VerificationCodeService(), "mobile", phone, "type", 0);
        JsonObject login = reply(new LoginService(), "user_name", phone, "pwd", host.server.issuedCode(phone), "type", 0,
                "client_id", clientId).getAsJsonObject("result");
        // The result's account is stored under its token, because the app only knows the viewer's
        // own account.
        accounts.put(login.get("access_token").getAsString(), login.get("account").getAsString());
        return login.get("access_token").getAsString();
    }

    private String account(String token) {
        // A token that belongs neither to the viewer nor to a signed-up device gives null.
        return token.equals(app.getAccessToken()) ? app.getUserInfo().getUser_account() : accounts.get(token);
    }

    /** Buys diamonds (10 a yuan); the test stands in for WeChat Pay's confirmation. */
    private void buy(String token, int yuan) throws Exception {
        // The order's prepayid is the id that markPaid confirms, and that confirmation credits the
        // diamonds.
        host.server.markPaid(reply(new PayService(), "access_token", token, "body", "赤道直播-赤币", "total_fee", yuan)
                .getAsJsonObject("result").get("prepayid").getAsString());
    }

    private JsonObject pocket(String token) throws Exception {
        return reply(new MyPocketService(), "access_token", token).getAsJsonObject("result");
    }

    /**
     * The server's follow_state of the anchor, as seen by the viewer: 1 after following and 0
     * after unfollowing in these tests.
     */
    private int followState() throws Exception {
        return reply(new QueryAccountService(), "access_token", app.getAccessToken(), "account", anchor)
                .getAsJsonObject("result").get("follow_state").getAsInt();
    }

    private void endLive() throws Exception {
        // Business type 102, sent with the anchor's token, ends the live for the room.
        reply(new ImPushService(), "access_token", anchorToken, "msg_type", 0, "to_id", "" + roomId, "business_type", 102,
                "business_data", new JSONObject().put("access_token", anchorToken));
    }

    private static JSONObject im(int businessType, String nickname) throws Exception {
        // Account 0 and an empty head URL; only the nickname is shown in the checks.
        return new JSONObject().put("business_type", businessType).put("account", "0").put("nickname", nickname).put("head_url", "");
    }

    /** The fan sends a gift (business type 3) or a barrage (5) to the room. */
    private void fanSends(String fan, int businessType, int giftId, String text) throws Exception {
        // The text is both the message and the gift name, so a barrage shows it as text and a gift
        // shows it as its name.
        JSONObject data = new JSONObject().put("msg", text).put("gift_id", giftId).put("gift_name", text).put("gift_img", "").put("cont_num", 1);
        // business_data, holding the gift and the recipient, is for the server; im_data is what
        // the room's clients get.
        reply(new ImPushService(), "access_token", fan, "msg_type", 0, "to_id", "" + roomId, "business_type", businessType,
                "business_data", new JSONObject().put("gift_id", giftId).put("to_account", anchor),
                "im_data", im(businessType, "粉丝").put("data", data));
    }

    /** Signs the viewer in, with diamonds bought for yuan, and opens the anchor's room from the list of all lives. */
    private LivePlayActivity enterRoom(int yuan) throws Exception {
        Activity home = host.signIn(VIEWER);
        // For yuan 0 nothing is bought, so the viewer enters with no diamonds.
        if (yuan > 0) {
            buy(app.getAccessToken(), yuan);
        }
        return enterRoom(home);
    }

    private static LivePlayActivity enterRoom(Activity home) {
        liveList(home).findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity play = Host.next();
        // 1.5 seconds lets the room load and report the viewer before checks begin.
        Host.idle(1500);
        return (LivePlayActivity) play;
    }

    private static RecyclerView liveList(Activity home) {
        // text2 switches home to the all-lives tab, and the idle lets the list load.
        home.findViewById(R.id.text2).performClick();
        Host.idle(1000);
        // The first list with more than two items is taken as the live list. It is measured and
        // laid out at 480 by 800 so that its rows get view holders to click.
        for (RecyclerView list : all(home.getWindow().getDecorView(), RecyclerView.class)) {
            if (list.getAdapter().getItemCount() > 2) {
                list.measure(0, 0);
                list.layout(0, 0, 480, 800);
                return list;
            }
        }
        throw new AssertionError("no lives listed");
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searched depth-first, so this is the first match in tree order; it throws when none
        // exists.
        return all(root, type).get(0);
    }

    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The view itself is collected before its children, giving tree order. For a view that is
        // not a group, the loop's condition is false at once.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The viewer taps the chat button and the soft keyboard opens. */
    private static void openChat(Activity play) {
        play.findViewById(R.id.iv_mychat_char).performClick();
        View decor = play.getWindow().getDecorView();
        // A display half the decor's height leaves less room on the next layout, as an open
        // keyboard would.
        shadowOf(play.getWindowManager().getDefaultDisplay()).setHeight(decor.getHeight() / 2);
        decor.requestLayout();
        Host.idle(100);
    }

    private static void send(Activity play, String text) {
        ((EditText) play.findViewById(R.id.et_chat_input)).setText(text);
        play.findViewById(R.id.tv_send_chat).performClick();
        Host.idle(300);
    }

    private static void askToLink(Activity play) {
        play.findViewById(R.id.conn_mac).performClick();
        // Confirms the dialog that the link button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Host.idle(300);
    }

    private static void pick(GridView page, int position) {
        // Clicks with a fresh view from the adapter, passing the position also as the item id.
        page.performItemClick(page.getAdapter().getView(position, null, page), position, position);
    }

    /** A finger at this share of the screen's width and height. */
    private static void touch(View screen, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Shares of the view's size become pixels, for example 0.6 of a 1000-pixel width is 600.
        // Down and up share one timestamp.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, action, screen.getWidth() * x, screen.getHeight() * y, 0));
    }

    /** What is put on the animation layers from now on, each "layer texts". */
    private static List<String> played(Activity play) {
        List<String> played = new ArrayList<>();
        for (int id : new int[] {R.id.fl_boat, R.id.fl_water, R.id.fl_water1, R.id.fl_anim, R.id.fl_danwu1, R.id.fl_danwu2, R.id.heart}) {
            ((ViewGroup) play.findViewById(id)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View layer, View child) {
                    // Each entry starts with the layer's resource entry name.
                    StringBuilder texts = new StringBuilder(play.getResources().getResourceEntryName(id));
                    for (TextView text : all(child, TextView.class)) {
                        texts.append(' ').append(text.getText());
                    }
                    // A child with no text gets a trailing space, which is why tests expect
                    // entries such as the heart's name followed by a space.
                    played.add(all(child, TextView.class).isEmpty() ? texts + " " : texts.toString());
                }

                @Override
                public void onChildViewRemoved(View layer, View child) {
                }
            });
        }
        // The list fills as the listeners fire, so callers keep it and check it later.
        return played;
    }

    /** Lets time pass until the condition holds, for at most three seconds. */
    private static boolean until(BooleanSupplier condition) {
        // 60 rounds of 50 ms give the three seconds. The final check is returned, so success on
        // the last round still counts.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            Host.idle(50);
        }
        return condition.getAsBoolean();
    }

    /** The chat lines on screen, each "name text". */
    private static List<String> shown(Activity play) {
        ListView list = (ListView) play.findViewById(R.id.mychat_listview);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, so lines scrolled off the screen are
            // counted too.
            View row = list.getAdapter().getView(i, null, list);
            lines.add(((TextView) row.findViewById(R.id.tv_chat_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_chat_info)).getText());
        }
        return lines;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether one of the two gift slots shows this gift. */
    private static boolean giftShown(Activity play, String gift) {
        for (int slot : new int[] {R.id.ll_pub_gift_anim, R.id.ll_pub_gift_anim2}) {
            View shown = play.findViewById(slot);
            // Only a visible slot counts, so a hidden slot still holding an old gift's text is
            // ignored.
            if (shown.getVisibility() == View.VISIBLE && gift.equals(((TextView) shown.findViewById(R.id.tv_chat_pub_info)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The system takes the finished screen down. */
    private static void leave(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy are called in the order the system uses, then the idle lets the
        // leave request run.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
        Host.idle(1500);
    }

    /** What the push client with this id is waiting for, as the server's JSON. */
    private String pushesTo(String clientId) throws Exception {
        StringBuilder pushes = new StringBuilder();
        // An anonymous subclass points the base service at push/poll for the given client.
        for (JsonElement push : reply(new BaseVolleyService("push/poll") {
        }, "client_id", clientId).getAsJsonArray("result")) {
            // Each push adds its type and then its data, so one search can match a type together
            // with the start of its JSON.
            pushes.append(push.getAsJsonObject().get("type").getAsString()).append(push.getAsJsonObject().get("data").getAsString());
        }
        return pushes.toString();
    }

    /** Calls one of the app's services as another device would and returns the server's reply. */
    private JsonObject reply(BaseVolleyService service, Object... keysAndValues) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // A one-element array lets the callback store the reply for the waiting loop.
        JsonObject[] reply = new JsonObject[1];
        service.requestJson(app, json, JsonObject.class, new ResponseCallback() {
            @Override
            public void onResponse(Object respond) {
                reply[0] = (JsonObject) respond;
            }

            @Override
            public void onErrorResponse(int code, String message) {
                // An error reply fails the test at once instead of leaving the reply null.
                throw new AssertionError(message);
            }
        });
        // Waits up to two seconds, 100 rounds of 20 ms, for the reply; if none arrives, the
        // assertion below fails.
        for (int i = 0; i < 100 && reply[0] == null; i++) {
            Host.idle(20);
        }
        assertNotNull(reply[0]);
        return reply[0];
    }
}
