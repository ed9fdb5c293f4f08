/*
 * Posts through BaseVolleyService to the server path advert/list.
 */
package io.vellenor.chidaotv.request;

/**
 * 广告列表
 */
public class AdvertListService extends BaseVolleyService {

    public AdvertListService() {
        super("advert/list");
    }
}
