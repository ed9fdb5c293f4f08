/*
 * Opens the live room named in a push notification's JSON data. Without an access token, it sends
 * the user to WelcomeActivity with the room details in a bundle under the extra bun. With a token,
 * it starts the main screen and LivePlayActivity together as one back stack, and the same details
 * go in as plain extras. In both cases the notification activity finishes afterward.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.vellenor.chidaotv.app.MyApplication;

import org.json.JSONObject;

class OnlineNotifyOpenListener implements View.OnClickListener {
    final OlineNotifactionActivity activity;
    final JSONObject data;

    OnlineNotifyOpenListener(final OlineNotifactionActivity activity, final JSONObject data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // A null static token counts as not logged in; the room data travels on to the welcome
        // screen instead of being dropped.
        if (MyApplication.accessToken == null) {
            // access_token为null，转去欢迎界面
            Intent i = new Intent(activity, WelcomeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Bundle bundle = new Bundle();
            // The opt getters never throw: a missing number becomes 0 and a missing string becomes
            // an empty string, so absent fields arrive as those defaults.
            bundle.putInt("liveRoomId", data.optInt("room_id"));
            // The room password is always null on this path.
            bundle.putString("liveRoomUserPwd", null);
            // Both anchorName and nickname come from the same nickname field.
            bundle.putString("anchorName", data.optString("nickname"));
            bundle.putString("geTuiCid", data.optString("client_id"));
            bundle.putInt("audienceCount", data.optInt("audienceCount"));
            bundle.putInt("liveLogId", data.optInt("liveLogId"));
            bundle.putString("account", data.optString("account"));
            bundle.putString("head_url", data.optString("head_url"));
            bundle.putInt("followState", data.optInt("followState"));
            // The JSON keys differ from the bundle keys: anchorDiamonds is stored as
            // anchor_diamonds and room_id as liveRoomId.
            bundle.putLong("anchor_diamonds", data.optLong("anchorDiamonds"));
            bundle.putString("nickname", data.optString("nickname"));

            i.putExtra("bun", bundle);
            activity.startActivity(i);
        } else {
            Intent i = new Intent(activity, FragmentMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent intentLivePlay = new Intent(activity, LivePlayActivity.class);

            Bundle bundle = new Bundle();
            bundle.putInt("liveRoomId", data.optInt("room_id"));
            bundle.putString("liveRoomUserPwd", null);
            bundle.putString("anchorName", data.optString("nickname"));
            bundle.putString("geTuiCid", data.optString("client_id"));
            bundle.putInt("audienceCount", data.optInt("audienceCount"));
            bundle.putInt("liveLogId", data.optInt("liveLogId"));
            bundle.putString("account", data.optString("account"));
            bundle.putString("head_url", data.optString("head_url"));
            bundle.putInt("followState", data.optInt("followState"));
            bundle.putLong("anchor_diamonds", data.optLong("anchorDiamonds"));
            bundle.putString("nickname", data.optString("nickname"));
            intentLivePlay.putExtras(bundle);

            // startActivities places FragmentMainActivity beneath LivePlayActivity, so leaving the
            // room lands on the main screen; only the first intent carries the new-task flag.
            Intent[] intents = {i, intentLivePlay};
            activity.startActivities(intents);
        }
        activity.finish();
    }
}
