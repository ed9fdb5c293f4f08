/*
 * Loads the wallet for IncomeActivity. A successful reply copies three balances into the app's
 * user info and shows the received diamonds and withdrawable cash. A failed reply or network error
 * shows a "获取钱包失败" toast. Progress is hidden on both the success and failure paths.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.response.GetMyPocketRespond;
import io.vellenor.common.network.ResponseCallback;

class PocketCallback implements ResponseCallback {

    final IncomeActivity activity;

    PocketCallback(IncomeActivity activity) {
        this.activity = activity;
    }

    public void handlePocket(GetMyPocketRespond obj) {
        if (obj.isSuccess()) {
            activity.app.getUserInfo().setMy_diamonds(obj.getResult().getMy_diamonds());
            activity.app.getUserInfo().setGet_diamonds(obj.getResult().getGet_diamonds());
            activity.app.getUserInfo().setWithdraw_cash(obj.getResult().getWithdraw_cash());
            // The values are read back from user info rather than from the reply, so the screen
            // shows what was just stored.
            activity.ticketsView.setText(String.valueOf(activity.app.getUserInfo().getGet_diamonds()));
            // Going through float always adds a decimal, so a whole value of 12 shows as "12.0".
            activity.moneysView.setText(String.valueOf((float) activity.app.getUserInfo().getWithdraw_cash()));
        } else {
            Toast.makeText(activity , "获取钱包失败" , Toast.LENGTH_LONG).show();
        }

        activity.hideProgress();
    }

    @Override
    public void onResponse(Object respond) {
        handlePocket((GetMyPocketRespond) respond);
    }

    @Override
    public void onErrorResponse(int error, String msg) {
        Toast.makeText(activity , "获取钱包失败" , Toast.LENGTH_LONG).show();
        activity.hideProgress();
    }

}
