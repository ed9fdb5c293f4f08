/*
 * Extends BaseRespond with a result pairing a String anchor_pwd and an int room_id.
 */
package io.vellenor.chidaotv.response;

public class CreateRoomRespond extends BaseRespond {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * As a non-static inner class, each Result is tied to a CreateRoomRespond instance and is
     * built from outside as respond.new Result(); room_id reads 0 and anchor_pwd null when never
     * set.
     */
    public class Result {

        private String anchor_pwd;
        private int room_id;

        public String getAnchor_pwd() {
            return anchor_pwd;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setAnchor_pwd(String anchor_pwd) {
            this.anchor_pwd = anchor_pwd;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }
    }
}
