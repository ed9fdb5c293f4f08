/*
 * Exercises, under Robolectric, the screens built around other users and follows: a profile's
 * header, home tab and live records, the follow button on a profile, on a fan's row and on the
 * live-end screen, paged fan and follow lists, and my own live records. Each test gets a fresh
 * Host from setUp, with two server-side users and the app signed in as PHONE. It acts through
 * views, waits with Screen.idleUntil for the server's reply, and then checks both the screen and,
 * through followState, what the server recorded. tearDown stops the host so no test sees another's
 * data.
 */
package io.vellenor.chidaotv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static io.vellenor.chidaotv.ui.Screen.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.vellenor.chidaotv.Host;
import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.request.BaseVolleyService;
import io.vellenor.chidaotv.response.GetLiveStateRespond;

import java.util.Calendar;

/** Jobs 44-48: another user's profile, following, fans and follow lists, live records. */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest {

    /**
     * The app signs in with this number and `me` is built on it too, so followState asks the
     * server about exactly the account the app acts as.
     */
    private static final String PHONE = "13800000000";

    private Host host;
    private OtherUser me; // the same account on another device, to ask the server
    private OtherUser anchor;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        me = new OtherUser(host, PHONE);
        anchor = new OtherUser(host, "13900000000");
        // These fields come back on the profile: sex 0 is expected to show the female icon, and
        // the birthday's year is what the age check subtracts from the current year.
        anchor.call("user/modify", new JSONObject().put("nickname", "主播小B").put("sex", 0)
                .put("signature", "爱唱歌").put("address", "广东深圳").put("birthday", 19950101));
        // Signing in comes after the anchor exists and is edited, so every screen the app opens
        // finds it complete on the server.
        home = Screen.signIn(host, PHONE);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static int image(View view) {
        // Compares icons by the resource id their drawable was created from, read off
        // Robolectric's shadow; the view must be an ImageView or the cast throws.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Opens a profile as every avatar and row does. */
    private static Activity profile(String account) {
        // Started directly with the account extra, the same intent a tapped avatar or row sends.
        Activity profile = Host.start(OtherUserInfoActivity.class, new Intent().putExtra("account", account));
        // A non-empty nickname means the profile reply has arrived; a load that never succeeds
        // leaves this waiting until idleUntil stops.
        Screen.idleUntil(() -> text(profile.findViewById(R.id.tv_nickname)).length() > 0);
        return profile;
    }

    /** Opens the list a tap opens and waits for its first page. */
    private static Activity list(View tapped) {
        tapped.performClick();
        // Host.next hands back the activity the click just started; the short idle lets its first
        // request go out before waiting for Screen.loaded.
        Activity list = Host.next();
        Host.idle(300);
        Screen.idleUntil(() -> Screen.loaded(list.getWindow().getDecorView()));
        return list;
    }

    /** How I follow the anchor, on the server: 0 not, 1 following, 2 each other. */
    private int followState() throws Exception {
        // Read on the server through the second session rather than from the app's views, so a
        // button that changes without a successful request does not pass.
        return me.query(anchor.account).getInt("follow_state");
    }

    @Test
    public void aProfileShowsItsHeaderHomeTabAndLiveRecords() throws Exception {
        // A third user who follows the anchor, so the header expects 1 fan and 0 follows.
        OtherUser viewer = new OtherUser(host, "13700000000");
        viewer.follow(anchor.account);
        // Two lives, each ended at once; only during the second does the viewer's im/push reach
        // the room, which the records later show as one viewer and a duration under a minute.
        anchor.goOnAir("");
        anchor.endLive();
        anchor.goOnAir("");
        viewer.call("im/push", new JSONObject().put("to_id", "" + anchor.roomId).put("business_type", 100).put("msg_type", 0));
        anchor.endLive();

        Activity profile = profile(anchor.account);
        assertEquals("主播小B", text(profile.findViewById(R.id.tv_nickname)));
        assertEquals("1", text(profile.findViewById(R.id.tv_hongfen)));
        assertEquals("0", text(profile.findViewById(R.id.tv_user_focus)));
        assertEquals(R.mipmap.female, image(profile.findViewById(R.id.iv_sex)));
        View home = Screen.fragment(profile, FragmentOtherUser.class).getView();
        assertEquals(anchor.account, text(home.findViewById(R.id.tv_account)));
        // Age is the current calendar year minus the birthday's year, with month and day ignored.
        assertEquals("" + (Calendar.getInstance().get(Calendar.YEAR) - 1995), text(home.findViewById(R.id.tv_age)));
        assertEquals("爱唱歌", text(home.findViewById(R.id.tv_sign)));
        assertEquals("广东深圳", text(home.findViewById(R.id.tv_address)));

        // Switches to the live-records tab and waits for its first load before reading the
        // fragment.
        profile.findViewById(R.id.main_live).performClick();
        Host.idle(300);
        Screen.idleUntil(() -> Screen.loaded(profile.getWindow().getDecorView()));
        View lives = Screen.fragment(profile, FragmentOtherUserLive.class).getView();
        String records = Screen.texts(lives);
        assertTrue(records, records.contains("直播时长：不到一分钟\n1人观看"));
        // Two lives give this list three items.
        assertEquals(3, ((RecyclerView) lives.findViewById(android.R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void aProfileFollowsThenShowsEachOtherThenUnfollows() throws Exception {
        Activity profile = profile(anchor.account);
        // The label before any follow; after the tap the test waits for the followed label and
        // then checks state 1 on the server.
        assertEquals("关注", text(profile.findViewById(R.id.tv_follow)));
        profile.findViewById(R.id.ll_btn_follow).performClick();
        Screen.idleUntil(() -> text(profile.findViewById(R.id.tv_follow)).equals("已关注"));
        assertEquals(1, followState());

        // Once the anchor follows back the state becomes mutual, which only a freshly opened
        // profile shows.
        anchor.follow(me.account);
        Activity again = profile(anchor.account);
        assertEquals("互相关注", text(again.findViewById(R.id.tv_follow)));
        // 600 ms pass before the second tap, as in the fans-list test; the unfollow must then
        // restore the label, the default icon and state 0, going from mutual straight to not
        // following.
        Host.idle(600);
        again.findViewById(R.id.ll_btn_follow).performClick();
        Screen.idleUntil(() -> text(again.findViewById(R.id.tv_follow)).equals("关注"));
        assertEquals(R.mipmap.taren_moren, image(again.findViewById(R.id.iv_follow)));
        assertEquals(0, followState());
    }

    @Test
    public void aChatTappedWhenTheProfileFailedOpensNothing() {
        // Nothing listens on port 1, so every request fails and the profile never loads its user.
        System.setProperty(BaseVolleyService.SERVER_URL_SETTING, "http://127.0.0.1:1/"); // no network
        Activity profile = Host.start(OtherUserInfoActivity.class, new Intent().putExtra("account", anchor.account));
        Host.idle(500);
        profile.findViewById(R.id.self_chart).performClick();

        // No started activity means the chat tap was ignored for a profile without data.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFanInMyFansListIsFollowedBackAndUnfollowedFromItsRow() throws Exception {
        // The anchor following me makes it my only fan, so row 0 of my fans list is the anchor,
        // not yet followed back.
        anchor.follow(me.account);
        home.findViewById(R.id.tab_item_me).performClick();
        Host.idle(300);
        Activity fans = list(Screen.fragment(home, FragmentMy.class).getView().findViewById(R.id.ll_fans));
        RecyclerView rows = (RecyclerView) fans.findViewById(android.R.id.list);
        View follow = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_follow);
        assertEquals(R.mipmap.taren_moren, image(follow));

        follow.performClick();
        Screen.idleUntil(() -> image(follow) == R.mipmap.taren_selected);
        // Following a fan back is mutual at once, so the server reports 2; unfollowing from the
        // row then gives 0, since only my side of the follow is removed.
        assertEquals(2, followState());
        Host.idle(600);
        follow.performClick();
        Screen.idleUntil(() -> image(follow) == R.mipmap.taren_moren);
        assertEquals(0, followState());
    }

    @Test
    public void theLiveEndScreenFollowsTheAnchor() throws Exception {
        // as the room's end message hands it on
        GetLiveStateRespond.Result result = new Gson().fromJson("{\"total_time\":\"00:12:00\",\"audience_num\":3}",
                GetLiveStateRespond.Result.class);
        // The extras the room's end message passes: a viewer's screen, the live's result with 3
        // viewers, not yet following, and the anchor's account the follow is sent to.
        Intent ended = new Intent().putExtra("isliver", false).putExtra("result", result)
                .putExtra("mFollowState", 0).putExtra("Account", anchor.account);
        Activity end = Host.start(LiveEndActivity.class, ended);
        assertEquals("3", text(end.findViewById(R.id.tv_members)));
        end.findViewById(R.id.tv_follow).performClick();
        // The button hides itself once the follow succeeds, after which the server must report
        // state 1.
        Screen.idleUntil(() -> end.findViewById(R.id.tv_follow).getVisibility() == View.GONE);
        assertEquals(View.GONE, end.findViewById(R.id.tv_follow).getVisibility());
        assertEquals(1, followState());
    }

    @Test
    public void fansAndFollowsOfAUserComePageByPageAndOpenProfiles() throws Exception {
        // Each of 21 users and the anchor follow one another, so the anchor has 21 fans and 21
        // follows and both lists page the same way.
        for (int i = 1; i <= 21; i++) {
            OtherUser fan = new OtherUser(host, String.format("139%08d", i));
            fan.follow(anchor.account);
            anchor.follow(fan.account);
        }
        Activity profile = profile(anchor.account);
        assertEquals("21", text(profile.findViewById(R.id.tv_hongfen)));
        // Runs the same checks from the fans counter and from the follows counter.
        for (int counter : new int[] {R.id.tv_hongfen, R.id.tv_user_focus}) {
            Activity list = list(profile.findViewById(counter));
            RecyclerView rows = (RecyclerView) list.findViewById(android.R.id.list);
            // The first page gives 21 items; scrolling to position 20 asks for more, and the count
            // reaching 22 means the remaining row arrived.
            assertEquals(21, rows.getAdapter().getItemCount());
            rows.scrollToPosition(20);
            Screen.idleUntil(() -> rows.getAdapter().getItemCount() == 22);
            // Scrolled again so the newly arrived last row is laid out before its text is read.
            rows.scrollToPosition(20);
            Host.idle(200);
            assertTrue(Screen.texts(list.getWindow().getDecorView()).contains("用户0021"));

            // The row at position 20 is the last user created in the loop; its tap must open a
            // profile carrying that user's account.
            rows.findViewHolderForAdapterPosition(20).itemView.performClick();
            Intent row = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(OtherUserInfoActivity.class.getName(), row.getComponent().getClassName());
            assertEquals("100023", row.getStringExtra("account"));
        }
    }

    @Test
    public void aNextPageThatFailsToLoadComesWithTheNextScroll() throws Exception {
        // Every round also gives the anchor a live with one gift from a fan and gives me a live,
        // so the fans, follows, top-3 list, the anchor's records and my own records each run past
        // one page.
        for (int i = 1; i <= 21; i++) {
            OtherUser fan = new OtherUser(host, String.format("139%08d", i));
            fan.follow(anchor.account);
            anchor.follow(fan.account);
            anchor.goOnAir("");
            fan.give(anchor, 1);
            anchor.endLive();
            me.goOnAir("");
            me.endLive();
        }
        Activity profile = profile(anchor.account);
        View homeTab = Screen.fragment(profile, FragmentOtherUser.class).getView();
        for (View opener : new View[] {profile.findViewById(R.id.tv_hongfen), profile.findViewById(R.id.tv_user_focus),
                homeTab.findViewById(R.id.rl_top3)}) {
            // Each opener starts its own list, on which pageAfterAFailure checks paging across a
            // failed request.
            Screen.pageAfterAFailure(host, list(opener).findViewById(android.R.id.list));
        }
        profile.findViewById(R.id.main_live).performClick();
        Host.idle(300);
        Screen.idleUntil(() -> Screen.loaded(profile.getWindow().getDecorView()));
        Screen.pageAfterAFailure(host, Screen.fragment(profile, FragmentOtherUserLive.class).getView().findViewById(android.R.id.list));

        home.findViewById(R.id.tab_item_me).performClick();
        Host.idle(300);
        View mine = Screen.fragment(home, FragmentMy.class).getView();
        Screen.pageAfterAFailure(host, list(mine.findViewById(R.id.ll_record)).findViewById(android.R.id.list));
    }

    @Test
    public void anEmptyFansListShowsItsTipAndOneThatCannotLoadShowsWhy() {
        home.findViewById(R.id.tab_item_me).performClick();
        Host.idle(300);
        View fansRow = Screen.fragment(home, FragmentMy.class).getView().findViewById(R.id.ll_fans);
        // With no fans, my fans list shows its empty tip.
        assertTrue(Screen.texts(list(fansRow).getWindow().getDecorView()).contains("还没有粉丝"));

        // With the server stopped the reload fails: the app shows its network-failure toast and
        // keeps the empty tip.
        host.server.stop();
        Activity fans = list(fansRow);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.texts(fans.getWindow().getDecorView()).contains("还没有粉丝"));
    }

    @Test
    public void myLiveRecordsShowViewersTimeAndDuration() throws Exception {
        OtherUser viewer = new OtherUser(host, "13700000000");
        java.text.SimpleDateFormat hourMinute = new java.text.SimpleDateFormat("HH:mm");
        // The shown start time is hour and minute only, so reading the clock on both sides of
        // going on air keeps the check true if the minute turns in between.
        String before = hourMinute.format(new java.util.Date());
        me.goOnAir("");
        String after = hourMinute.format(new java.util.Date());
        // The viewer's push into my room is what the record counts as one viewer.
        viewer.call("im/push", new JSONObject().put("to_id", "" + me.roomId).put("business_type", 100).put("msg_type", 0));
        me.endLive();
        home.findViewById(R.id.tab_item_me).performClick();
        Host.idle(300);
        Activity records = list(Screen.fragment(home, FragmentMy.class).getView().findViewById(R.id.ll_record));

        String shown = Screen.texts(records.getWindow().getDecorView());
        assertTrue(shown, shown.contains("1人观看\n") && shown.contains("直播时长：不到一分钟"));
        // the start time, read around the start
        assertTrue(shown, shown.contains(before) || shown.contains(after));
        assertFalse(shown, shown.contains("还没有直播记录"));
    }
}
