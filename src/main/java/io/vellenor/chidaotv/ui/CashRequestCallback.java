/*
 * Finishes a cash withdrawal started from IncomeCashActivity. On success it opens
 * IncomeCashSuccessActivity with the payee nickname and the formatted amount, then closes the
 * current screen. Every path hides the progress indicator.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.widget.Toast;

import io.vellenor.chidaotv.response.RequestCashRespond;
import io.vellenor.common.network.ResponseCallback;

class CashRequestCallback implements ResponseCallback {

    final IncomeCashActivity activity;
    /**
     * Whole amount that was requested, kept here so the success screen can show it.
     */
    final int amount;

    CashRequestCallback(IncomeCashActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    public void handleCashRequest(RequestCashRespond obj) {
        activity.hideProgress();
        // A refused withdrawal, e.g. more than the balance, shows the server's message and keeps
        // this screen.
        if (!obj.isSuccess()) {
            Toast.makeText(activity, obj.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity , IncomeCashSuccessActivity.class);
        intent.putExtra("open_nickname", obj.getResult().getOpen_nickname());
        // With amount 50 the text is "¥ 50.00". Because the amount is an int, ".00" is always
        // appended.
        intent.putExtra("cash", "¥ " + amount + ".00");
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onResponse(Object respond) {
        handleCashRequest((RequestCashRespond) respond);
    }

    /**
     * A network error only hides progress and shows no message.
     */
    @Override
    public void onErrorResponse(int error, String msg) {
        activity.hideProgress();
    }

}
