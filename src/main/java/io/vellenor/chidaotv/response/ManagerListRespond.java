/*
 * Extends BaseRespond with a result list of ManagerListBean; getResult returns the stored list
 * itself, and returns null until setResult runs.
 */
package io.vellenor.chidaotv.response;

import io.vellenor.chidaotv.bean.ManagerListBean;

import java.util.List;

public class ManagerListRespond extends BaseRespond {

    private List<ManagerListBean> result;

    public List<ManagerListBean> getResult() {
        return result;
    }

    public void setResult(List<ManagerListBean> result) {
        this.result = result;
    }
}
