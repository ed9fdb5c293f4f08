/*
 * Applies the authentication state returned by the server to an EditUserInfoActivity. The result
 * type sets the status label and decides whether the auth row stays clickable. A request error
 * becomes a long toast shown through the application context.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.GetAuthStateRespond;
import io.vellenor.common.network.ResponseCallback;

class EditUserInfoCallback implements ResponseCallback {

    final EditUserInfoActivity activity;

    EditUserInfoCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(int errorCode, String error) {
        Toast.makeText(this.activity.getApp().getApplicationContext(),
                error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Object response) {
        handleAuthState((GetAuthStateRespond) response);
    }

    public void handleAuthState(GetAuthStateRespond respond) {

        switch (respond.getResult().getType()) {
            // Type 0 is the only state that keeps the row tappable, sending taps to the activity's
            // own click handler; types 1 and 2 remove the listener.
            case 0:
                this.activity.authTv.setText(R.string.un_auth);
                this.activity.authLayout.setOnClickListener(this.activity);
                break;
            case 1:
                this.activity.authTv.setText(R.string.auth_ok);
                this.activity.authLayout.setOnClickListener(null);
                break;
            case 2:
                this.activity.authTv.setText(R.string.auth_ing);
                this.activity.authLayout.setOnClickListener(null);
                break;

            // Any other type leaves both the label and the listener unchanged.
            default:
                break;
        }
    }

}
