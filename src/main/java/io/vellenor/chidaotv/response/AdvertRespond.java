/*
 * Holds a BaseRespond subtype whose result is a list of AdvertBean items, kept and returned by
 * reference without copying.
 */
package io.vellenor.chidaotv.response;

import io.vellenor.chidaotv.bean.AdvertBean;

import java.util.List;

public class AdvertRespond extends BaseRespond {

    private List<AdvertBean> result;

    public List<AdvertBean> getResult() {
        return result;
    }

    public void setResult(List<AdvertBean> result) {
        this.result = result;
    }
}
