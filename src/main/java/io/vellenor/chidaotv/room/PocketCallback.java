/*
 * Handles the wallet reply requested by RoomMenuManager.loadPocket. On success it copies the
 * diamond and cash figures into the application's current user, and it refreshes the gain view
 * only when the shown room is the user's own; failures and errors change nothing.
 */
package io.vellenor.chidaotv.room;

import io.vellenor.chidaotv.response.GetMyPocketRespond;
import io.vellenor.common.network.ResponseCallback;

class PocketCallback implements ResponseCallback {
    final RoomMenuManager owner;

    PocketCallback(RoomMenuManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        handlePocket((GetMyPocketRespond) response);
    }

    public void handlePocket(GetMyPocketRespond response) {
        if (response.isSuccess()) {

            owner.app.getUserInfo().setMy_diamonds(response.getResult().getMy_diamonds());
            owner.app.getUserInfo().setGet_diamonds(response.getResult().getGet_diamonds());
            owner.app.getUserInfo().setWithdraw_cash(response.getResult().getWithdraw_cash());
            // Example: with a user room of 12, roomId 12 updates the gain text, while roomId 7
            // updates only the stored figures.
            if (owner.roomId == owner.app.getUserInfo().getRoom_id()) {
                owner.gainView.setText(String.valueOf(owner.app.getUserInfo().getGet_diamonds()));
            }
        }
    }

    @Override
    public void onErrorResponse(int errno, String errmsg) {
    }
}
