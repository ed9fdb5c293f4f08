/*
 * Gives BaseVolleyService the path user/search and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 搜索用户
 */
public class SearchAccountService extends BaseVolleyService {

    public SearchAccountService() {
        super("user/search");
    }
}
