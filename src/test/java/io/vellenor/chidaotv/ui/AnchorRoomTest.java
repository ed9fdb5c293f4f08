/*
 * Each test puts the anchor live through the app, brings in viewers by post, then checks the
 * anchor's PublishActivity, its dialogs and its toasts. Pushes to the viewers' devices are checked
 * with pushed. Dialogs are read through ShadowDialog's latest dialog, so each one is taken right
 * after the tap that opens it. pause keeps moderation taps apart. The last two tests add a
 * viewer's report from LivePlayActivity and a heart arriving on the anchor's screen.
 */
package io.vellenor.chidaotv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.vellenor.chidaotv.Host;
import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.SendMsgBean;
import io.vellenor.chidaotv.view.HorizontalListView;
import io.vellenor.chidaotv.view.dialog.ConnectMicDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's live room with its audience: link-mic, counters, contributions and moderation;
 * and a viewer's report.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorRoomTest extends AnchorHost {

    /**
     * These three overloads read a TextView's text from a view, a dialog's window or a screen's
     * window.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Viewers (accounts 100002, 100003, ...) join; push client "viewer" + their number. */
    private String[] audience(PublishActivity publish, int count) throws Exception {
        // Viewer i uses phone "1390000000" + (i + 2), so the first is 13900000002 and becomes
        // account 100002, after the anchor's 100001.
        String[] tokens = new String[count];
        for (int i = 0; i < count; i++) {
            tokens[i] = signUp("1390000000" + (i + 2), "viewer" + (i + 2));
            enter(tokens[i], "viewer" + (i + 2));
        }
        HorizontalListView strip = publish.findViewById(R.id.horizon_pub_listview);
        // Returns only once the anchor's audience strip shows every viewer who entered.
        await(() -> strip.getAdapter().getCount() == count);
        return tokens;
    }

    /** The anchor taps a face on the audience strip, then 管理 on its card. */
    private Dialog manage(PublishActivity publish, int position) {
        HorizontalListView strip = publish.findViewById(R.id.horizon_pub_listview);
        // Taps the face at position with no view. The strip's listener opens that user's card as
        // the latest dialog.
        strip.performItemClick(null, position, position);
        Dialog card = ShadowDialog.getLatestDialog();
        // The nickname arrives from the server, so the card is ready once it is non-empty.
        await(() -> !text(card, R.id.tv_nickname).isEmpty());
        assertEquals("管理", text(card, R.id.tv_report));
        card.findViewById(R.id.tv_report).performClick();
        // The latest dialog after tapping 管理 is the management sheet.
        return ShadowDialog.getLatestDialog();
    }

    /** The anchor made these managers earlier. */
    private void makeManagers(String... accounts) throws Exception {
        for (String account : accounts) {
            // type 1 with room_id 1 makes the account a manager, as the anchor's own token.
            post("room/manager", "access_token", app.getAccessToken(), "type", 1, "room_id", 1, "to_account", account);
        }
    }

    /** The managers of room 1, as the server has them. */
    private String managers() throws Exception {
        return post("room/managers", "access_token", app.getAccessToken(), "room_id", 1).getJSONArray("result").toString();
    }

    private JSONObject chat(String token) throws Exception {
        return post("im/push", "access_token", token, "msg_type", 0, "to_id", ROOM, "business_type", 1,
                "im_data", new JSONObject().put("business_type", 1).put("data", new JSONObject().put("msg", "你好")));
    }

    /** Moderation taps closer than two seconds apart are dropped. */
    private static void pause() throws InterruptedException {
        // 2100 ms is just over the two seconds.
        Thread.sleep(2100);
    }

    @Test
    public void aViewersLinkRequestIsRefusedOrAcceptedPlaysSmallAndIsClosed() throws Exception {
        PublishActivity publish = goLive();
        String guest = audience(publish, 1)[0];
        // The viewer asks account 100001, the anchor, to link on stream 100002.
        post("link/apply", "access_token", guest, "to_account", "100001", "stream_id", "100002");
        await(() -> ShadowDialog.getLatestDialog() instanceof ConnectMicDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否同意'用户0002'和你连麦？", text(ask, R.id.tv_online));
        // Refusing must push APPLYLINK_FAILY, naming the anchor, to the viewer's device.
        ask.findViewById(R.id.tv_cancel).performClick();
        await(() -> pushed("viewer2", "BROADCAST_ROOM_APPLYLINK_FAILY", "100001"));

        post("link/apply", "access_token", guest, "to_account", "100001", "stream_id", "100002");
        // Waits for a new dialog, since the old ask stays the latest one until the second request
        // arrives.
        await(() -> ShadowDialog.getLatestDialog() != ask);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        await(() -> pushed("viewer2", "BROADCAST_ROOM_APPLYLINK_AGREE", "100001"));
        // the guest publishes and tells the room, as LivePlayActivity does
        post("link/success", "access_token", guest, "msg_type", 0, "to_id", ROOM, "business_type", 1008,
                "im_data", new JSONObject().put("room_id", 1).put("account", "100002").put("nickname", "用户0002"));
        View small = publish.findViewById(R.id.small_surfaceView1);
        // The guest's video shows in small_surfaceView1 once the 1008 message reaches the anchor.
        await(() -> small.getVisibility() == View.VISIBLE);

        publish.findViewById(R.id.onclik_small).performClick();
        Dialog close = ShadowDialog.getLatestDialog();
        assertEquals("是否关闭连麦？", text(close, R.id.tv_online));
        close.findViewById(R.id.tv_ok).performClick();
        await(() -> small.getVisibility() == View.INVISIBLE);
        // Closing the link pushes APPLYLINK_CANCEL for room 1 to the viewer.
        await(() -> pushed("viewer2", "BROADCAST_ROOM_APPLYLINK_CANCEL", "\"room_id\":1"));
    }

    @Test
    public void theAudienceStripAndCountersFollowJoinsLeavesAndGifts() throws Exception {
        PublishActivity publish = goLive();
        String[] viewers = audience(publish, 2);
        // The counter shows the number of viewers followed by 人.
        await(() -> text(publish, R.id.tv_mychat_pub_person).equals("2人"));

        // business_type 101 is leaving, where 100 is entering. The counter drops to 1 and the
        // strip loses a face.
        post("im/push", "access_token", viewers[1], "msg_type", 0, "to_id", ROOM, "business_type", 101,
                "im_data", new JSONObject().put("business_type", 101));
        await(() -> text(publish, R.id.tv_mychat_pub_person).equals("1人"));
        HorizontalListView strip = publish.findViewById(R.id.horizon_pub_listview);
        assertEquals(1, strip.getAdapter().getCount());

        give(viewers[0], 3);
        // Gift 3 brings the anchor's ticket counter to 5.
        await(() -> text(publish, R.id.tv_tickets).equals("5"));
    }

    @Test
    public void myContributionListIsRankedPagedAndOpensProfiles() throws Exception {
        PublishActivity publish = goLive();
        // Phones 13900000110 to 13900000130 each send gift 1, except i = 7, who sends gift 8. That
        // giver, 13900000117, is account 100009 (after the anchor's 100001) and nickname 用户0117.
        // They rank first with 1000 tickets.
        for (int i = 0; i < 21; i++) {
            give(signUp("139000001" + (10 + i), ""), i == 7 ? 8 : 1);
        }
        publish.findViewById(R.id.rl_tickets).performClick();
        Activity tickets = Host.next();
        RecyclerView list = tickets.findViewById(android.R.id.list);
        await(() -> list.getAdapter().getItemCount() == 21); // a page of 20 and the footer
        await(() -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("用户0117", text(first, R.id.tv_name));
        assertEquals(String.format(tickets.getString(R.string.gx_ticket), "1000"), text(first, R.id.tv_tickets));
        first.performClick();
        Activity profile = Host.next();
        assertTrue(profile instanceof OtherUserInfoActivity);
        assertEquals("100009", profile.getIntent().getStringExtra("account"));

        // Scrolling to the footer loads the second page. All 21 givers plus the footer give 22
        // items.
        list.scrollToPosition(20);
        await(() -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    public void managersAreSetAndUnsetAndAThirdIsRefused() throws Exception {
        PublishActivity publish = goLive();
        audience(publish, 3);
        // Two managers already fill the limit of two, so making a third is refused.
        makeManagers("100003", "100004");
        // Position 0 is 100002, not a manager, so the sheet offers 设为管理员.
        Dialog sheet = manage(publish, 0);
        assertEquals("设为管理员", text(sheet, R.id.btn_manag));
        sheet.findViewById(R.id.btn_manag).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("最多只能设置2个管理员", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        pause();
        // Position 1 is 100003, a manager. Removing it frees a place, so 100002 can then be set.
        sheet = manage(publish, 1);
        assertEquals("取消管理员", text(sheet, R.id.btn_manag));
        sheet.findViewById(R.id.btn_manag).performClick();
        await(() -> "取消设置成功".equals(toast()));
        pause();
        manage(publish, 0).findViewById(R.id.btn_manag).performClick();
        await(() -> "设置成功".equals(toast()));
        assertTrue(managers().contains("100002"));
        assertFalse(managers().contains("100003"));
    }

    @Test
    public void aMutedViewerIsToldAndCannotChatUntilUnmuted() throws Exception {
        PublishActivity publish = goLive();
        String viewer = audience(publish, 1)[0];
        Dialog sheet = manage(publish, 0);
        assertEquals("禁言", text(sheet, R.id.btn_stoptalk));
        sheet.findViewById(R.id.btn_stoptalk).performClick();
        await(() -> "禁言成功".equals(toast()));
        // The mute pushes SELFTALK with type 0 to the viewer's device.
        await(() -> pushed("viewer2", "BROADCAST_ROOM_SELFTALK", "\"type\":0"));
        await(() -> {
            // The anchor's own message list ends with a line naming the muted viewer.
            SendMsgBean line = publish.messageList.get(publish.messageList.size() - 1);
            return "用户0002 被禁言".equals(line.getData().getMsg());
        });
        // While muted, the server refuses the viewer's chat with this message.
        assertEquals("你已被禁言", chat(viewer).getString("message"));

        pause();
        sheet = manage(publish, 0);
        assertEquals("解除禁言", text(sheet, R.id.btn_stoptalk));
        sheet.findViewById(R.id.btn_stoptalk).performClick();
        await(() -> "解禁成功".equals(toast()));
        // After unmuting, the same chat is accepted.
        assertTrue(chat(viewer).getBoolean("success"));
    }

    @Test
    public void myManagerListShowsAndRemovesManagers() throws Exception {
        PublishActivity publish = goLive();
        audience(publish, 2);
        makeManagers("100002", "100003");
        manage(publish, 0).findViewById(R.id.btn_managlist).performClick();
        Activity list = Host.next();
        assertTrue(list instanceof ManagerListActivity);
        RecyclerView rows = list.findViewById(android.R.id.list);
        // Three items for two managers, all laid out before rows are read.
        await(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() == 3);
        // The header shows the current managers out of the maximum of two.
        assertEquals("当前管理员:(2/2)", text(list, R.id.tv_renshu));
        assertEquals("用户0002", text(rows.getChildAt(0), R.id.tv_name));

        rows.getChildAt(0).findViewById(R.id.tv_follow).performClick();
        rows.getChildAt(0).findViewById(R.id.tv_follow).performClick(); // twice, before the reply
        // The double tap removes only once. After a further 500 ms the count is still 1/2, one row
        // is gone, and only 100002 has left the server's list.
        await(() -> text(list, R.id.tv_renshu).equals("当前管理员:(1/2)"));
        Host.idle(500);
        assertEquals("当前管理员:(1/2)", text(list, R.id.tv_renshu));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertFalse(managers().contains("100002"));
        assertTrue(managers().contains("100003"));
    }

    @Test
    public void aViewerReportsTheAnchorOnceForTapsCloseTogether() throws Exception {
        // Here the anchor is another device: the phone signed up first becomes account 100001,
        // which the intent below opens. The app signs in 13800000001 as the viewer.
        String anchor = signUp("13900000001", "anchor");
        post("room/create", "access_token", anchor, "room_name", "赤道");
        post("live/start", "access_token", anchor, "client_id", "anchor");
        signIn("13800000001");
        // as the live list opens a room
        Intent room = new Intent().putExtra("liveRoomId", 1).putExtra("liveLogId", 1).putExtra("account", "100001")
                .putExtra("anchorName", "用户0001").putExtra("nickname", "用户0001").putExtra("head_url", "");
        Activity play = Host.start(LivePlayActivity.class, room);
        play.findViewById(R.id.head_layout).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        await(() -> !text(card, R.id.tv_nickname).isEmpty());
        assertEquals("举报", text(card, R.id.tv_report));
        // Cleared so that only toasts from the report taps are counted.
        ShadowToast.reset();
        card.findViewById(R.id.tv_report).performClick();
        card.findViewById(R.id.tv_report).performClick();
        await(() -> "举报成功".equals(toast()));
        Host.idle(1000);
        // Two quick taps, then a second more, and still exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aViewersHeartFloatsOnTheAnchorsScreen() throws Exception {
        PublishActivity publish = goLive();
        String viewer = audience(publish, 1)[0];
        ViewGroup hearts = publish.findViewById(R.id.pub_heart);
        List<View> floated = new ArrayList<>();
        // Records each view added to pub_heart, because the heart removes itself before the test
        // could look for it.
        hearts.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                floated.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // business_type 2 is a heart from the viewer.
        post("im/push", "access_token", viewer, "msg_type", 0, "to_id", ROOM, "business_type", 2,
                "im_data", new JSONObject().put("business_type", 2));
        await(() -> floated.size() == 1);
        // it floats up and away
        Host.idle(3000);
        // After 3 s the heart has removed itself from pub_heart.
        assertEquals(0, hearts.getChildCount());
    }
}
