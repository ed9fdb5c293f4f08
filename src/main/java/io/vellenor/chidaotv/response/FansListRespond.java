/*
 * Extends BaseRespond with a result list of FansListBean; getResult returns the stored list
 * itself, so edits to it change this response.
 */
package io.vellenor.chidaotv.response;

import io.vellenor.chidaotv.bean.FansListBean;

import java.util.List;

public class FansListRespond extends BaseRespond {

    private List<FansListBean> result;

    public List<FansListBean> getResult() {
        return result;
    }

    public void setResult(List<FansListBean> result) {
        this.result = result;
    }
}
