/*
 * Applies the result of a follow request on another user's profile. The returned follow state
 * redraws the button and icon through ImageUtils and is then stored on the activity's user. Errors
 * show a long toast on the application context.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.response.FollowRespond;
import io.vellenor.chidaotv.util.ImageUtils;

import io.vellenor.common.network.ResponseCallback;

class OtherUserFollowCallback implements ResponseCallback {
    final OtherUserInfoActivity activity;

    OtherUserFollowCallback(final OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object t) {
        handleFollowResult((FollowRespond) t);
    }

    @Override
    public void onErrorResponse(int statusCode, String errorMsg) {
        Toast.makeText(activity.app.getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
    }

    public void handleFollowResult(FollowRespond respond) {
        ImageUtils.setFollowState(activity.app.getApplicationContext(), activity.followButton, activity.followIcon, respond.getResult().getFollow_state());
        activity.user.setFollow_state(respond.getResult().getFollow_state());
    }
}
