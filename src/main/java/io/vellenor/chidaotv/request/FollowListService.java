/*
 * Gives BaseVolleyService the path follow/follows and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 关注列表
 */
public class FollowListService extends BaseVolleyService {

    public FollowListService() {
        super("follow/follows");
    }
}
