/*
 * Receives the follow request's outcome for LiveSummaryDialog. A response is cast to
 * FollowRespond, and on success the dialog's follow button and tip are hidden. Network errors are
 * ignored.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

import io.vellenor.chidaotv.response.FollowRespond;
import io.vellenor.common.network.ResponseCallback;

/**
 * Follow response handler. It updates the dialog's follow controls.
 */
class LiveSummaryFollowCallback implements ResponseCallback {

    final LiveSummaryDialog dialog;

    LiveSummaryFollowCallback(LiveSummaryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        // The service was given FollowRespond.class, so the response is cast to that type.
        onFollowResult((FollowRespond) response);
    }
    public void onFollowResult(FollowRespond result) {
        // On success the controls take the already-following state. Failures change nothing, so
        // the button stays available.
        if (result.isSuccess()) {
            // GONE removes the button while INVISIBLE keeps the tip's space, the same way
            // initViews hides them for a non-zero followType.
            dialog.followButton.setVisibility(View.GONE);
            dialog.followTip.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * An error leaves the controls unchanged and gives the user no message.
     */
    @Override
    public void onErrorResponse(int error, String errorMsg) {

    }
}
