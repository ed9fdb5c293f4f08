/*
 * Receives the reply to a room member list request. A success appends the result to the
 * presenter's adapter, and either outcome clears the presenter's loading flag.
 */
package io.vellenor.chidaotv.room;

import io.vellenor.chidaotv.response.RoomMenListRespond;
import io.vellenor.common.network.ResponseCallback;

/**
 * 房间成员列表请求回调
 */
class RoomMenListCallback implements ResponseCallback {

    final RoomMenuManager presenter;

    RoomMenListCallback(RoomMenuManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(int errorCode, String error) {
        presenter.loading = false;
    }

    @Override
    public void onResponse(Object response) {
        // Casts the reply, so this callback must only be used for requests whose response is a
        // RoomMenListRespond.
        handleRoomMenList((RoomMenListRespond) response);
    }

    /**
     * 处理房间成员列表
     */
    public void handleRoomMenList(RoomMenListRespond respond) {
        presenter.adapter.addRooms(respond.getResult());

        // Cleared after addRooms, so if that call throws the flag stays set.
        presenter.loading = false;
    }

}
