/*
 * Gson reads result straight into a User bean.
 */
package io.vellenor.chidaotv.response;

import io.vellenor.chidaotv.bean.User;

public class QueryAccountRespond extends BaseRespond {

    private User result;

    public User getResult() {
        return result;
    }
}
