package io.vellenor.chidaotv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import io.vellenor.chidaotv.live.PlayCallback;
import io.vellenor.chidaotv.util.BroadcastActions;
import io.vellenor.chidaotv.view.dialog.ConnectMicDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles link apply, play and cancel broadcasts for the activity by writing its fields directly.
 */
public class PublishActivity$Applylink extends BroadcastReceiver {
  final PublishActivity activity;

  public PublishActivity$Applylink(PublishActivity activity){
    this.activity = activity;
  }
  @Override
  public void onReceive(Context context, Intent intent) {
    if(BroadcastActions.broadcastRoomApplyLink.equals(intent.getAction())){
      // The intent is passed to both listeners so the reply can reuse the request data.
      ConnectMicDialog dialog = new ConnectMicDialog(context, intent.getStringExtra("data"));
      dialog.show();
      dialog.setConfirmListener(new PublishApplylinkAcceptListener(this,dialog,intent));
      dialog.setCancelListener(new PublishApplylinkRejectListener(this,dialog,intent));
    }else if(BroadcastActions.broadcastRoomApplyLinkPlay.equals(intent.getAction())){
      // linkActive is set before parsing. The remote stream is played by account on the small
      // surface, and this activity receives play callbacks.
      activity.linkActive = true;
      String jsonStr = intent.getStringExtra("data");
      try {
        JSONObject result = new JSONObject(jsonStr).optJSONObject("result");
        result.optInt("room_id");
        activity.linkAccount =  result.optString("account");
        result.optString("nickname");
        activity.smallSurface.setVisibility(View.VISIBLE);
        activity.app.getLiveEngine().setPlayCallback((PlayCallback) activity);
        activity.app.getLiveEngine().startPlay(activity.linkAccount, activity.smallSurface);
      } catch (JSONException e1) {
        e1.printStackTrace();
      }
    }else if(BroadcastActions.broadcastRoomApplyLinkCancel.equals(intent.getAction())){
      activity.linkActive = false;
      // INVISIBLE hides the small view but keeps its layout space.
      activity.smallSurface.setVisibility(View.INVISIBLE);
      activity.app.getLiveEngine().stopPlay();
    }
  }
}
