/*
 * Background thread that sends a heartbeat for one room roughly every six seconds while it runs.
 * Each pass builds a JSON body from the application's current access token and the room id fixed
 * at construction. It sends the body through HeartbeatService with a new HeartbeatCallback, then
 * sleeps. interrupt clears the running flag and also wakes the sleep, so the loop ends at its next
 * check.
 */
package io.vellenor.chidaotv.room;

import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.request.HeartbeatService;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatThread extends Thread {
    private MyApplication app;
    private int roomId;
    private HttpRequester client;
    //调用interrupt方法
    private volatile boolean running = false;

    public HeartbeatThread(String name, MyApplication app, int roomId) {
        super(name);
        this.app = app;
        this.roomId = roomId;
        this.client = new HeartbeatService();
    }

    @Override
    public void interrupt() {
        running = false;
        super.interrupt();
    }

    @Override
    public void run() {
        running = true;
        try {
            while (running) {
                JSONObject object = new JSONObject();
                try {
                    // Read again on each pass, so a token changed through MyApplication is used
                    // from the next heartbeat on.
                    object.put("access_token", app.getAccessToken());
                    object.put("room_id", roomId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("心跳发送");
                client.requestJson(app, object, BaseRespond.class, new HeartbeatCallback(this));
                // Skips the sleep when interrupt arrived during the request, so the thread exits
                // without waiting six seconds.
                if (running)
                    Thread.sleep(6000);
            }
        } catch (InterruptedException ignore) {
        }
    }
}
