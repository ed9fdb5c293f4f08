/*
 * Runs private letters, live notices and push handling end to end on Robolectric against the local
 * server in `Host`. `setUp` clears static state left by earlier tests and starts the sign-in
 * screen. It then waits until a push client id is stored, signs A in, and keeps A's account as the
 * target of every letter. Other accounts sign in only through `VerificationCodeService` and
 * `LoginService`, using the code the host's server issued. `letter` sends a push to A and waits
 * until `ChartDBHelper` holds it; the tests then drive the screens and read their views. Every
 * wait goes through `await`, which gives up silently after five seconds, so a condition that never
 * holds shows up as a failed assertion afterwards.
 */
package io.vellenor.chidaotv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.vellenor.chidaotv.Host;
import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.model.db.ChartDBHelper;
import io.vellenor.chidaotv.model.db.UserListDbHelper;
import io.vellenor.chidaotv.model.enmu.Friend;
import io.vellenor.chidaotv.request.AddCancelFollowService;
import io.vellenor.chidaotv.request.BaseVolleyService;
import io.vellenor.chidaotv.request.CreateRoomService;
import io.vellenor.chidaotv.request.ImPushService;
import io.vellenor.chidaotv.request.LoginService;
import io.vellenor.chidaotv.request.StartLiveService;
import io.vellenor.chidaotv.request.VerificationCodeService;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.chidaotv.response.LoginRespond;
import io.vellenor.common.network.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * Private letters and pushes between two accounts: A uses this device through its screens; B (and
 * C) act through the app's services with their own tokens.
 */
@RunWith(RobolectricTestRunner.class)
public class LettersAndPushTest {

    /**
     * A's phone; the last test also signs it in from elsewhere to push this device out.
     */
    private static final String PHONE_A = "13800000001";

    /**
     * Built fresh for each test and stopped in `tearDown`.
     */
    private Host host;
    /**
     * The screen reached after A's sign-in; it is the starting point for the letters list and the
     * `Context` for the database helpers.
     */
    private Activity home;
    /**
     * A's account as stored by the sign-in; letters use it as their `to_id`.
     */
    private String a;
    /**
     * B's sign-in result, whose access token and account the service calls send as B.
     */
    private LoginRespond.Result b;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // what earlier tests left in the process: the preferences of their application, an open chat
        LoginConfig.sInstance = null;
        MyApplication.openChatAccount = null;
        // B signs in through the services before this device signs in as A.
        b = other("13800000002");
        // a fresh install's first sign-in: the sign-in screen starts push, and the login sends its client id
        Host.start(LoginActivity.class, new Intent());
        // If no id arrives, this falls through after five seconds and the sign-in goes ahead
        // anyway.
        await(() -> !LoginConfig.getInstance().getStringValue("SP_GT_CLIENT_ID", "").isEmpty());
        signIn(PHONE_A);
        // Read only after `signIn`, so it holds A's account rather than an earlier value.
        a = LoginConfig.getInstance().getStringValue("SP_ACCOUNT", "");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void signIn(String phone) {
        home = host.signIn(phone);
        // When `host.signIn` has not yet seen the home screen it returns null; two seconds of
        // idling and then the next started activity are taken instead.
        if (home == null) { // a slow first reply
            Host.idle(2000);
            home = Host.next();
        }
    }

    /** Another account signed in elsewhere, through the app's services. */
    private LoginRespond.Result other(String phone) throws Exception {
        call(new VerificationCodeService(), BaseRespond.class, "mobile", phone, "type", 0);
        // Uses client id "elsewhere" rather than this device's stored id; this is how the last
        // test signs A in on another device.
        return call(new LoginService(), LoginRespond.class, "user_name", phone, "pwd", host.server.issuedCode(phone),
                "type", 0, "client_id", "elsewhere").getResult();
    }

