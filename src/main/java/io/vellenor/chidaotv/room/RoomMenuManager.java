/*
 * Singleton that sets up a live room's side data. init stores the room details, registers a
 * receiver for room user, user-list, ticket and end broadcasts, requests the user's pocket and
 * loads the first member page. Member pages use the adapter's current count as the start index and
 * 30 as the page size, and the loading flag blocks another request while one is pending.
 * scheduleLiveState posts a LiveStateTask on the main handler one second later.
 */
package io.vellenor.chidaotv.room;

import android.content.Context;
import android.content.IntentFilter;
import android.widget.TextView;

import io.vellenor.chidaotv.adapter.RoomMenAdapter;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.request.MyPocketService;
import io.vellenor.chidaotv.request.RoomMemberListService;
import io.vellenor.chidaotv.response.GetLiveStateRespond;
import io.vellenor.chidaotv.response.GetMyPocketRespond;
import io.vellenor.chidaotv.response.RoomMenListRespond;
import io.vellenor.chidaotv.util.BroadcastActions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the current room's member list paging, pocket figures and broadcast receiver.
 * init must run before loadRoomMenu or unregisterReceiver.
 */
public class RoomMenuManager {
    private static RoomMenuManager instance = null;

    protected RoomMenuManager() {
    }

    public static RoomMenuManager getInstance() {
        if (instance == null) {

            synchronized (RoomMenuManager.class) {

                // Checked again under the lock, so two threads that both saw null still create
                // only one instance.
                if (instance == null) {

                    instance = new RoomMenuManager();

                }

            }

        }

        return instance;

    }

    protected MyApplication app;
    protected int roomId;
    TextView audienceCountView;
    TextView gainView;
    private RoomBroadcastReceiver receiver;
    String title;
    int seatCount;
    RoomMenAdapter adapter;
    /**
     * Sent as count on every member page request.
     */
    private int pageSize = 30;
    /**
     * Set true by loadRoomMenu; nothing in this class sets it back, so other code in the package
     * must clear it before the next page can load.
     */
    boolean loading = false;

    private void registerReceiver(Context context) {
        receiver = new RoomBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.broadcastRoomUsers);
        filter.addAction(BroadcastActions.broadcastRoomUserList);
        filter.addAction(BroadcastActions.broadcastRoomTicket);
        filter.addAction(BroadcastActions.broadcastRoomEnd);
        context.registerReceiver(receiver, filter);
    }

    private void reloadRoomMenu() {
        loadRoomMenu();
    }

    private void loadPocket() {
        JSONObject object = new JSONObject();
        try {
            object.put("access_token", app.getAccessToken());
            new MyPocketService().requestJson(app, object, GetMyPocketRespond.class, new PocketCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public RoomMenuManager setAudienceCountView(TextView audienceCountView) {
        this.audienceCountView = audienceCountView;
        return this;
    }

    /**
     * init overwrites receiver, and unregisterReceiver only unregisters the latest one, so
     * unregister before calling init again.
     */
    public RoomMenuManager init(MyApplication app, int roomId, String title, int seatCount, RoomMenAdapter adapter) {
        this.app = app;
        this.roomId = roomId;
        this.adapter = adapter;
        this.title = title;
        this.seatCount = seatCount;
        // Registered on the application context so it is not tied to an activity.
        // unregisterReceiver uses the same context.
        registerReceiver(app.getApplicationContext());
        loadPocket();
        reloadRoomMenu();
        return this;
    }

    /**
     * Returns true once the post call completes; any exception from it is printed and reported as
     * false.
     */
    protected boolean scheduleLiveState(GetLiveStateRespond.Result result) {
        boolean successful = false;
        try {
            // Example: a result handled at time t runs as a LiveStateTask on the main thread at
            // about t + 1000 ms.
            app.getMainHandler().postDelayed(new LiveStateTask(this, result), 1000);
            successful = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return successful;
    }

    public void loadRoomMenu() {
        if (loading)
            return;
        loading = true;
        JSONObject object = new JSONObject();
        try {
            object.put("room_id", roomId);
            // Example: with 30 members already in the adapter, the next request sends index 30 and
            // count 30.
            object.put("index", adapter.getCount());
            object.put("count", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply goes to RoomMenListCallback with this manager as its owner.
        new RoomMemberListService().requestJson(app, object, RoomMenListRespond.class, new RoomMenListCallback(this));
    }

    public void setGainView(TextView gainView) {
        this.gainView = gainView;
    }

    public void unregisterReceiver() {
        // Uses the application context, the same one that registerReceiver used in init.
        app.getApplicationContext().unregisterReceiver(receiver);
        receiver = null;
    }
}
