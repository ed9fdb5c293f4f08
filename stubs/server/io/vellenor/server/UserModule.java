package io.vellenor.server;

import io.vellenor.server.ChidaoServer.Account;
import io.vellenor.server.ChidaoServer.Call;
import io.vellenor.server.ChidaoServer.Refusal;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import static io.vellenor.server.ChidaoServer.object;

/**
 * Stands in for the server's user module: verification codes (no SMS: the code is printed to the
 * server's log), login by phone and code or by WeChat openid, and logout.
 */
class UserModule {

    final ChidaoServer server;
    final Map<String, String> codes = new HashMap<>(); // phone -> code last issued

    UserModule(ChidaoServer server) {
        this.server = server;
        server.route("user/sendCode", this::sendCode);
        server.route("user/login", this::login);
    }

    Account byPhone(String phone) {
        for (Account account : server.accounts.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    Account byOpenid(String openid) {
        for (Account account : server.accounts.values()) {
            if (openid.equals(account.openid)) {
                return account;
            }
        }
        return null;
    }

    /** mobile, type (0 login, 1 bind this phone). */
    private Object sendCode(Call call) throws Refusal {
        String phone = call.json.optString("mobile");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Refusal("手机号格式不正确");
        }
        if (call.json.optInt("type") == 1 && byPhone(phone) != null) {
            throw new Refusal("该手机号已绑定其他账号");
        }
        String code = String.valueOf(100000 + server.random.nextInt(900000));
        codes.put(phone, code);
        server.log("verification code for " + phone + ": " + code);
        call.message = "验证码已发送";
        return null;
    }

    /**
     * type 0: user_name a phone, pwd the code issued to it or the one it last logged in with;
     * type 1: user_name a WeChat openid, with unionid. The first login makes the account.
     */
    private Object login(Call call) throws Refusal {
        JSONObject json = call.json;
        String userName = json.optString("user_name");
        String pwd = json.optString("pwd");
        boolean first = false;
        Account user;
        if (json.optInt("type") == 0) {
            user = byPhone(userName);
            boolean issued = !pwd.isEmpty() && pwd.equals(codes.get(userName));
            if (!issued && (user == null || pwd.isEmpty() || !pwd.equals(user.phoneCode))) {
                throw new Refusal("验证码错误");
            }
            codes.remove(userName);
            if (user == null) {
                user = server.newAccount();
                user.phone = userName;
                user.nickname = "用户" + userName.substring(userName.length() - 4);
            }
            user.phoneCode = pwd;
        } else {
            if (userName.isEmpty()) {
                throw new Refusal("微信授权失败");
            }
            user = byOpenid(userName);
            if (user == null) {
                user = server.newAccount();
                user.openid = userName;
                user.nickname = "微信用户";
                first = true;
            }
            user.unionid = json.optString("unionid", user.unionid);
        }
        String clientId = json.optString("client_id");
        if (!clientId.isEmpty() && user.clientId != null && !clientId.equals(user.clientId)) {
            // the other device is told it was signed out
            server.push(user, "OTHER_ONLINE", object("result", object("account", user.account)));
        }
        if (!clientId.isEmpty()) {
            user.clientId = clientId;
        }
        String token = server.newToken();
        server.tokens.put(token, user);
        call.message = "登录成功";
        return object("access_token", token, "account", user.account, "nick_name", user.nickname,
                "pic_head_low", user.picHeadLow, "pic_head_high", user.picHeadHigh,
                "my_diamonds", user.myDiamonds, "wx_first", first);
    }
}
