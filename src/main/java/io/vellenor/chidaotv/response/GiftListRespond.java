/*
 * Gson reads result from a JSON array into GiftBean items, and it is null when the reply has no
 * result key.
 */
package io.vellenor.chidaotv.response;

import io.vellenor.chidaotv.bean.GiftBean;

import java.util.List;

public class GiftListRespond extends BaseRespond {

    private List<GiftBean> result;

    public List<GiftBean> getResult() {
        return result;
    }
}
