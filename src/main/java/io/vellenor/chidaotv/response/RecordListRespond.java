/*
 * Gson reads result from a JSON array into RecordBean items, and it is null when absent.
 */
package io.vellenor.chidaotv.response;

import io.vellenor.chidaotv.bean.RecordBean;

import java.util.List;

public class RecordListRespond extends BaseRespond {

    private List<RecordBean> result;

    public List<RecordBean> getResult() {
        return result;
    }
}
