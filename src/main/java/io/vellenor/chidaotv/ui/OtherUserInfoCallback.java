/*
 * Fills the other-user profile screen from an account query. A non-null result replaces
 * activity.user and is bound to the views. A null result leaves the previous user and views
 * unchanged, and errors only show a toast.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.response.QueryAccountRespond;

import io.vellenor.common.network.ResponseCallback;

class OtherUserInfoCallback implements ResponseCallback {
    final OtherUserInfoActivity activity;

    OtherUserInfoCallback(final OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object t) {
        handleQueryAccount((QueryAccountRespond) t);
    }

    @Override
    public void onErrorResponse(int statusCode, String errorMsg) {
        Toast.makeText(activity.app.getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
    }

    public void handleQueryAccount(QueryAccountRespond respond) {
        if (respond.getResult() != null) {
            // user is assigned before bindUser, so the follow callback, which writes the follow
            // state to activity.user, updates the same object that is shown.
            activity.user = respond.getResult();
            activity.bindUser(activity.user);
        }
    }
}
