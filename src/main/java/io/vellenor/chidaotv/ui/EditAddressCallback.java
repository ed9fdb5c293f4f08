/*
 * Applies an address change once the server confirms it, by putting the address into the user info
 * and the city text view. A refused change or a network error shows the network-error toast
 * instead.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

class EditAddressCallback implements ResponseCallback
{
    final EditUserInfoActivity activity;
    final String address;

    EditAddressCallback(EditUserInfoActivity activity, String address)
    {
        this.activity = activity;
        this.address = address;
    }

    public void handleRespond(BaseRespond respond) {
        if (respond.isSuccess()) {
            // Nothing local changes on refusal, so the shown city keeps its previous value.
            activity.app.getUserInfo().setAddress(address);
            activity.cityTv.setText(address);
        } else {
            Toast.makeText(activity.app.getApplicationContext(), R.string.tip_net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(int i, String s) {
        Toast.makeText(this.activity, R.string.tip_net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object o) {
        handleRespond((BaseRespond) o);
    }
}
