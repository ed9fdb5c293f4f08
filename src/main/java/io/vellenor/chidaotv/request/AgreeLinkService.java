/*
 * Posts through BaseVolleyService to the server path link/agree.
 */
package io.vellenor.chidaotv.request;

/**
 * 主播同意（is_agree 1）或拒绝（0）连麦
 */
public class AgreeLinkService extends BaseVolleyService {

    public AgreeLinkService() {
        super("link/agree");
    }
}