    /**
     * Sends one request and blocks, by idling, until its callback runs. The varargs alternate
     * `String` key and value, so an odd count throws `ArrayIndexOutOfBoundsException` and a
     * non-`String` key throws `ClassCastException`. On error the message string is stored, so
     * `type.cast` throws `ClassCastException` for any type but `String`. With no reply within five
     * seconds, or a null error message, null is returned and a caller such as `other` fails on
     * `getResult()`.
     */
    private <T> T call(BaseVolleyService service, Class<T> type, Object... keysAndValues) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // A one-element array lets the anonymous callback hand its result back out.
        final Object[] reply = new Object[1];
        service.requestJson(MyApplication.instance, json, type, new ResponseCallback<T>() {
            public void onResponse(T t) {
                reply[0] = t;
            }

            public void onErrorResponse(int code, String msg) {
                reply[0] = msg;
            }
        });
        await(() -> reply[0] != null);
        return type.cast(reply[0]);
    }

    /** from sends a letter to A, which arrives by push. */
    private void letter(LoginRespond.Result from, String text) throws Exception {
        // `message_id` is the text itself, so each letter in a test needs distinct text for the
        // wait below to find the right one.
        call(new ImPushService(), BaseRespond.class, "access_token", from.getAccess_token(), "to_id", a, "msg_type", 1,
                "business_type", 4, "im_data", new JSONObject().put("business_type", 4).put("message", text)
                        .put("account", from.getAccount()).put("nickname", from.getNick_name()).put("head_url", "")
                        .put("source_type", "Other").put("message_id", text));
        // A new helper on `home` is built on every poll; after storage, a further 100 ms lets the
        // screens show the letter.
        await(() -> new ChartDBHelper(home).query(text) != null);
        Host.idle(100);
    }

    /** Lets the app run until done, or five seconds have passed. */
    private static void await(BooleanSupplier done) {
        // Up to 50 steps of 100 ms. The condition is checked before each step, so one that already
        // holds costs no idling.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Host.idle(100);
        }
    }

    /** B, the anchor of room 1, says msg there. */
    private void chatInRoom(String msg) throws Exception {
        // Addressed to `to_id` "1" rather than to A, with B's token.
        call(new ImPushService(), BaseRespond.class, "access_token", b.getAccess_token(), "to_id", "1", "business_type", 1,
                "im_data", new JSONObject().put("business_type", 1).put("account", b.getAccount())
                        .put("nickname", b.getNick_name()).put("data", new JSONObject().put("msg", msg).put("barrage", 0)));
    }

    /**
     * Uses `MyApplication.accessToken`, A's session on this device, so A is the one following B.
     */
    private void followB() throws Exception {
        call(new AddCancelFollowService(), BaseRespond.class, "access_token", MyApplication.accessToken,
                "to_account", b.getAccount(), "follow_type", 1);
    }

    private Activity openLetters() {
        // The message icon on the home screen starts the letters screen, which `Host.next`
        // returns.
        home.findViewById(R.id.iv_message).performClick();
        return Host.next();
    }

    /**
     * Searches the activity's attached fragments for the given tab. It throws an `AssertionError`
     * naming the class when that tab is not attached.
     */
    private static RecyclerView list(Activity letters, Class<? extends BaseChatFragment> tab) {
        for (Fragment fragment : ((FragmentActivity) letters).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // Rows are read as this list's laid-out children, so only rows already on screen
                // can be checked.
                return (RecyclerView) fragment.getView().findViewById(R.id.rv_friend_list);
            }
        }
        throw new AssertionError(tab);
    }

    private static String text(View view, int id) {
        View text = view.findViewById(id);
        // Any view that is not visible reads as "", which is how a hidden unread badge is
        // asserted.
        return text.getVisibility() == View.VISIBLE ? ((TextView) text).getText().toString() : "";
    }

    /** Slides the row open as a finger does, then taps its delete button. */
    private static void swipeDelete(RecyclerView list, int position) {
        // `getChildAt` takes a child index, which equals the adapter position only while the list
        // is unscrolled.
        View row = list.getChildAt(position);
        // The events go through the row's vertical middle, so they land on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        // The finger moves 80 px to the left in three steps (300 to 220), and the up event lands
        // where the last move ended.
        float[] xs = {300, 280, 250, 220, 220};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        // The row must have slid open before its delete button is tapped.
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.tv_delete).performClick();
        Host.idle(100);
    }

    private static void send(View chat, String text) {
        ((EditText) chat.findViewById(R.id.et_send_msg)).setText(text);
        chat.findViewById(R.id.tv_send_chat).performClick();
        Host.idle(100);
        RecyclerView records = (RecyclerView) chat.findViewById(android.R.id.list);
        // Waits until the newest record's sending spinner is hidden, whether the letter went out
        // or failed. An empty list ends the wait at once, as in the empty-text case.
        await(() -> records.getChildCount() == 0 || records.getChildAt(records.getChildCount() - 1)
                .findViewById(R.id.progressBarSending).getVisibility() != View.VISIBLE);
    }

    private Activity openChatWithB() {
        OtherUserInfoActivity profile = Host.start(OtherUserInfoActivity.class, new Intent().putExtra("account", b.getAccount()));
        // The profile's chat button is tapped only once its user has loaded, or after five
        // seconds.
        await(() -> profile.user != null);
        profile.findViewById(R.id.self_chart).performClick();
        return Host.next();
    }

    // job 49
    @Test
    public void conversationListsShowFollowedAndOthersWithLastLetterAndUnreadCount() throws Exception {
        // C is never followed, so C's conversation belongs to the other tab while B's is in the
        // followed one.
        LoginRespond.Result c = other("13800000003");
        followB();
        letter(b, "b1");
        letter(b, "b2");
        letter(c, "c1");

        Activity letters = openLetters();
        View followed = list(letters, FragmentFriendLetter.class).getChildAt(0);
        assertEquals(b.getNick_name(), text(followed, R.id.tv_nickname));
        // Two letters from B give the last text "b2" and an unread count of "2".
        assertEquals("b2", text(followed, R.id.tv_message));
        assertEquals("2", text(followed, R.id.tv_chat_un_read));
        // A same-day conversation ends with its hour and minutes.
        assertTrue(text(followed, R.id.tv_time).matches(".*\\d\\d:\\d\\d"));
        // `text2` switches to the tab of accounts not followed.
        letters.findViewById(R.id.text2).performClick();
        RecyclerView others = list(letters, FragmentNoFollowLetter.class);
        assertEquals(1, others.getAdapter().getItemCount());
        assertEquals("c1", text(others.getChildAt(0), R.id.tv_message));

        swipeDelete(others, 0);
        assertEquals(0, others.getAdapter().getItemCount());
        // a conversation no longer stored is not deleted
        new UserListDbHelper(letters).delete(UserListDbHelper.ACCOUNT + "=?", new String[]{b.getAccount()});
        // B's row is still shown, but its stored conversation was removed above, so the delete
        // ends in the failure toast.
        swipeDelete(list(letters, FragmentFriendLetter.class), 0);
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
    }

    // job 49: a conversation a week old or older is dated, not named by its weekday
    @Test
    public void aWeekOldConversationShowsItsDate() {
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        Friend earlier = new Friend(); // as an earlier run left it
        earlier.setAccount(b.getAccount());
        earlier.setNickname(b.getNick_name());
        earlier.setMessage("上周的信");
        // The time is stored as a `long` of the digits yyyyMMddHHmmss, exactly seven days back
        // from now.
        earlier.setTime(Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(weekAgo.getTime())));
        // Follow status 1 places the row in the followed tab.
        earlier.setFollow_status(1);
        new UserListDbHelper(home).insert(earlier);

        View row = list(openLetters(), FragmentFriendLetter.class).getChildAt(0);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(weekAgo.getTime()), text(row, R.id.tv_time));
    }

    // job 50
    @Test
    public void chatSendsKeepsHistoryAndResendsAFailedLetter() {
        Activity chat = openChatWithB();
        RecyclerView records = (RecyclerView) chat.findViewById(android.R.id.list);
        // An empty text sends nothing and leaves the list empty.
        send(chat.getWindow().getDecorView(), "");
        assertEquals(0, records.getAdapter().getItemCount());

        send(chat.getWindow().getDecorView(), "你好");
        String server = System.getProperty(BaseVolleyService.SERVER_URL_SETTING);
        // Port 1 on the loopback address makes the second letter fail. The setting is restored at
        // once so the resend below reaches the server again.
        System.setProperty(BaseVolleyService.SERVER_URL_SETTING, "http://127.0.0.1:1/"); // no network
        send(chat.getWindow().getDecorView(), "在吗");
        System.setProperty(BaseVolleyService.SERVER_URL_SETTING, server);
        assertFalse(text(records.getChildAt(0), R.id.tv_time).isEmpty()); // the first letter keeps its time
        View failed = records.getChildAt(1).findViewById(R.id.imageViewResend);
        // Record 0 is the letter that went out, so it has no resend icon; record 1 is the failed
        // one.
        assertEquals(View.INVISIBLE, records.getChildAt(0).findViewById(R.id.imageViewResend).getVisibility());
        assertEquals(View.VISIBLE, failed.getVisibility());
        failed.performClick();
        // Confirming the dialog resends; the second of idling gives the request time to finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_quit).performClick();
        Host.idle(1000);
        assertEquals(View.INVISIBLE, records.getChildAt(1).findViewById(R.id.imageViewResend).getVisibility());

        chat.finish();
        RecyclerView history = (RecyclerView) openChatWithB().findViewById(android.R.id.list);
        // Reopening rebuilds the chat from storage, so both letters are there, the resent one
        // last.
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("在吗", text(history.getChildAt(1), R.id.tv_content));
        Activity letters = openLetters();
        // B is not followed in this test, so the conversation appears under the other tab.
        assertEquals("在吗", text(list(letters, FragmentNoFollowLetter.class).getChildAt(0), R.id.tv_message));
    }

    // job 50: a chat under another one still writes to its own partner, also once recreated
    @Test
    public void twoOpenChatsEachSendToTheirOwnPartner() throws Exception {
        LoginRespond.Result c = other("13800000003");
        // Built through a controller so it can be recreated later; the chat with C is then started
        // above it.
        ActivityController<SelfLetterActivity> withB = Robolectric.buildActivity(SelfLetterActivity.class,
                new Intent().putExtra("account", b.getAccount()).putExtra("nickname", b.getNick_name()).putExtra("head_url", "")).setup();
        Host.start(SelfLetterActivity.class, new Intent().putExtra("account", c.getAccount()).putExtra("nickname", c.getNick_name())
                .putExtra("head_url", ""));

        send(withB.get().getWindow().getDecorView(), "给B");
        // The stored records for B's account hold the letter, although C's chat was opened after
        // B's.
        assertEquals("给B", new ChartDBHelper(home).getChatRecords(b.getAccount(), 0, 0).get(0).getMessage());
        withB.recreate(); // turned, or restored after the process was ended
        // After recreation the activity holds one fragment, not a duplicate added on restore.
        assertEquals(1, withB.get().getSupportFragmentManager().getFragments().size());
    }

    // job 50, in a room
    @Test
    public void chatInARoomOpensFromTheLettersDialogAndSends() throws Exception {
        followB();
        call(new CreateRoomService(), BaseRespond.class, "access_token", b.getAccess_token(), "room_name", "b");
        call(new StartLiveService(), BaseRespond.class, "access_token", b.getAccess_token(), "city", "");
        letter(b, "来看直播");
        FragmentActivity room = Host.start(LivePlayActivity.class, new Intent().putExtra("liveRoomId", 1)
                .putExtra("liveLogId", 1).putExtra("account", b.getAccount()).putExtra("head_url", ""));
        Host.idle(500);

        room.findViewById(R.id.iv_mychat_sichat).performClick();
        Host.idle(300);
        // The letters dialog opened from the room is found by its tag; its followed list shows B
        // because A follows B.
        DialogFragment letters = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("self_dialog");
        RecyclerView followed = (RecyclerView) letters.getDialog().findViewById(R.id.rv_friend_list);
        followed.getChildAt(0).performClick();
        Host.idle(300);
        // Tapping B's row opens the chat as a child dialog tagged "inroom".
        View chat = ((DialogFragment) letters.getChildFragmentManager().findFragmentByTag("inroom")).getDialog()
                .getWindow().getDecorView();
        RecyclerView records = (RecyclerView) chat.findViewById(android.R.id.list);
        assertEquals("来看直播", text(records.getChildAt(0), R.id.tv_content));
        send(chat, "马上到");
        assertEquals("马上到", text(records.getChildAt(1), R.id.tv_content));
        assertEquals(View.INVISIBLE, records.getChildAt(1).findViewById(R.id.imageViewResend).getVisibility());
        letter(b, "好");
        assertEquals("好", text(records.getChildAt(2), R.id.tv_content));
        // B's reply arrives while this chat is open, so B's row shows no unread badge.
        assertEquals("", text(followed.getChildAt(0), R.id.tv_chat_un_read)); // read in the open chat
    }

    // job 51
    @Test
    public void receivedLettersCountAsUnreadUnlessTheirConversationIsOpen() throws Exception {
        home.findViewById(R.id.iv_message).performClick();
        // Built from the intent the message icon started, so the test can pause and resume the
        // letters screen itself.
        ActivityController<MyMsgListActivity> letters = Robolectric.buildActivity(MyMsgListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView others = list(letters.get(), FragmentNoFollowLetter.class);
        // With no conversations, the other tab's list is gone from the layout.
        assertEquals(View.GONE, others.getVisibility());
        letter(b, "一");
        letter(b, "二");
        assertEquals(View.VISIBLE, others.getVisibility());
        assertEquals("二", text(others.getChildAt(0), R.id.tv_message));
        assertEquals("2", text(others.getChildAt(0), R.id.tv_chat_un_read));

        others.getChildAt(0).performClick();
        Activity chat = Host.next();
        // Pausing mimics the letters screen lying under the chat.
        letters.pause(); // under the chat
        letter(b, "三");
        RecyclerView records = (RecyclerView) chat.findViewById(android.R.id.list);
        // A letter arriving while its chat is open is added to that chat's records.
        assertEquals(3, records.getAdapter().getItemCount());
        assertEquals("三", text(records.getChildAt(2), R.id.tv_content));
        chat.finish();
        letters.resume();
        Host.idle(100);
        assertEquals("三", text(others.getChildAt(0), R.id.tv_message));
        // After resuming, the list shows the newest letter and no unread count, since it was read
        // in the chat.
        assertEquals("", text(others.getChildAt(0), R.id.tv_chat_un_read));
    }

    // job 60
    @Test
    public void followedAnchorGoingLiveShowsANoticeThatEntersTheRoom() throws Exception {
        followB();
        call(new CreateRoomService(), BaseRespond.class, "access_token", b.getAccess_token(), "room_name", "b");
        call(new StartLiveService(), BaseRespond.class, "access_token", b.getAccess_token(), "city", "");
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // B going live after A follows B posts the first notification.
        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // another followed anchor goes live after B: B's notice still enters B's room
        LoginRespond.Result c = other("13800000003");
        call(new AddCancelFollowService(), BaseRespond.class, "access_token", MyApplication.accessToken,
                "to_account", c.getAccount(), "follow_type", 1);
        call(new CreateRoomService(), BaseRespond.class, "access_token", c.getAccess_token(), "room_name", "c");
        call(new StartLiveService(), BaseRespond.class, "access_token", c.getAccess_token(), "city", "");
        // C going live posts a second one; B's is then picked by its text, not by its position.
        await(() -> shadowOf(notifications).getAllNotifications().size() == 2);
        Notification notice = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> shadowOf(n).getContentText().toString().contains(b.getNick_name())).findFirst().get();
        assertEquals("你关注的" + b.getNick_name() + "正在直播哦！", shadowOf(notice).getContentText());
        Activity prompt = Host.start(OlineNotifactionActivity.class, shadowOf(notice.contentIntent).getSavedIntent());
        // The prompt's text ends in an ASCII "!", while the notification's ends in a full-width
        // one.
        assertEquals("你关注的" + b.getNick_name() + "正在直播哦!", text(prompt.getWindow().getDecorView(), R.id.tv_online));
        // Going in starts the room and then the main screen, and the prompt finishes itself.
        prompt.findViewById(R.id.tv_goto).performClick();
        Activity room = Host.next();
        assertTrue(room instanceof LivePlayActivity);
        assertEquals(b.getAccount(), room.getIntent().getStringExtra("account"));
        assertTrue(Host.next() instanceof FragmentMainActivity);
        assertTrue(prompt.isFinishing());

        // in the room as this device: the anchor's chat shows there, and letters still come here
        Host.idle(500);
        chatInRoom("欢迎");
        // The room's message can sit in any text view, so all of them are searched.
        await(() -> texts(room.getWindow().getDecorView()).contains("欢迎"));
        assertTrue(texts(room.getWindow().getDecorView()).contains("欢迎"));
        letter(b, "还在吗");
        // A letter sent while A watches a room is still stored on this device.
        assertTrue(new ChartDBHelper(home).query("还在吗") != null);
    }

    // job 61
    @Test
    public void pushesReachTheirScreensAndBroadcastsThroughTheStoredClientId() throws Exception {
        // The client id stored at sign-in is still present.
        assertFalse(LoginConfig.getInstance().getStringValue("SP_GT_CLIENT_ID", "").isEmpty());
        call(new CreateRoomService(), BaseRespond.class, "access_token", b.getAccess_token(), "room_name", "b");
        call(new StartLiveService(), BaseRespond.class, "access_token", b.getAccess_token(), "city", "");
        Activity room = Host.start(LivePlayActivity.class, new Intent().putExtra("liveRoomId", 1)
                .putExtra("liveLogId", 1).putExtra("account", b.getAccount()).putExtra("head_url", ""));
        Host.idle(500);
        chatInRoom("欢迎");
        await(() -> texts(room.getWindow().getDecorView()).contains("欢迎"));
        assertTrue(texts(room.getWindow().getDecorView()).contains("欢迎"));

        other(PHONE_A); // A signs in on another device
        // Waits for any activity to be started, which must be the screen telling A of the sign-in
        // elsewhere.
        await(() -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        Activity signedOut = Host.next();
        assertTrue(signedOut instanceof OtherOnlineActivity);
    }

    /**
     * Collects, depth first, the text of every `TextView` under `view`, each followed by a
     * newline. Visibility is not checked, so hidden text views count too.
     */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
