/*
 * Tests the home screen's followed, all and newest live tabs, the advert banner and user search
 * under Robolectric, against a fresh Host per test. Anchors are put on air through OtherUser
 * before the app signs in and opens a tab. Helpers scroll to a list's end to trigger its next page
 * and stand in for a finger's pull-to-refresh. Each test waits on Screen.idleUntil for the
 * server's reply before checking texts, counts and the intents that tapped rows start.
 */
package io.vellenor.chidaotv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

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
import io.vellenor.chidaotv.app.MyApplication;

import java.time.Duration;

/** Jobs 9-13: the home screen's live lists, the advert banner and the user search. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Anchors 1..n go on air, anchor i in city "城市i". */
    private void onAir(int n) throws Exception {
        // Anchors go on air in order, so anchor n is the newest; the newest tab expects it first.
        for (int i = 1; i <= n; i++) {
            new OtherUser(host, String.format("139%08d", i)).goOnAir("城市" + i);
        }
    }

    private Activity home(int tab) {
        Activity home = Screen.signIn(host, "13800000000");
        // Clicks the tab, then waits until its first load has finished before the test reads the
        // page.
        home.findViewById(tab).performClick();
        Host.idle(300);
        Screen.idleUntil(() -> Screen.loaded(home.getWindow().getDecorView()));
        return home;
    }

    /** Scrolls to the row fromEnd rows above the list's end, waits for the next page and shows its end. */
    private static void scrollToEnd(RecyclerView list, int fromEnd) {
        // The count is taken before scrolling so the wait ends on any change from it.
        int count = list.getAdapter().getItemCount();
        list.scrollToPosition(count - fromEnd);
        Screen.idleUntil(() -> list.getAdapter().getItemCount() != count);
        // Two items short of the new end brings the last rows on screen so their texts can be
        // read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 2);
        Host.idle(200);
    }

    /** Pulls the list down as a finger does and waits for its reply. */
    private static void pull(SwipeRefreshLayout layout, SwipeRefreshLayout.OnRefreshListener list) {
        // Calling onRefresh directly shows no spinner, so it is set first; the wait ends when the
        // reply handler clears it.
        layout.setRefreshing(true);
        list.onRefresh();
        Screen.idleUntil(() -> !layout.isRefreshing());
    }

    @Test
    public void allLivesShowTheAutoScrollingBannerTheLivesAndMoreAtTheEnd() throws Exception {
        // With one advert published, the banner is expected to show two dots.
        host.server.publishAdvert("新人主播", 0x1976D2);
        FragmentAllLive lives = Screen.fragment(home(R.id.text2), FragmentAllLive.class);
        View page = lives.getView();
        assertTrue(Screen.texts(page).contains("暂时没有直播"));
        ViewPager banner = (ViewPager) page.findViewById(R.id.viewpager);
        LinearLayout dots = (LinearLayout) page.findViewById(R.id.ll_points);
        assertEquals(2, dots.getChildCount());
        int shownAdvert = banner.getCurrentItem();
        // Advancing the main looper 3 seconds lets the banner scroll itself one page; with two
        // pages, 1 - shownAdvert is the other page whether it started on 0 or 1, and only that
        // page's dot is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1 - shownAdvert, banner.getCurrentItem());
        assertTrue(dots.getChildAt(1 - shownAdvert).isEnabled());
        assertFalse(dots.getChildAt(shownAdvert).isEnabled());

        // The 31 anchors go on air only after the first load, so the empty tip is seen first and a
        // refresh brings them in.
        onAir(31);
        lives.onRefresh();
        Screen.idleUntil(() -> Screen.texts(page).contains("城市1"));
        String shown = Screen.texts(page);
        assertFalse(shown, shown.contains("暂时没有直播"));
        assertTrue(shown, shown.contains("城市1\n0\n人在看\n直播中"));
        pull(lives.refreshLayout, lives); // reloads the 30 shown; the next page comes after them
        RecyclerView list = (RecyclerView) page.findViewById(android.R.id.list);
        scrollToEnd(list, 2);
        assertTrue(Screen.texts(page), Screen.texts(page).contains("城市31"));
    }

    @Test
    public void followedLivesAreThoseOfFollowedAnchors() throws Exception {
        OtherUser followed = new OtherUser(host, "13900000001").goOnAir("上海");
        new OtherUser(host, "13900000002").goOnAir("广州");
        // Only one anchor is followed, posted straight to the server with the app's own access
        // token, so the tab must show that anchor's city and neither the other one nor the empty
        // tip.
        Activity home = home(R.id.text1);
        FragmentAllFollowLive lives = Screen.fragment(home, FragmentAllFollowLive.class);
        assertTrue(Screen.texts(lives.getView()).contains("你关注的主播还没有开播"));

        OtherUser.post(host, "follow/addCancel", new JSONObject().put("follow_type", 1).put("to_account", followed.account)
                .put("access_token", ((MyApplication) home.getApplication()).getAccessToken()));
        lives.onRefresh();
        Screen.idleUntil(() -> Screen.texts(lives.getView()).contains("上海"));
        String shown = Screen.texts(lives.getView());
        assertTrue(shown, shown.contains("上海"));
        assertFalse(shown, shown.contains("广州") || shown.contains("你关注的主播还没有开播"));
    }

    @Test
    public void newestLivesComeNewestFirstPageByPageAndOpenThePlayer() throws Exception {
        onAir(31);
        Activity home = home(R.id.text3);
        FragmentAllNewLive newest = Screen.fragment(home, FragmentAllNewLive.class);
        View page = newest.getView();
        GridView grid = (GridView) page.findViewById(R.id.paging_grid_view);
        // Newest first: the last anchor on air heads the grid, and the first page holds 30.
        assertEquals("城市31", Screen.text(grid.getChildAt(0).findViewById(R.id.tv_set_city)));
        assertEquals(30, grid.getCount());
        pull(newest.swipeRefresh, newest); // reloads the 30 shown; the next page comes after them
        // Selecting the 30th cell asks for the next page, which adds the remaining anchor.
        grid.setSelection(29);
        Screen.idleUntil(() -> grid.getCount() == 31);
        assertEquals(31, grid.getCount());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        // The first cell's room id is expected to be 31, matching the last anchor on air.
        assertEquals(31, play.getIntExtra("liveRoomId", 0));
    }

    @Test
    public void anAdvertOpensItsPage() {
        View page = Screen.fragment(home(R.id.text2), FragmentAllLive.class).getView();
        ((ViewPager) page.findViewById(R.id.viewpager)).getChildAt(0).performClick();

        // Tapping the first banner page opens the advertisement screen, which loads the advert
        // page the host serves.
        Activity advert = Host.next();
        assertTrue(advert instanceof AdvertisementActivity);
        assertEquals("赤道直播", Screen.text(advert.findViewById(R.id.tv_title)));
        WebView web = (WebView) advert.findViewById(R.id.wv_advert);
        assertEquals(host.server.getUrl() + "files/advert0.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void searchFindsUsersPageByPageAndOpensTheirProfile() throws Exception {
        for (int i = 1; i <= 11; i++) {
            new OtherUser(host, String.format("139%08d", i));
        }
        Screen.signIn(host, "13800000000").findViewById(R.id.iv_search).performClick();
        Activity search = Host.next();
        search.findViewById(R.id.tv_search).performClick();
        // An empty box is refused with a toast before any search is sent.
        assertEquals("您忘了输入？", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("用户");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView list = (RecyclerView) search.findViewById(android.R.id.list);
        Screen.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(11, list.getAdapter().getItemCount());
        scrollToEnd(list, 1);
        Screen.idleUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(13, list.getAdapter().getItemCount());

        // Position 11 is the twelfth result, whose tap must open that account's profile.
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100012", profile.getStringExtra("account"));
    }

    @Test
    public void aSearchPageThatFailsComesWithTheNextScrollAndARefusedSearchKeepsTheList() throws Exception {
        for (int i = 1; i <= 11; i++) {
            new OtherUser(host, String.format("139%08d", i));
        }
        OtherUser me = new OtherUser(host, "13800000000");
        Screen.signIn(host, "13800000000").findViewById(R.id.iv_search).performClick();
        Activity search = Host.next();
        ((EditText) search.findViewById(R.id.et_search)).setText("用户");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView list = (RecyclerView) search.findViewById(android.R.id.list);
        Screen.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        Screen.pageAfterAFailure(host, list);
        // Paging across a failure must end on the same 13 items that plain paging gives.
        assertEquals(13, list.getAdapter().getItemCount());

        // signed out on another device: the server refuses the next search
        OtherUser.post(host, "user/logout", new JSONObject().put("account", me.account));
        search.findViewById(R.id.tv_search).performClick();
        Host.idle(1000);
        assertEquals(13, list.getAdapter().getItemCount());
    }
}
