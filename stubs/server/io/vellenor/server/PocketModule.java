package io.vellenor.server;

import io.vellenor.server.ChidaoServer.Account;
import io.vellenor.server.ChidaoServer.Call;
import io.vellenor.server.ChidaoServer.Refusal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static io.vellenor.server.ChidaoServer.object;

/**
 * Stands in for the server's gift, pocket and pay modules: the gift catalogue (7 is the boat and
 * 8 the plane the rooms animate), the ranking of givers, the pocket, withdrawals, and pay orders.
 * WeChat Pay cannot be had: an order stays unpaid, and gives no diamonds, until
 * ChidaoServer.markPaid is called for it. 1 yuan buys 10 diamonds.
 */
class PocketModule {

    /** A pay order: prepayid, buyer, diamonds bought. */
    static class Order {
        final Account buyer;
        final int diamonds;
        boolean paid;

        Order(Account buyer, int diamonds) {
            this.buyer = buyer;
            this.diamonds = diamonds;
        }
    }

    final ChidaoServer server;
    final JSONArray gifts = new JSONArray();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<JSONObject> withdrawals = new ArrayList<>();

    PocketModule(ChidaoServer server) {
        this.server = server;
        String[] names = {"玫瑰", "啤酒", "棒棒糖", "蛋糕", "钻戒", "跑车", "游艇", "飞机"};
        int[] prices = {1, 2, 5, 10, 30, 66, 500, 1000};
        int[] colours = {0xE91E63, 0xFFC107, 0x9C27B0, 0xFF9800, 0x03A9F4, 0xF44336, 0x3F51B5, 0x4CAF50};
        for (int i = 0; i < names.length; i++) {
            gifts.put(object("gift_id", i + 1, "name", names[i], "price", prices[i], "order", i + 1,
                    "is_continue", i < 6 ? 1 : 0,
                    "pic_url", server.store("gift" + (i + 1) + ".png", ChidaoServer.png(96, 96, colours[i]))));
        }
        server.route("gift/list", call -> gifts);
        server.route("gift/contribution", this::contribution);
        server.route("pocket/my", this::pocket);
        server.route("pocket/withdraw", this::withdraw);
        server.route("pay/order", this::order);
    }

    int price(int giftId) throws Refusal {
        if (giftId < 1 || giftId > gifts.length()) {
            throw new Refusal("礼物不存在");
        }
        return gifts.optJSONObject(giftId - 1).optInt("price");
    }

    /** Who gave account most. */
    private Object contribution(Call call) throws Refusal {
        JSONArray rows = new JSONArray();
        for (Map.Entry<Account, Long> giver : ChidaoServer.page(server.ranking(call.account("account").received), call.json)) {
            Account user = giver.getKey();
            rows.put(object("account", user.account, "nickname", user.nickname, "pic_head_low", user.picHeadLow,
                    "sex", user.sex, "ticket_count", giver.getValue(), "up_count", 0));
        }
        return rows;
    }

    private Object pocket(Call call) throws Refusal {
        Account user = call.user();
        return object("my_diamonds", user.myDiamonds, "get_diamonds", user.getDiamonds, "withdraw_cash", user.withdrawCash);
    }

    /** cash yuan to the bound WeChat. */
    private Object withdraw(Call call) throws Refusal {
        Account user = call.user();
        int cash = call.json.optInt("cash");
        if (user.openid == null || user.phone == null) {
            throw new Refusal("请先绑定微信和手机");
        }
        if (cash < 1 || cash > user.withdrawCash) {
            throw new Refusal("提现金额不正确");
        }
        user.withdrawCash -= cash;
        withdrawals.add(object("account", user.account, "cash", cash, "time", System.currentTimeMillis()));
        call.message = "提现申请已提交";
        return object("open_nickname", server.weChat.nickname(user.openid));
    }

    /** total_fee yuan; the reply is what WeChat Pay's PayReq takes, signed. */
    private Object order(Call call) throws Refusal {
        Account user = call.user();
        int fee = call.json.optInt("total_fee");
        if (fee < 1) {
            throw new Refusal("充值金额不正确");
        }
        String prepayId = "wx" + server.newToken();
        orders.put(prepayId, new Order(user, fee * 10));
        JSONObject req = object("appid", "YOUR_WECHAT_APP_ID", "partnerid", "standin", "prepayid", prepayId,
                "wx_package", "Sign=WXPay", "noncestr", server.newToken(),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        ChidaoServer.put(req, "sign", sign(req.toString()));
        return req;
    }

    boolean markPaid(String prepayId) {
        Order order = orders.get(prepayId);
        if (order == null || order.paid) {
            return false;
        }
        order.paid = true;
        order.buyer.myDiamonds += order.diamonds;
        return true;
    }

    private static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
