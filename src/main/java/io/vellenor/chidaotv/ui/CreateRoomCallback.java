/*
 * Handles the create-room reply for LiveAcountActivity. A successful reply stores the new room id
 * and anchor password in the app's user info. The screen closes only when the result has a room id
 * above 0; otherwise a "创建失败" toast appears. Network errors show the generic network-error string.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.CreateRoomRespond;
import io.vellenor.common.network.ResponseCallback;

class CreateRoomCallback implements ResponseCallback {

    final LiveAcountActivity activity;

    CreateRoomCallback(LiveAcountActivity activity) {
        this.activity = activity;
    }

    public void handleCreateRoom(CreateRoomRespond obj) {
        if(obj.isSuccess()){
            activity.app.getUserInfo().setRoom_id(obj.getResult().getRoom_id());
            activity.app.getUserInfo().setAnchorPwd(obj.getResult().getAnchor_pwd());
        }
        // This check is separate from isSuccess. A positive id closes the screen even when the
        // flag is false, and a success with id 0 shows the failure toast.
        if(obj.getResult() != null && obj.getResult().getRoom_id() > 0){
            activity.finish();
        }else{
            Toast.makeText(activity.getApp().getApplicationContext() , "创建失败" , Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(Object respond) {
        handleCreateRoom((CreateRoomRespond)respond);
    }

    @Override
    public void onErrorResponse(int error, String msg) {
        Toast.makeText(activity.getApp().getApplicationContext() , R.string.tip_net_error  , Toast.LENGTH_LONG).show();
    }

}
