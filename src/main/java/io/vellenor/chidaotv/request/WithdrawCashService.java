/*
 * Gives BaseVolleyService the path pocket/withdraw and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 提现
 */
public class WithdrawCashService extends BaseVolleyService {

    public WithdrawCashService() {
        super("pocket/withdraw");
    }
}
