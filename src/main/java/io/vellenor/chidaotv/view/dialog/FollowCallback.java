/*
 * Applies the result of a follow or unfollow request from UserInfoDialog.toggleFollow to the shown
 * user and its button. onResponse casts the reply to FollowRespond and hands it to handleFollow.
 * That method first writes the new follow state into the shared User, so the next toggle picks its
 * follow_type from it, and then restyles the label and the optional icon. A transport error shows
 * the response body as a long toast and leaves the user and the views as they were.
 */
package io.vellenor.chidaotv.view.dialog;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.User;
import io.vellenor.chidaotv.response.FollowRespond;
import io.vellenor.common.network.ResponseCallback;

class FollowCallback implements ResponseCallback {

    final UserInfoDialog dialog;

    final User user;

    final TextView followView;

    final ImageView iconView;

    FollowCallback(UserInfoDialog dialog, User user, TextView followView, ImageView iconView) {
        this.dialog = dialog;
        this.user = user;
        this.followView = followView;
        this.iconView = iconView;
    }

    /**
     * States 0, 1 and 2 each set a label, colour and icon; any other state updates the User but
     * leaves the views unchanged. Example: state 1 gives the followed label in red_follow with the
     * selected icon.
     */
    public void handleFollow(final FollowRespond r) {
        user.setFollow_state(r.getResult().getFollow_state());
        switch (r.getResult().getFollow_state()) {
            case 0:
                followView.setText(R.string.follow);
                followView.setTextColor(ContextCompat.getColor(dialog.app.getApplicationContext(), R.color.orange));
                if (iconView != null)
                    iconView.setImageResource(R.mipmap.taren_moren);
                break;
            case 1:
                followView.setText(R.string.followed);
                followView.setTextColor(ContextCompat.getColor(dialog.app.getApplicationContext(), R.color.red_follow));
                if (iconView != null)
                    iconView.setImageResource(R.mipmap.taren_selected);
                break;
            case 2:
                followView.setText(R.string.follow_each);
                followView.setTextColor(ContextCompat.getColor(dialog.app.getApplicationContext(), R.color.gray_text));
                if (iconView != null)
                    iconView.setImageResource(R.mipmap.taren_selected);
                break;
        }
    }

    @Override
    public void onErrorResponse(final int error_code, final String body) {
        Toast.makeText(dialog.app.getApplicationContext(), body, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(final Object r) {
        handleFollow((FollowRespond) r);
    }
}
