/*
 * Routes chat broadcasts to a ChatBaseActivity. Each intent's action is matched against three
 * BroadcastActions constants, its "data" extra is parsed as JSON, and the nested "result" object
 * goes to the activity method for that action. Intents with any other action are ignored.
 */
package io.vellenor.chidaotv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.vellenor.chidaotv.util.BroadcastActions;

import org.json.JSONObject;

class ChatBroadcastReceiver extends BroadcastReceiver {

    final ChatBaseActivity activity;

    ChatBroadcastReceiver(ChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The three action checks are exclusive, and a message without a "result" object never
        // reaches the activity.
        if (BroadcastActions.broadcastImMsg.equals(intent.getAction())) {
            try {
                String str = intent.getStringExtra("data");
                JSONObject json = new JSONObject(str);
                JSONObject result = json.optJSONObject("result");
                if (result != null) {
                    // live_log_id is read from the outer message, not from "result"
                    int liveLogId = json.optInt("live_log_id");
                    // optInt returns 0 when live_log_id is absent or not numeric, so the activity
                    // can receive 0 as the log id.
                    activity.handleMessage(result, liveLogId);
                }
            } catch (Exception e) {
                // A missing or malformed payload, or an exception thrown inside the activity
                // handler, is only logged, and the broadcast is dropped.
                e.printStackTrace();
            }

        } else if (BroadcastActions.broadcastRoomAllManager.equals(intent
                .getAction())) {
            try {
                String str = intent.getStringExtra("data");
                JSONObject json = new JSONObject(str);
                // Only the nested result object is forwarded; the outer fields are discarded.
                json = json.optJSONObject("result");
                if (json != null) {
                    activity.appendMessage(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (BroadcastActions.broadcastRoomAllTalk.equals(intent
                .getAction())) {
            try {
                String str = intent.getStringExtra("data");
                JSONObject json = new JSONObject(str);
                json = json.optJSONObject("result");
                if (json != null) {
                    activity.appendSystemMessage(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
