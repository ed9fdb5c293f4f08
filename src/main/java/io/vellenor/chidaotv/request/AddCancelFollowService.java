/*
 * Posts through BaseVolleyService to the server path follow/addCancel.
 */
package io.vellenor.chidaotv.request;

/**
 * 关注（follow_type 1）或取消关注（0）
 */
public class AddCancelFollowService extends BaseVolleyService {

    public AddCancelFollowService() {
        super("follow/addCancel");
    }
}
