/*
 * Gives BaseVolleyService the path room/talk and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 禁言（type 0）或解禁（1）
 */
public class TalkService extends BaseVolleyService {

    public TalkService() {
        super("room/talk");
    }
}
