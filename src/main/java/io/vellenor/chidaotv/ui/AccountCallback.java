/*
 * Receives the reply to an account query for FragmentMy. A reply is cast to QueryAccountRespond,
 * and when it is not null its result is copied into the fragment, which then redraws its user
 * info. A failed request only shows the error message as a long toast.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.response.QueryAccountRespond;
import io.vellenor.common.network.ResponseCallback;

class AccountCallback implements ResponseCallback {

    final FragmentMy accountFragment;

    AccountCallback(FragmentMy accountFragment) {
        this.accountFragment = accountFragment;
    }

    public void handleAccount(QueryAccountRespond obj) {
        if (obj != null) {
            accountFragment.copyUserInfo(obj.getResult());
            accountFragment.refreshUserInfo();
        }
    }

    @Override
    public void onResponse(Object respond) {
        handleAccount((QueryAccountRespond)respond);
    }

    @Override
    public void onErrorResponse(int error, String msg) {
        Toast.makeText(accountFragment.app.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

}
