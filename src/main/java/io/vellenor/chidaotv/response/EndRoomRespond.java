/*
 * Extends BaseRespond with a result that wraps a GetLiveStateRespond.Result, so this payload
 * reuses that type's fields rather than declaring its own.
 */
package io.vellenor.chidaotv.response;

import java.io.Serializable;

public class EndRoomRespond extends BaseRespond {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result implements Serializable {

        /**
         * Null until setData is called; the getter hands back that same object.
         */
        private GetLiveStateRespond.Result data;


        public GetLiveStateRespond.Result getData() {
            return data;
        }

        public void setData(GetLiveStateRespond.Result data) {
            this.data = data;
        }
    }
}
