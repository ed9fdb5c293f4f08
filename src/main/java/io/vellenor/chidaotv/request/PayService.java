/*
 * Gives BaseVolleyService the path pay/order and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 充值下单
 */
public class PayService extends BaseVolleyService {

    public PayService() {
        super("pay/order");
    }
}
