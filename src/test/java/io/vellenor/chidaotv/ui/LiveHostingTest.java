/*
 * Tests the anchor's own flows: setting up a room, going live, sharing, camera controls and ending
 * a live. They drive `PublishActivity` and related screens through taps. `signIn`, `setUpRoom`,
 * `goLive`, `signUp`, `enter`, `give`, `post`, `pushed`, `await` and `awaitNext` are inherited
 * helpers. `post` calls the server's API directly, and `pushed` checks which pushes reached a
 * named account. QQ shares are captured by putting a recording listener into the share screens and
 * collecting the `Bundle` each share hands to it.
 */
package io.vellenor.chidaotv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.vellenor.chidaotv.Host;
import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.wxapi.WXEntryActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The anchor's own jobs: set up the room, go live, share, camera and beauty, end the live. */
@RunWith(RobolectricTestRunner.class)
public class LiveHostingTest extends AnchorHost {

    /**
     * Kept in arrival order; the share test reads index 0 for QQ, 1 for Qzone and 2 for the
     * replay.
     */
    private final List<Bundle> sharedToQq = new ArrayList<>();

    /** The QQ stand-in hands the shared parameters to the share's listener. */
    private class QqShareRecorder extends TencentAuthLogListener {
        @Override
        public void a(Object params) {
            sharedToQq.add((Bundle) params);
        }
    }

