/*
 * Keeps process-wide session state for the app and starts shared services when the process starts.
 * onCreate records the main thread, a main-thread Handler and the thread id. It then creates,
 * initialises and resets the live client, starts the analytics agent with uncaught-exception
 * capture, and initialises the Fresco image pipeline. The overridden getters give the base class a
 * device type, app key, database definition and database updater. After a login, openUserDatabase
 * builds a DatabaseOpenHelper and getDatabase returns it in place of the base class's database.
 * The remaining members are plain getters and setters that the room code reads.
 */
package io.vellenor.chidaotv.app;

import android.os.Handler;
import android.os.Process;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;

import io.vellenor.chidaotv.bean.User;
import io.vellenor.chidaotv.live.zego.ZegoLiveClient;
import io.vellenor.chidaotv.model.db.core.DataBaseCreator;
import io.vellenor.chidaotv.model.db.core.DatabaseUpdater001;
import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.enums.DeviceType;
import io.vellenor.common.sql.DatabaseDefinition;
import io.vellenor.common.sql.DatabaseOpenHelper;
import io.vellenor.common.sql.DatabaseUpdater;

/**
 * Application subclass that keeps process-wide session state (login flag, user, room, seat,
 * city) and starts the shared SDKs once per process.
 */
public class MyApplication extends BaseApplication {
    /**
     * Created in onCreate, so it is null before that runs; getModuleManager returns this same
     * object from then on.
     */
    private ZegoLiveClient moduleManager;
    /**
     * Starts as an empty string, so getCity returns "" rather than null until setCity is
     * called.
     */
    private String city = "";
    private boolean loggedIn = false;
    private Handler mainHandler;
    /**
     * Static, so setAccessToken writes one value shared by the whole process; HeartbeatThread and
     * RoomMenuManager send it as access_token.
     */
    public static String accessToken;
    private int seatIndex;
    /**
     * Public, so code can write it directly as well as through setRoomId; getRoomId reads the same
     * field.
     */
    public int roomId;
    private User user;
    private Thread mainThread;

    public ZegoLiveClient getModuleManager() {
        return moduleManager;
    }

    public static String openChatAccount = null;

    private int mainThreadId;
    /**
     * Static, so setDebugMode changes it for every reader in the process.
     */
    public static boolean debugMode = false;


    @Override
    public String getBroadcastPermission() {
        return "";
    }

    @Override
    public DeviceType getDeviceType() {
        return DeviceType.Android_Phone;
    }

    @Override
    public String getAppKey() {
        return "equator";
    }

    @Override
    public DatabaseDefinition getDatabaseConfig() {
        return new DataBaseCreator(this);
    }

    @Override
    public DatabaseUpdater getDatabaseUpdater() {
        return new DatabaseUpdater001(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else in onCreate, so every later step here already sees it set.
        instance = this;
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread; RoomMenuManager posts live-state tasks through it.
        mainHandler = new Handler();
        mainThread = Thread.currentThread();
        mainThreadId = Process.myTid();
        moduleManager = new ZegoLiveClient();
        moduleManager.init(this);
        moduleManager.reset();

        // 友盟统计
        MobclickAgent.startWithConfigure(
                new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APPKEY", "chidao", MobclickAgent.EScenarioType.E_UM_NORMAL));
        MobclickAgent.setCatchUncaughtExceptions(true);
        Fresco.initialize(this);
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setAccessToken(String at) {
        this.accessToken = at;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getCity() {
        return city;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public User getUserInfo() {
        return user;
    }

    public int getRoomId() {
        return roomId;
    }

    private boolean inLiveRoom;
    private boolean publisherMode;
    private int liveLogId;
    private DatabaseOpenHelper userDatabase;

    /**
     * A login opens the account's own database, named after the account, and starts the session.
     */
    public void openUserDatabase(String account) {
        setExtraInfo(account);
        userDatabase = new DatabaseOpenHelper(this, null, getDatabaseConfig(), getDatabaseUpdater());
        // loggedIn becomes true only after the helper is built, so isLoggedIn and isRunning report
        // a session once the account database exists.
        loggedIn = true;
    }

    @Override
    public DatabaseOpenHelper getDatabase() {
        // userDatabase is only assigned in openUserDatabase, so before the first login this
        // returns the base class's database.
        return userDatabase != null ? userDatabase : super.getDatabase();
    }

    /**
     * Returns the same flag as isLoggedIn.
     */
    public boolean isRunning() {
        return loggedIn;
    }

    public void setInLiveRoom(boolean inLiveRoom) {
        this.inLiveRoom = inLiveRoom;
    }

    public boolean isInRoom() {
        return inLiveRoom;
    }

    public void setPublisherMode(boolean publisherMode) {
        this.publisherMode = publisherMode;
    }

    public void setLiveLogId(int liveLogId) {
        this.liveLogId = liveLogId;
    }

    public int getLiveLogId() {
        return liveLogId;
    }
}
