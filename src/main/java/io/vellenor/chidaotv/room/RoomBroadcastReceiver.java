/*
 * Updates the room screen from four broadcast actions, each carrying JSON text in the data extra:
 * audience count, audience list, live end and diamond total. Counts and totals are written
 * straight into the presenter's views. The list replaces the adapter's contents, and the end
 * result goes to presenter.scheduleLiveState. Any parse failure, including a missing extra, is
 * caught and printed, and the screen stays as it was.
 */
package io.vellenor.chidaotv.room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import io.vellenor.chidaotv.bean.RoomMen;
import io.vellenor.chidaotv.response.GetLiveStateRespond;
import io.vellenor.chidaotv.util.BroadcastActions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房间内广播接收器
 */
class RoomBroadcastReceiver extends BroadcastReceiver {

    final RoomMenuManager presenter;

    RoomBroadcastReceiver(RoomMenuManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BroadcastActions.broadcastRoomUsers.equals(intent.getAction())) {
            // 更新观看人数
            if (presenter.audienceCountView != null) {
                try {
                    String msg = intent.getStringExtra("data");

                    JSONObject json = new JSONObject(msg);

                    JSONObject result = json.optJSONObject("result");

                    if (result != null) {
                        int totalAudience = result.optInt("total_user");
                        // For example, {"result":{"total_user":35}} shows "35人". A missing
                        // total_user reads as 0 and shows "0人".
                        presenter.audienceCountView.setText(String.valueOf(totalAudience) + "人");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (BroadcastActions.broadcastRoomUserList.equals(intent.getAction())) {
            // 更新观众
            try {
                String msg = intent.getStringExtra("data");

                JSONObject json = new JSONObject(msg);

                JSONArray result = json.optJSONArray("result");

                if (result != null) {
                    List<RoomMen> audiences = new ArrayList<RoomMen>();
                    for (int i = 0; i < result.length(); i++) {
                        // A non-object entry gives null here and the next line throws, so the
                        // catch drops the whole list update.
                        JSONObject tmp = result.optJSONObject(i);
                        // Missing fields read as empty strings rather than null.
                        audiences.add(new RoomMen(tmp.optString("account"), tmp.optString("pic_head_low")));
                    }
                    // refreshRooms receives the full new list, whereas RoomMenListCallback passes
                    // its reply to addRooms.
                    presenter.adapter.refreshRooms(audiences);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (BroadcastActions.broadcastRoomEnd.equals(intent.getAction())) {
            // 直播结束
            try {
                String msg = intent.getStringExtra("data");

                // The end payload is parsed as the Result object itself, not from a result field
                // as the other actions do. Gson returns null for null or empty text, and the check
                // below skips that case.
                GetLiveStateRespond.Result result = new Gson().fromJson(msg, GetLiveStateRespond.Result.class);

                if (result != null) {
                    presenter.scheduleLiveState(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (BroadcastActions.broadcastRoomTicket.equals(intent.getAction())) {
            // 收钻石
            if (presenter.gainView != null) {
                try {
                    String msg = intent.getStringExtra("data");

                    JSONObject json = new JSONObject(msg);

                    JSONObject result = json.optJSONObject("result");

                    if (result != null) {
                        // For example, {"result":{"ticket":1200}} shows "1200". A missing ticket
                        // reads as 0 and shows "0".
                        long ticket = result.optLong("ticket");
                        presenter.gainView.setText(String.valueOf(ticket));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
