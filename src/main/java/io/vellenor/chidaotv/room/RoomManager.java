/*
 * Holds the one RoomMenuManager used for a room and adds a heartbeat thread on top of it. init
 * must run first, because startHeartbeat passes the app and roomId that init stores. stopHeartbeat
 * interrupts the thread and forgets it.
 */
package io.vellenor.chidaotv.room;

import io.vellenor.chidaotv.adapter.RoomMenAdapter;
import io.vellenor.chidaotv.app.MyApplication;

/**
 * 房间管理单例，负责心跳线程的启停
 */
public class RoomManager extends RoomMenuManager {

    private static RoomManager instance = null;

    private HeartbeatThread heartbeatThread;

    private RoomManager() {
    }

    /**
     * 获取房间管理，单例模式
     */
    public static RoomManager getInstance() {
        if (instance == null) {
            synchronized (RoomManager.class) {
                if (instance == null) {
                    instance = new RoomManager();
                }
            }
        }
        return instance;
    }

    @Override
    public RoomMenuManager init(MyApplication app, int roomId, String title, int seatCount, RoomMenAdapter adapter) {
        // Goes through initRoomManager, which calls super.init, so this override never calls
        // itself; callers get the same singleton back.
        return initRoomManager(app, roomId, title, seatCount, adapter);
    }

    /**
     * 初始化房间管理
     */
    public RoomManager initRoomManager(MyApplication app, int roomId, String title, int seatCount, RoomMenAdapter adapter) {
        super.init(app, roomId, title, seatCount, adapter);
        return this;
    }

    @Override
    public void unregisterReceiver() {
        super.unregisterReceiver();
    }

    /**
     * 停止心跳信号
     */
    public void stopHeartbeat() {
        // A second call, or a call when no thread was started, does nothing, because the field is
        // cleared after the interrupt.
        if (heartbeatThread != null) {
            heartbeatThread.interrupt();
            heartbeatThread = null;

            System.out.println("mHeartbeatThread.interrupt();");
        }
    }

    public void startHeartbeat() {
        // Each call builds a new thread and overwrites the field, so stopHeartbeat reaches only
        // the thread from the latest call.
        heartbeatThread = new HeartbeatThread("RoomHeartbeatThread", app, roomId);
        heartbeatThread.start();

        System.out.println("mHeartbeatThread.start();");
    }

}
