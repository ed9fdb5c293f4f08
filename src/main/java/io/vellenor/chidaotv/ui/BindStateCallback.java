/*
 * Handles the bind-state reply for IncomeActivity. It hides the progress indicator and stores the
 * public flag in isFollowed. It then reads the numeric state and sets the two bound flags and the
 * money button's label. A network error shows the message and also hides progress.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.GetBindStateRespond;
import io.vellenor.common.network.ResponseCallback;

class BindStateCallback implements ResponseCallback {

    final IncomeActivity activity;

    BindStateCallback(IncomeActivity activity) {
        this.activity = activity;
    }

    public void handleBindState(GetBindStateRespond obj) {
        // Progress is hidden first, so it goes away even when the parsing below throws.
        activity.hideProgress();
        try{
            if (obj.getResult() != null) {
                int state = obj.getResult().getBind_state();
                activity.isFollowed = obj.getResult().isBind_state_public();
                // Values other than 1, 8 and 9 leave both flags and the button label as they were.
                switch (state) {
                    // Each recognised state sets the button to the other binding, or to withdrawal
                    // when both are bound.
                    case 1://wx
                        activity.isWxBound = true;
                        activity.isPhoneBound = false;
                        activity.getMoneyButton.setText(R.string.save_phone);
                        break;
                    case 8://phone
                        activity.isPhoneBound = true;
                        activity.isWxBound = false;
                        activity.getMoneyButton.setText(R.string.binding_wx);
                        break;
                    case 9://wx and phone
                        activity.isPhoneBound = true;
                        activity.isWxBound = true;
                        activity.getMoneyButton.setText(R.string.get_money);
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object respond) {
        handleBindState((GetBindStateRespond) respond);
    }

    @Override
    public void onErrorResponse(int error, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        activity.hideProgress();
    }

}