    /**
     * Throws if the id is missing or is not a `TextView`.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads a private field by reflection. Only fields declared on the runtime class itself are
     * found; an inherited one throws `NoSuchFieldException`.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void settingUpMyRoomKeepsItsIdAndTheLiveTabThenGoesLive() throws Exception {
        Activity home = signIn(ANCHOR);
        home.findViewById(R.id.tab_item_live).performClick();
        Activity setup = Host.next();
        assertTrue(setup instanceof LiveAcountActivity);
        ((EditText) setup.findViewById(R.id.et_live_account_name)).setText("赤道");
        ((EditText) setup.findViewById(R.id.et_live_account_theme)).setText("唱歌");
        ((EditText) setup.findViewById(R.id.et_live_account_info)).setText("每晚八点");
        setup.findViewById(R.id.tv_live_account_modify).performClick();
        // Saving finishes the setup screen.
        await(setup::isFinishing);

        // The new room's id is kept in the user info as 1.
        assertEquals(1, app.getUserInfo().getRoom_id());
        home.findViewById(R.id.tab_item_live).performClick();
        // With a room in place, the live tab leads to the start screen instead of setup.
        assertTrue(Host.next() instanceof LiveStartActivity);
    }

    @Test
    public void settingUpARoomAfterBeingSignedOutElsewhereFails() throws Exception {
        Activity home = signIn(ANCHOR);
        // Logging out on the server ends this device's session, so the create request below is
        // refused.
        post("user/logout", "account", app.getUserInfo().getUser_account());
        home.findViewById(R.id.tab_item_live).performClick();
        Activity setup = Host.next();
        setup.findViewById(R.id.tv_live_account_modify).performClick();

        await(() -> "创建失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(setup.isFinishing());
        // On failure the setup screen stays open and no room id is kept.
        assertEquals(0, app.getUserInfo().getRoom_id());
    }

    @Test
    public void goingLiveCountsDownTellsMyFollowersAndTheRoomWhenIAmAway() throws Exception {
        setUpRoom();
        // The fan follows account "100001", the anchor, so it should receive the going-live
        // notice.
        post("follow/addCancel", "access_token", signUp("13900000001", "fan"), "follow_type", 1, "to_account", "100001");
        PublishActivity publish = goLive();
        String viewer = signUp("13900000002", "viewer");
        enter(viewer, "viewer");

        await(() -> publish.findViewById(R.id.dao_ji_shi).getVisibility() == View.GONE);
        // The countdown is hidden after showing "1" as its last value.
        assertEquals("1", text(publish, R.id.dao_ji_shi));
        assertEquals("用户0001", text(publish, R.id.tv_mychat_pub_name));
        assertEquals(View.VISIBLE, publish.findViewById(R.id.rl_av_main).getVisibility());
        await(() -> pushed("fan", "ONLINE_NOTICE", "\"nickname\":\"用户0001\""));
        assertTrue(post("live/list", "live_type", 0).getJSONArray("result").toString().contains("\"account\":\"100001\""));

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(publish);
        // Pausing the publish screen broadcasts a `business_type` 103 message to the viewer;
        // resuming sends 104.
        await(() -> pushed("viewer", "BROADCAST_IM_MSG", "\"business_type\":103"));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(publish);
        await(() -> pushed("viewer", "BROADCAST_IM_MSG", "\"business_type\":104"));
    }

    @Test
    public void anIdLoggedInElsewhereAsksWhetherToGoOnAndAFailedLoginCloses() throws Exception {
        PublishActivity publish = goLive();
        // what the streaming service answers to the room login
        app.getModuleManager().onLoginChannel(ROOM + "_100001", 1011);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("该ID已经有人登录，还要继续登录吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());

        // Result code 1 shows the failure toast and closes the publish screen.
        app.getModuleManager().onLoginChannel(ROOM + "_100001", 1);
        assertEquals("网络缓慢，直播间登陆失败", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());
    }

    @Test
    public void sharingALiveOrAReplayReachesWeChatAndQq() throws Exception {
        PublishActivity publish = goLive();
        Field shareListener = PublishActivity.class.getDeclaredField("shareListener");
        shareListener.setAccessible(true);
        // The private listener is replaced before any share, so the QQ parameters land in
        // `sharedToQq`.
        shareListener.set(publish, new QqShareRecorder());
        for (int target : new int[] {R.id.iv_sharetowchart, R.id.iv_sharetoquan}) {
            publish.findViewById(R.id.iv_wchart_share).performClick();
            ShadowDialog.getLatestDialog().findViewById(target).performClick();
            // Both WeChat targets open `WXEntryActivity`.
            assertTrue(awaitNext() instanceof WXEntryActivity);
        }
        publish.findViewById(R.id.iv_wchart_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_sharetoqq).performClick();
        publish.findViewById(R.id.iv_wchart_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_sharetoqqzone).performClick();
        await(() -> sharedToQq.size() == 2);
        assertEquals(1, sharedToQq.get(0).getInt("req_type")); // to QQ
        // A live share carries type=1 and replay_id=0 for the anchor's account.
        assertTrue(sharedToQq.get(0).getString("targetUrl").endsWith("account=100001&type=1&replay_id=0"));
        assertTrue(sharedToQq.get(1).containsKey("appName")); // to Qzone
        publish.findViewById(R.id.iv_wchart_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_sharetowb).performClick();
        // The remaining target only shows a toast and records nothing.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        android.content.Intent replay = new android.content.Intent().putExtra("video_url", host.server.getUrl() + "files/replay.mp4")
                .putExtra("replay_id", 7).putExtra("account", "100001").putExtra("nickname", "用户0001");
        RedioLivingActivity player = Host.start(RedioLivingActivity.class, replay);
        // The player's listener is a public field, so it is assigned without reflection.
        player.shareListener = new TencentAuthListener() {
            @Override
            public void a(Object params) {
                sharedToQq.add((Bundle) params);
            }
        };
        player.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_sharetoqq).performClick();
        await(() -> sharedToQq.size() == 3);
        // A replay share carries type=0 and the replay's own id, 7.
        assertTrue(sharedToQq.get(2).getString("targetUrl").endsWith("account=100001&type=0&replay_id=7"));
    }

    @Test
    public void cameraFlashAndBeautyFollowMyTaps() throws Exception {
        PublishActivity publish = goLive();
        publish.findViewById(R.id.select_pub_func).performClick();
        assertEquals(View.VISIBLE, publish.findViewById(R.id.ll_zhankai_func).getVisibility());
        publish.findViewById(R.id.iv_beauty).performClick();
        assertEquals(View.VISIBLE, publish.findViewById(R.id.ll_beauty_).getVisibility());
        // Opening beauty hides the function panel.
        assertEquals(View.GONE, publish.findViewById(R.id.ll_zhankai_func).getVisibility());

        publish.findViewById(R.id.beauty3).performClick();
        int chosen = ContextCompat.getColor(publish, R.color.title_text_);
        // The chosen level takes the title colour, while the others keep the beauty colour.
        assertEquals(chosen, ((TextView) publish.findViewById(R.id.beauty3)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(publish, R.color.beauty), ((TextView) publish.findViewById(R.id.beauty1)).getCurrentTextColor());

        publish.findViewById(R.id.seletor_pub_shanguang).performClick();
        // `torchOn` is read by reflection; on the front camera a flash tap leaves it off.
        assertEquals(false, field(publish, "torchOn")); // the front camera has no flash
        publish.findViewById(R.id.iv_camera_change).performClick();
        publish.findViewById(R.id.seletor_pub_shanguang).performClick();
        // After switching camera, each tap toggles the flash.
        assertEquals(true, field(publish, "torchOn"));
        publish.findViewById(R.id.seletor_pub_shanguang).performClick();
        assertEquals(false, field(publish, "torchOn"));
    }

    @Test
    public void endingMyLiveClosesItOnTheServerAndShowsTheSummary() throws Exception {
        PublishActivity publish = goLive();
        String viewer = signUp("13900000001", "viewer");
        enter(viewer, "viewer");
        give(viewer, 3);
        publish.findViewById(R.id.iv_close).performClick();
        // Cancelling the close dialog keeps the live going.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Host.idle(500);
        assertFalse(publish.isFinishing());

        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key asks the same question, and quitting ends the live.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_quit).performClick();
        Activity end = awaitNext();
        assertTrue(end instanceof LiveEndActivity);
        assertTrue(text(end, R.id.tv_time).matches("\\d\\d:\\d\\d:\\d\\d"));
        // One viewer entered, and the three gifts given above are expected as 5 tickets and
        // "0.50".
        assertEquals("1", text(end, R.id.tv_members));
        assertEquals("5", text(end, R.id.tv_tickets));
        assertEquals("0.50", text(end, R.id.tv_moneys));
        assertTrue(publish.isFinishing());
        // Live type 2 no longer lists any live on the server.
        assertEquals(0, post("live/list", "live_type", 2).getJSONArray("result").length()); // no longer on air
        await(() -> pushed("viewer", "BROADCAST_ROOM_END", "\"tickets\":5"));
    }
}
