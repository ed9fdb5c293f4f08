package io.vellenor.chidaotv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import io.vellenor.chidaotv.live.PlayCallback;
import io.vellenor.chidaotv.util.BroadcastActions;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayActivity$NotifcationAuthrity extends BroadcastReceiver {
    final LivePlayActivity activity;

    public LivePlayActivity$NotifcationAuthrity(LivePlayActivity livePlayActivity) {
        this.activity = livePlayActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BroadcastActions.broadcastRoomSelfManager.equals(intent.getAction())) {
            try {
                JSONObject result = new JSONObject(intent.getStringExtra("data")).optJSONObject("result");
                if (result != null) {
                    if (result.optInt("type") == 0) {
                        Toast.makeText(this.activity, "你已被取消管理员", 1).show();
                        this.activity.isManager = false;
                    } else {
                        Toast.makeText(this.activity, "你已被设置管理员", 1).show();
                        this.activity.isManager = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (BroadcastActions.broadcastRoomSelfTalk.equals(intent.getAction())) {
            try {
                JSONObject result2 = new JSONObject(intent.getStringExtra("data")).optJSONObject("result");
                if (result2 != null) {
                    if (result2.optInt("type") == 0) {
                        Toast.makeText(this.activity, "你已被禁言", 1).show();
                        this.activity.isForbidden = true;
                    } else {
                        Toast.makeText(this.activity, "你已被解禁", 1).show();
                        this.activity.isForbidden = false;
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (BroadcastActions.broadcastRoomApplyLinkFail.equals(intent.getAction())) {
            this.activity.isLinking = false;
            Toast.makeText(this.activity, "主播拒绝连麦", 1).show();
        } else if (BroadcastActions.broadcastRoomApplyLinkAgree.equals(intent.getAction())) {
            this.activity.isLinking = true;
            this.activity.isPlayingSmall = true;
            this.activity.smallTexture.setVisibility(0);
            this.activity.anchorAccount = this.activity.app.getUserInfo().getUser_account();
            this.activity.app.getModuleManager().startLocalPreview(this.activity.smallTexture);
            this.activity.app.getModuleManager().startPublish(this.activity.anchorAccount);
        } else if (BroadcastActions.broadcastRoomApplyLinkPlay.equals(intent.getAction())) {
            this.activity.smallTexture.setVisibility(0);
            try {
                JSONObject result3 = new JSONObject(intent.getStringExtra("data")).optJSONObject("result");
                if (result3 != null) {
                    result3.optInt("room_id");
                    this.activity.anchorAccount = result3.optString("account");
                    result3.optString("nickname");
                    if (!this.activity.anchorAccount.equals(this.activity.app.getUserInfo().getUser_account())) {
                        this.activity.remoteAudioOn = true;
                        this.activity.remoteVideoOn = true;
                        this.activity.app.getModuleManager().setPlayCallback((PlayCallback) this.activity);
                        this.activity.app.getModuleManager().setFirstView(this.activity.smallTexture);
                        this.activity.app.getModuleManager().playStreamInView(this.activity.anchorAccount, this.activity.smallTexture);
                    }
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        } else if (BroadcastActions.broadcastRoomApplyLinkCancel.equals(intent.getAction())) {
            if (this.activity.anchorAccount.equals(this.activity.app.getUserInfo().getUser_account())) {
                this.activity.app.getModuleManager().stopPublishing();
                this.activity.smallTexture.setVisibility(4);
                return;
            }
            this.activity.app.getModuleManager().stopPlayStream(this.activity.anchorAccount);
            this.activity.smallTexture.setVisibility(4);
        }
    }
}
