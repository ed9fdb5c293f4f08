/*
 * Drives the whole app under Robolectric against the Host's server to check what happens away from
 * the screens. Each test gets a fresh LoginConfig singleton, a Logger restarted on this test's
 * application, and a new Host, which tearDown stops. The goLive and watch helpers walk the real
 * screens. An anchor signs in, names the live account and starts a live; then a viewer signs in
 * and taps that live in the home list. Results are read back from the server's per-account
 * heartbeat timestamps, from preferences, from the database path and from today's log file.
 */
package io.vellenor.chidaotv.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import io.vellenor.chidaotv.Host;
import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.model.db.ChartDBHelper;
import io.vellenor.chidaotv.ui.FragmentAllLive;
import io.vellenor.chidaotv.ui.LivePlayActivity;
import io.vellenor.chidaotv.ui.LoginActivity;
import io.vellenor.chidaotv.ui.PublishActivity;
import io.vellenor.common.log.Logger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** What runs beside the screens: room heartbeat, the user's database, logs, crashes, the session. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    private static final String PHONE = "13800000003";

    private Host host;
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        // a new process: its preferences and its logger belong to this test's application
        LoginConfig.sInstance = null;
        app = (MyApplication) RuntimeEnvironment.getApplication();
        Logger.release();
        Logger.init(app, "Application.Logger");
        // Each test gets its own Host, whose server records the heartbeats and issued codes read
        // below.
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void heartbeatRunsEverySixSecondsInARoomAndStopsOnLeaving() {
        ActivityController<PublishActivity> live = goLive();
        String anchor = app.getUserInfo().getUser_account();
        // Exactly one beat has gone out during goLive's 1500 ms idle. Pausing the anchor's screen
        // must stop any more.
        assertEquals(1, host.server.heartbeats(anchor).size());
        live.pause();

        ActivityController<LivePlayActivity> watching = watch();
        String viewer = app.getUserInfo().getUser_account();
        // 6500 ms covers one six-second interval: the beat on entering plus one more. The next
        // assertion allows 100 ms of timing slack (5900 instead of 6000).
        Host.idle(6500);
        List<Long> beats = host.server.heartbeats(viewer);
        assertEquals(2, beats.size());
        assertTrue(beats.get(1) - beats.get(0) >= 5900);
        watching.pause();
        // Another 6500 ms after the pause must add nothing. The anchor's count, frozen since its
        // own pause, must still be 1.
        Host.idle(6500);

        assertEquals(2, host.server.heartbeats(viewer).size());
        assertEquals(1, host.server.heartbeats(anchor).size());
    }

    @Test
    public void sessionSurvivesTheRoomScreenBeingRecreated() {
        goLive().pause();
        ActivityController<LivePlayActivity> watching = watch();
        String token = app.getAccessToken();
        String viewer = app.getUserInfo().getUser_account();
        int room = app.getRoomId();
        Bundle saved = new Bundle();
        // The state is saved between pause and stop, as the system does before a backgrounded
        // process is killed.
        watching.pause().saveInstanceState(saved).stop().destroy();
        // the process is killed, and the screen is made again from its saved state
        app.setAccessToken(null);
        app.setUser(null);
        app.setRoomId(0);
        // Built from the same intent and restored from the bundle. The assertions then check that
        // the screen put the token, user and room back into the application.
        Robolectric.buildActivity(LivePlayActivity.class, watching.getIntent()).setup(saved);
        Host.idle(500);

        assertEquals(token, app.getAccessToken());
        assertEquals(viewer, app.getUserInfo().getUser_account());
        assertEquals(room, app.getRoomId());
        // The restored screen re-enters the room: one beat from the first entry plus one on
        // restoring gives 2.
        assertEquals(2, host.server.heartbeats(viewer).size());
    }

    @Test
    public void eachAccountsLoginOpensItsOwnDatabaseMadeByTheScript() {
        host.signIn(PHONE);
        String phoneAccount = app.getUserInfo().getUser_account();
        // The database file is named after the signed-in account, so each account gets its own
        // file.
        assertTrue(new ChartDBHelper(app).getWritableDatabase().getPath().endsWith("/" + phoneAccount));
        // tables() lists only the app's own tables, so this pair is exactly what the creation
        // script made.
        assertEquals(Arrays.asList("CHART_RECORD", "T_User_List"), tables(new ChartDBHelper(app).getReadableDatabase()));

        Activity login = Host.start(LoginActivity.class, new Intent());
        // The bt_wechat_login click starts another screen, which Host.next brings up. The idles
        // let the login replies arrive before the new account is read.
        login.findViewById(R.id.bt_wechat_login).performClick();
        Host.idle(300);
        Host.next();
        Host.idle(1000);
        String weChatAccount = app.getUserInfo().getUser_account();

        assertNotEquals(phoneAccount, weChatAccount);
        assertTrue(new ChartDBHelper(app).getWritableDatabase().getPath().endsWith("/" + weChatAccount));
        assertEquals(Arrays.asList("CHART_RECORD", "T_User_List"), tables(new ChartDBHelper(app).getReadableDatabase()));
    }

    @Test
    public void logFilesAreWrittenAndOldOnesRemovedAtStart() throws Exception {
        File dir = new File(app.getApplicationInfo().dataDir, "log");
        // One file dated eight days ago and one dated five days ago (-8 then +3). The first is
        // expected to be outside what the logger keeps and the second inside it. notes.txt does
        // not follow the day-file naming at all.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -8);
        File expired = new File(dir, dayFile(day.getTime()));
        day.add(Calendar.DATE, 3);
        File recent = new File(dir, dayFile(day.getTime()));
        File foreign = new File(dir, "notes.txt");
        for (File file : new File[] {expired, recent, foreign}) {
            // createNewFile returns false when a file already exists. It also relies on the log
            // directory that setUp's Logger.init left in place.
            assertTrue(file.createNewFile());
        }
        // the next start
        Logger.release();
        Logger.init(app, "Application.Logger");

        assertFalse(expired.exists());
        assertFalse(foreign.exists());
        assertTrue(recent.exists());
        host.signIn(PHONE);
        // The phone sign-in writes its debug line to today's file, which shows that logging works
        // after the restart.
        assertTrue(log().contains("D/BaseVerificationCodeActivity: 验证码已发送"));
    }

    @Test
    public void aCrashIsLoggedAndTheAppExitsOnce() throws Exception {
        Activity home = host.signIn(PHONE);
        // The handler the application installed at start. Calling it directly stands for a crash
        // on the main thread without throwing anything in the test.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread main = Looper.getMainLooper().getThread();

        handler.uncaughtException(main, new IllegalStateException("first"));
        assertTrue(log().contains("E/BaseApplication: Thread name is : " + main.getName()));
        assertTrue(log().contains("java.lang.IllegalStateException: first"));
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // With the kill record cleared, a second crash must not kill again: the handler exits only
        // once.
        ShadowProcess.clearKilledProcesses();
        handler.uncaughtException(main, new IllegalStateException("second"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void connectivityChangesReachTheApp() throws Exception {
        // A bare broadcast with no extras. The app only has to log the change.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle(100);

        assertTrue(log().contains("I/StringUtils: Network state changed."));
    }

    @Test
    public void analyticsStartsAndCountsThePhoneSignIn() {
        host.signIn(PHONE);

        // Preferences written by the analytics library: the configured app key, a non-empty
        // session id, and the signed-in user, recorded under the phone number.
        assertEquals("YOUR_UMENG_APPKEY", app.getSharedPreferences("umeng_general_config", 0).getString("appkey", null));
        assertFalse(app.getSharedPreferences("umeng_general_config", 0).getString("session_id", "").isEmpty());
        assertEquals(PHONE, app.getSharedPreferences("mobclick_agent_user_" + app.getPackageName(), 0).getString("au_u", null));
    }

    /** The anchor's first live, from the home screen: the room is set up, then the live starts. */
    private ActivityController<PublishActivity> goLive() {
        Activity home = host.signIn("13800000004");
        home.findViewById(R.id.tab_item_live).performClick();
        // Host.next brings up the screen the tab click started, here the one that names the live
        // account.
        Activity account = Host.next();
        ((EditText) account.findViewById(R.id.et_live_account_name)).setText("赤道之夜");
        account.findViewById(R.id.tv_live_account_modify).performClick();
        Host.idle(500);
        // Once the account name is saved, the same tab opens the start screen, whose tv_start
        // starts PublishActivity.
        home.findViewById(R.id.tab_item_live).performClick();
        Host.next().findViewById(R.id.tv_start).performClick();
        // next() gives a controller, so callers can pause, save and destroy the screen later.
        ActivityController<PublishActivity> live = next(PublishActivity.class);
        // Gives the live time to start on the server and send its first heartbeat.
        Host.idle(1500);
        return live;
    }

    /** Another user opens that live from the home screen's list. */
    private ActivityController<LivePlayActivity> watch() {
        Activity home = host.signIn(PHONE);
        Host.idle(1000);
        List<View> lists = new ArrayList<>();
        collectLists(home.getWindow().getDecorView(), lists);
        RecyclerView list = (RecyclerView) lists.get(0);
        // Robolectric does not lay out this list by itself. Measuring and laying it out at
        // 720x1280 makes it create rows. The second row is the one tapped as the live.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getChildAt(1).performClick();
        ActivityController<LivePlayActivity> watching = next(LivePlayActivity.class);
        Host.idle(500);
        return watching;
    }

    /** The lists of lives showing at least one live. */
    private static void collectLists(View view, List<View> lists) {
        // More than two items means at least one live, so a list holding only its fixed rows is
        // skipped. A matching list is not searched inside. Any other RecyclerView is searched like
        // any other ViewGroup.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof FragmentAllLive.SampleAdapter
                && ((RecyclerView) view).getAdapter().getItemCount() > 2) {
            lists.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        // Takes the next intent the app started, in start order, and runs it from create through
        // resume.
        return Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    private static List<String> tables(SQLiteDatabase db) {
        List<String> tables = new ArrayList<>();
        // Leaves out android_metadata and sqlite_sequence, so only the script's tables remain.
        // ORDER BY fixes the order for comparison with a list.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE '%_metadata' AND name != 'sqlite_sequence' ORDER BY name", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        return tables;
    }

    private static String dayFile(Date date) {
        // Builds the logger's day-file name from the date in the default time zone, followed by
        // _0.log. It is used both for the seeded files and for today's file.
        return new SimpleDateFormat("yyyyMMdd").format(date) + "_0.log";
    }

    /** Today's log file. */
    private String log() throws Exception {
        File file = new File(app.getApplicationInfo().dataDir + "/log", dayFile(new Date()));
        // Decoded as UTF-8, so that Chinese log lines compare as written.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
