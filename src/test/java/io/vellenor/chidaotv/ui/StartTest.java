/*
 * Drives the app's start and sign-in flows under Robolectric against the server that each test's
 * Host owns. Each test first sets up state, either on the server through login and post over HTTP,
 * or in LoginConfig's stored preferences through storeLogin. It then starts a screen, lets the
 * main looper run, and checks the next started activity, toasts and view text. launch, nextScreen
 * and idleUntil form the waiting chain: start WelcomeActivity, then idle in 100 ms steps until the
 * app queues another activity, and start it. LoginConfig.sInstance is cleared around every test so
 * the singleton is rebuilt on this test's application preferences.
 */
package io.vellenor.chidaotv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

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
import io.vellenor.chidaotv.bean.LoginConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * The start (splash, guide, a stored login, a shared link), logging in by phone and by WeChat,
 * logging out from the settings, and being signed out by a login elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The phone that storeLogin always saves. Any test that stores a login must therefore log in
     * with this same number, so that the saved code is the one the server issued for it.
     */
    private static final String PHONE = "13800000007";

    /**
     * Created in setUp and stopped in tearDown, so every test works against a fresh server with
     * its own issued codes, accounts and sessions.
     */
    private Host host;

    /**
     * The LoginConfig reset must run before anything calls LoginConfig.getInstance; otherwise an
     * instance built over an earlier test's application would be reused.
     */
    @Before
    public void setUp() throws Exception {
        LoginConfig.sInstance = null; // this test's application's preferences
        host = new Host();
    }

    @After
    public void tearDown() {
        // Cleared again so that a later test in the same run never reads this test's stored login
        // through the old instance.
        LoginConfig.sInstance = null;
        host.stop();
    }

    @Test
    public void firstLaunchShowsTheGuideOnceThenLogin() {
        // With nothing stored, a launcher start leads to the guide rather than to login.
        Activity guide = launch(new Intent(Intent.ACTION_MAIN));
        assertTrue(guide instanceof GuideActivity);
        // The first page's click moves the pager to index 1. The second page's click ends the
        // guide and asks for the login screen.
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        ((GuideActivity) guide).pageViews.get(0).performClick();
        assertEquals(1, pager.getCurrentItem());
        ((GuideActivity) guide).pageViews.get(1).performClick();

        assertTrue(Host.next() instanceof LoginActivity);

        // the login screen covers the guide; with no stored login the next start goes to login
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(guide);
        assertTrue(launch(new Intent(Intent.ACTION_MAIN)) instanceof LoginActivity);
    }

    @Test
    public void storedPhoneLoginOpensTheHomeScreenAtTheStart() throws Exception {
        // login returns the server's result with the issued code added under pwd, so the code can
        // be saved as an earlier run would have saved it.
        String code = login(PHONE, "").getString("pwd");
        storeLogin(code);

        // The start sends the stored code again, and the server accepts it because it is the code
        // it issued. The splash is therefore followed by the home screen.
        assertTrue(launch(new Intent(Intent.ACTION_MAIN)) instanceof FragmentMainActivity);
        // the code of the first login was sent again and accepted; the account's database is open
        assertEquals(LoginConfig.getInstance().getStringValue(LoginConfig.SP_ACCOUNT, ""),
                ((MyApplication) RuntimeEnvironment.getApplication()).getExtraInfo());
        // neither the stored login nor the stored user holds the code readably
        SharedPreferences stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences(LoginConfig.SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The stored password and the Base64-decoded stored user are each searched for the plain
        // code. ISO-8859-1 maps every byte to exactly one char, so any stored bytes decode without
        // loss or error.
        assertFalse(stored.getString(LoginConfig.SP_LOGIN_PWD, "").contains(code));
        assertFalse(new String(Base64.decode(stored.getString(LoginConfig.SP_APP_MYSELF, ""), Base64.DEFAULT),
                "ISO-8859-1").contains(code));
    }

    @Test
    public void refusedStoredLoginOpensTheLoginScreen() throws Exception {
        // The account exists on the server, but the stored code is not the issued one, so the
        // start's automatic login is refused.
        login(PHONE, "");
        storeLogin("000000");

        assertTrue(launch(new Intent(Intent.ACTION_MAIN)) instanceof LoginActivity);
        // A refused stored login ends on this network toast rather than on the server's own
        // message, and the assertion pins that text.
        assertEquals("网络错误，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedLiveLinkOpensTheRoom() throws Exception {
        // A second phone acts as the anchor. Its token creates a room and starts a live, so the
        // link below, which names room 1, live log 1 and account 100001, points at a running live
        // on this fresh server.
        String anchor = login("13900000009", "").getString("access_token");
        post("room/create", new JSONObject().put("access_token", anchor).put("room_name", "直播间"));
        post("live/start", new JSONObject().put("access_token", anchor));

        Activity room = openLink("{\"type\":1,\"room_id\":1,\"liveLogId\":1,\"account\":\"100001\"}");

        assertTrue(room instanceof LivePlayActivity);
        assertEquals("赤道号：100001", text(room, R.id.tv_mychat_pub_account));
    }

    @Test
    public void sharedReplayLinkOpensTheReplay() throws Exception {
        // The video_url is built from the test server's URL, so the replay screen is handed a file
        // address on that server.
        Activity replay = openLink("{\"type\":0,\"replay_id\":3,\"account\":\"100009\",\"video_url\":\"" + host.server.getUrl() + "files/3.mp4\"}");

        assertTrue(replay instanceof RedioLivingActivity);
        // The replay id carried in the link must reach the replay screen's intent as the replay_id
        // extra.
        assertEquals(3, replay.getIntent().getIntExtra("replay_id", 0));
    }

    @Test
    public void aLiveNoticeOpenedSignedOutStartsTheAppThenOpensOnlyTheRoom() throws Exception {
        storeLogin(login(PHONE, "").getString("pwd"));
        Bundle room = new Bundle(); // what the notice's button hands the start when no session is open
        room.putInt("liveRoomId", 1);

        // The intent has no action, only the bun extra. With a stored login the start goes home,
        // and the bundle then leads to exactly one more started activity.
        assertTrue(launch(new Intent().putExtra("bun", room)) instanceof FragmentMainActivity);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("liveRoomId", 0));
        // A second queued start here would mean the room was asked for twice.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void verificationCodeIsRefusedForABadPhoneThenSentWithACountdown() {
        // Started directly, without the splash, so the test begins on the phone form with nothing
        // stored.
        PhoneLoginActivity login = Host.start(PhoneLoginActivity.class, new Intent());
        // An empty phone field is refused locally, before any request is made.
        login.findViewById(R.id.register_verify).performClick();
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        // A seven-digit number fails the local format check and gets a different toast.
        requestCode(login, "1380000");
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        requestCode(login, PHONE);
        // issuedCode reads the code the server generated for this phone. Comparing it later shows
        // whether a second code was issued.
        String code = host.server.issuedCode(PHONE);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // One second of main-looper time leaves 59 of the 60 seconds, and the button shows that
        // number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59", text(login, R.id.register_verify));
        login.findViewById(R.id.register_verify).performClick(); // ignored while counting down
        Host.idle(500);
        // The latest issued code is still the first one, which shows that the click during the
        // countdown sent nothing.
        assertEquals(code, host.server.issuedCode(PHONE));
        // 1 second plus 59 seconds gives the full 60, so the button gets its label back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("验证", text(login, R.id.register_verify));

        requestCode(login, PHONE); // a second code counts down from 60 too
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59", text(login, R.id.register_verify));
    }

    @Test
    public void phoneLoginShowsTheServersRefusalThenOpensTheNewAccount() {
        PhoneLoginActivity login = Host.start(PhoneLoginActivity.class, new Intent());
        requestCode(login, PHONE);
        // A code was requested but none typed, so login is refused locally.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.config_verify)).setText("000000");
        // clickForToast waits for the toast from the server's reply instead of idling for a fixed
        // time.
        clickForToast(login, R.id.tv_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The phone has no account before this point. The nickname checked below ends in the
        // phone's last four digits, 0007, which shows that the server made a new account.
        Activity home = host.signIn(PHONE);
        assertTrue(home instanceof FragmentMainActivity);
        assertEquals("用户0007", text(myPage(home), R.id.tv_nickname));
    }

    @Test
    public void weChatLoginSendsTheWeChatProfileAtTheFirstLogin() {
        Host.start(LoginActivity.class, new Intent()).findViewById(R.id.bt_wechat_login).performClick();
        nextScreen(); // WeChat answers WXEntryActivity
        // The second screen after the WeChat button is home, opened once the app's login with
        // WeChat's answer succeeds.
        Activity home = nextScreen();

        assertTrue(home instanceof FragmentMainActivity);
        // the server's new account has WeChat's nickname, not its own "微信用户"
        assertEquals("微信用户0", text(myPage(home), R.id.tv_nickname));
    }

    @Test
    public void logoutFromTheSettingsEndsTheSessionAndTheStoredLogin() throws Exception {
        // myPage switches to the me tab, where the settings button is.
        Activity home = myPage(host.signIn(PHONE));
        home.findViewById(R.id.setting).performClick();
        // The token is read before logout so the server can be asked afterwards whether the
        // session still holds.
        String token = MyApplication.accessToken;
        Activity settings = Host.next();
        settings.findViewById(R.id.logout).performClick();
        // Half a second lets the logout request and its reply run on the looper.
        Host.idle(500);

        assertTrue(Host.next() instanceof LoginActivity);
        assertTrue(settings.isFinishing()); // back on the login screen leaves the app
        assertTrue(home.isFinishing());
        // The server answers code 10001 for the old token, which shows the session ended on the
        // server and not only on the device.
        assertEquals(10001, post("user/authState", new JSONObject().put("access_token", token)).getInt("code"));
        // Turning the first-launch flag off skips the guide. The next start then shows login only
        // because the stored login was cleared.
        LoginConfig.getInstance().setBooleanValue("SP_LOGIN_FRIST", false);
        assertTrue(launch(new Intent(Intent.ACTION_MAIN)) instanceof LoginActivity);
    }

    @Test
    public void loginElsewhereOpensOtherOnlineWhoseButtonLogsOut() throws Exception {
        host.signIn(PHONE); // the home screen turns push on, which gets a push client id
        // Waits up to ten seconds for the push client id to be stored; the relaunch below must
        // have it to send it with its login.
        idleUntil(() -> !LoginConfig.getInstance().getStringValue(LoginConfig.SP_GT_CLIENT_ID, "").isEmpty());
        LoginConfig.getInstance().setBooleanValue("SP_LOGIN_FRIST", false);
        launch(new Intent(Intent.ACTION_MAIN)); // this login tells the server the push client

        // The same phone logs in with a different client id, which makes the server push a
        // sign-out to this device's push client.
        login(PHONE, "another-device");
        Activity online = nextScreen(); // the push comes within the next poll

        assertTrue(online instanceof OtherOnlineActivity);
        online.findViewById(R.id.tv_relogin).performClick();
        assertTrue(nextScreen() instanceof LoginActivity);
        // The relogin button also cleared the stored user name, so the next start will not log in
        // on its own.
        assertEquals("", LoginConfig.getInstance().getLoginInfo().get(LoginConfig.SP_LOGIN_USER_NAME));
    }

    /** Starts the app as the launcher or a link does and returns the screen after the splash. */
    private static Activity launch(Intent intent) {
        Host.start(WelcomeActivity.class, intent);
        return nextScreen();
    }

    /** Lets the looper run until done, ten seconds at most. */
    private static void idleUntil(BooleanSupplier done) {
        // 100 rounds of 100 ms give the ten seconds. The loop stops early once done holds and
        // never fails by itself, so callers assert on what follows.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Host.idle(100);
        }
    }

    /** Lets the looper run until the app asks for another screen, and starts it. */
    private static Activity nextScreen() {
        // peek leaves the queued intent in place for Host.next to take and start.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Host.next();
    }

    /** Clicks the view and lets the looper run until the app shows a toast, the reply's. */
    private static void clickForToast(Activity activity, int id) {
        // Counting toasts, rather than reading the latest text, tells a new toast apart from an
        // earlier one with the same text.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > shown);
    }

    /** Opens a shared link on a device with a stored login; returns the screen after home. */
    private Activity openLink(String share) throws Exception {
        // Shared links are tried with a stored login, so the start goes home first and the shared
        // screen is the one started after home.
        storeLogin(login(PHONE, "").getString("pwd"));
        Activity home = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("chidaotv://share?share=" + Uri.encode(share))));
        assertTrue(home instanceof FragmentMainActivity);
        return Host.next();
    }

    /** What an earlier run of the app left on this device after its phone login. */
    private void storeLogin(String code) {
        // Saves this phone and the given code as the stored login, with account 100001, the
        // account that the shared-link tests name.
        LoginConfig.getInstance().saveLoginInfo(PHONE, code, 0, "", "100001");
        // Without this flag turned off, the next start would show the guide first.
        LoginConfig.getInstance().setBooleanValue("SP_LOGIN_FRIST", false);
    }

    private static void requestCode(PhoneLoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // For a well-formed number, the toast waited for comes from the server's reply.
        clickForToast(login, R.id.register_verify);
    }

    private static Activity myPage(Activity home) {
        home.findViewById(R.id.tab_item_me).performClick();
        // Half a second lets the me tab fill in the signed-in profile.
        Host.idle(500);
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A phone login as another device (or an earlier run) makes it; its result, with the code as pwd. */
    private JSONObject login(String phone, String clientId) throws Exception {
        // Type 0 is used both for sending the code and for logging in with it, as the app's phone
        // login does.
        post("user/sendCode", new JSONObject().put("mobile", phone).put("type", 0));
        String code = host.server.issuedCode(phone);
        // The code is added to the login result under pwd, so callers can store it or pass it on.
        return post("user/login", new JSONObject().put("user_name", phone).put("pwd", code).put("type", 0)
                .put("client_id", clientId)).getJSONObject("result").put("pwd", code);
    }

    private JSONObject post(String path, JSONObject request) throws Exception {
        // Sends a form body whose request field holds the URL-encoded JSON, then parses the whole
        // reply as one JSON object.
        HttpURLConnection connection = (HttpURLConnection) new URL(host.server.getUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("request=" + URLEncoder.encode(request.toString(), "UTF-8")).getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream(); Scanner reply = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // reply as one token.
            return new JSONObject(reply.useDelimiter("\\A").next());
        }
    }
}
