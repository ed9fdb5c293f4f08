/*
 * Callback for creating a pay order on the pay list screen. A reply with a result goes to
 * launchWechatPay. A missing result or a request error shows a toast and hides the progress
 * indicator.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.PayRespond;

import io.vellenor.common.network.ResponseCallback;
import io.vellenor.common.util.StringUtils;

class PayListCallback implements ResponseCallback {
    final PayListActivity activity;

    PayListCallback(final PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object t) {
        handlePayResult((PayRespond) t);
    }

    @Override
    public void onErrorResponse(int statusCode, String errorMsg) {
        // An empty error message is replaced by the generic comm_error string, so the toast never
        // comes up blank.
        if (StringUtils.isEmpty(errorMsg)) {
            errorMsg = activity.getString(R.string.comm_error);
        }
        Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
        activity.hideProgress();
    }

    public void handlePayResult(PayRespond respond) {
        // A refused order (e.g. a session ended elsewhere) has no order to hand to WeChat.
        if (respond.getResult() == null) {
            // Reusing onErrorResponse gives a refused order the same toast and progress handling
            // as a failed request.
            onErrorResponse(respond.getCode(), respond.getMessage());
            return;
        }
        activity.launchWechatPay(respond);
    }
}
