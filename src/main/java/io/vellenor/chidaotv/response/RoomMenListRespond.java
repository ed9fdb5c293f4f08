/*
 * Extends BaseRespond with a result list of RoomMen, null until set and returned by reference, not
 * copied.
 */
package io.vellenor.chidaotv.response;

import io.vellenor.chidaotv.bean.RoomMen;

import java.util.List;

public class RoomMenListRespond extends BaseRespond {

    private List<RoomMen> result;

    public List<RoomMen> getResult() {
        return result;
    }

    public void setResult(List<RoomMen> result) {
        this.result = result;
    }
}
