/*
 * Handles a follow reply on LiveEndActivity. On success the follow button is removed from the
 * layout (GONE) and its tip is hidden but keeps its space (INVISIBLE). Failures and network errors
 * change nothing.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.chidaotv.response.FollowRespond;
import io.vellenor.common.network.ResponseCallback;

class FollowCallback implements ResponseCallback {

    final LiveEndActivity activity;

    FollowCallback(LiveEndActivity activity) {
        this.activity = activity;
    }

    public void handleFollow(FollowRespond obj) {
        if(obj.isSuccess()) {
            activity.followText.setVisibility(View.GONE);
            activity.followTipText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResponse(Object respond) {
        handleFollow((FollowRespond)respond);
    }

    @Override
    public void onErrorResponse(int error, String msg) {
    }

}
