/*
 * Gives BaseVolleyService the path gift/list and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 礼物列表
 */
public class GiftService extends BaseVolleyService {

    public GiftService() {
        super("gift/list");
    }
}
