package io.vellenor.server;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static io.vellenor.server.ChidaoServer.object;

/**
 * Stands in for WeChat's sign-in API (sns/oauth2/access_token and sns/userinfo, query
 * parameters, WeChat's own JSON without the envelope), which cannot be had. Each authorization
 * code the WeChat app stand-in hands out names one WeChat user: the same code, the same openid.
 * Also WeChat Pay's order query (pay/orderquery?prepayid=), which tells whether the server's pay
 * order is paid, and whom the official account has as followers.
 */
class WeChatStandIn {

    final ChidaoServer server;
    final Map<String, String> openids = new HashMap<>(); // code -> openid
    final Map<String, String> tokens = new HashMap<>(); // access token -> openid
    final Map<String, String> nicknames = new HashMap<>(); // openid -> nickname
    final Set<String> followers = new HashSet<>(); // openids that follow the official account
    final String avatar;

    WeChatStandIn(ChidaoServer server) {
        this.server = server;
        avatar = server.store("wx_avatar.png", ChidaoServer.png(96, 96, 0x4CAF50));
        server.route("sns/oauth2/access_token", call -> accessToken(call.query.getOrDefault("code", "")));
        server.route("sns/userinfo", call -> userInfo(call.query.get("access_token"), call.query.get("openid")));
        server.route("pay/orderquery", call -> orderQuery(call.query.getOrDefault("prepayid", "")));
    }

    String nickname(String openid) {
        return nicknames.getOrDefault(openid, "");
    }

    private JSONObject accessToken(String code) {
        if (code.isEmpty()) {
            return object("errcode", 40029, "errmsg", "invalid code");
        }
        // Unlike WeChat, whose authorization codes work once and expire within minutes, a code
        // here is never used up: exchanging it again gives the same openid and a fresh access
        // token.
        String openid = openids.computeIfAbsent(code, c -> "o" + server.newToken());
        nicknames.putIfAbsent(openid, "微信用户" + nicknames.size());
        String token = server.newToken();
        // Tokens here never expire, though the reply claims 7200 seconds, and that figure is sent
        // as a string where WeChat sends a number.
        tokens.put(token, openid);
        return object("access_token", token, "expires_in", "7200", "refresh_token", server.newToken(),
                "openid", openid, "scope", "snsapi_userinfo", "unionid", "u" + openid);
    }

    /** SUCCESS once the order is paid, NOTPAY before. */
    private JSONObject orderQuery(String prepayId) {
        PocketModule.Order order = server.pocket.orders.get(prepayId);
        if (order == null) {
            return object("return_code", "FAIL", "err_code", "ORDERNOTEXIST");
        }
        return object("return_code", "SUCCESS", "prepayid", prepayId, "trade_state", order.paid ? "SUCCESS" : "NOTPAY");
    }

    private JSONObject userInfo(String token, String openid) {
        if (openid == null || !openid.equals(tokens.get(token))) {
            return object("errcode", 40001, "errmsg", "invalid credential");
        }
        return object("openid", openid, "unionid", "u" + openid, "nickname", nickname(openid), "sex", 1,
                "headimgurl", avatar, "city", "");
    }
}
