/*
 * Applies the server's answer about the viewer's rights in a live room to LivePlayActivity's
 * shared state: the manager flag, the mute flag, the follow state and the follow icon. When the
 * answer names a link account, it also shows the small texture and plays that account's stream in
 * it, with the activity as play callback. Request errors only show a long toast on the current
 * activity.
 */
package io.vellenor.chidaotv.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.AuthorityRespond;

import io.vellenor.common.network.ResponseCallback;

class LivePlayAuthorityCallback implements ResponseCallback {
    final LivePlayActivity activity;

    LivePlayAuthorityCallback(final LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object t) {
        // The cast assumes the request expected an AuthorityRespond; any other reply type throws
        // ClassCastException.
        applyAuthority((AuthorityRespond) t);
    }

    @Override
    public void onErrorResponse(int statusCode, String errorMsg) {
        Toast.makeText(activity.app.getCurrentActivity(), errorMsg, Toast.LENGTH_LONG).show();
    }

    public void applyAuthority(AuthorityRespond respond) {
        Log.d("LivePlayActivity", respond.getMessage());
        activity.isManager = respond.getResult().getIsManager(); // 是否是管理员
        activity.isForbidden = respond.getResult().getIsForbid(); // 是否被禁言
        activity.followState = respond.getResult().getFollowState(); // 是否关注
        // 设置"+关注"图标
        if (activity.followState != 0) {
            activity.followView.setImageResource(R.mipmap.taren_selected);
        } else {
            activity.followView.setImageResource(R.mipmap.taren_moren);
        }

        // 有连麦账号时播放连麦小屏
        if (respond.getResult().getLink().getAccount() != null) {
            activity.smallTexture.setVisibility(View.VISIBLE); // 显示小屏
            activity.anchorAccount = respond.getResult().getLink().getAccount();
            activity.remoteAudioOn = true; // 播放远端音频
            activity.remoteVideoOn = true; // 播放远端视频

            activity.app.getModuleManager().setPlayCallback(activity); // 设置播放回调
            activity.app.getModuleManager().playStreamInView(activity.anchorAccount, activity.smallTexture); // 在小屏播放远端视频
        }
    }
}
