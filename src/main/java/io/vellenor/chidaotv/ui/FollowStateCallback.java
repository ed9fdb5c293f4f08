/*
 * Reads the follow state returned for LivePlayActivity, stores it in followState and picks the
 * follow icon. State 0 gets the default icon and any other value gets the selected one. Network
 * errors show the message as a long toast.
 */
package io.vellenor.chidaotv.ui;

import android.util.Log;
import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.FollowRespond;
import io.vellenor.common.network.ResponseCallback;

class FollowStateCallback implements ResponseCallback {

    final LivePlayActivity activity;

    FollowStateCallback(LivePlayActivity activity) {
        this.activity = activity;
    }
    public void handleFollowState(FollowRespond obj) {
        Log.i("---------------","11111111111111");
        // Requires a non-null result; if it is null this line throws before followState or the
        // icon changes.
        activity.followState =  obj.getResult().getFollow_state();
        if(activity.followState == 0){
            activity.followView.setImageResource(R.mipmap.taren_moren);
        }else{
            activity.followView.setImageResource(R.mipmap.taren_selected);
        }
    }

    @Override
    public void onResponse(Object respond) {
        handleFollowState((FollowRespond) respond);
    }

    @Override
    public void onErrorResponse(int error, String msg) {
        Toast.makeText(activity.app.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

}
