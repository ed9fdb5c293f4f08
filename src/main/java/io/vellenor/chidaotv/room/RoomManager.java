package io.vellenor.chidaotv.room;

import io.vellenor.chidaotv.adapter.RoomMenAdapter;
import io.vellenor.chidaotv.app.MyApplication;

/**
 * 房间管理单例，负责心跳线程的启停
 */
public class RoomManager extends RoomMenuManager {

    private static RoomManager instance2 = null;

    private HeartbeatThread heartbeatThread;

    private RoomManager() {
    }

    /**
     * 获取房间管理，单例模式
     */
    public static RoomManager reloadRoomMenu() {
        if (instance2 == null) {
            synchronized (RoomManager.class) {
                if (instance2 == null) {
                    instance2 = new RoomManager();
                }
            }
        }
        return instance2;
    }

    @Override
    public RoomMenuManager init(MyApplication app, int roomId, String title, int seatCount, RoomMenAdapter adapter) {
        return init2(app, roomId, title, seatCount, adapter);
    }

    /**
     * 初始化房间管理
     */
    public RoomManager init2(MyApplication app, int roomId, String title, int seatCount, RoomMenAdapter adapter) {
        super.init(app, roomId, title, seatCount, adapter);
        return this;
    }

    @Override
    public void unregisterReceiver2() {
        super.unregisterReceiver2();
    }

    /**
     * 停止心跳信号
     */
    public void loadPocket() {
        if (heartbeatThread != null) {
            heartbeatThread.interrupt();
            heartbeatThread = null;

            System.out.println("mHeartbeatThread.interrupt();");
        }
    }

    public void startHeartbeat() {
        heartbeatThread = new HeartbeatThread("RoomHeartbeatThread", app, roomId);
        heartbeatThread.start();

        System.out.println("mHeartbeatThread.start();");
    }

}
