/*
 * Gives BaseVolleyService the path gift/contribution and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 贡献榜
 */
public class ContributionListService extends BaseVolleyService {

    public ContributionListService() {
        super("gift/contribution");
    }
}
