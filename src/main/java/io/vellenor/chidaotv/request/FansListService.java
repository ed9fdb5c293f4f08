/*
 * Gives BaseVolleyService the path follow/fans and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 粉丝列表
 */
public class FansListService extends BaseVolleyService {

    public FansListService() {
        super("follow/fans");
    }
}
