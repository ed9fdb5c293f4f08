package io.vellenor.server;

import io.vellenor.server.ChidaoServer.Account;
import io.vellenor.server.ChidaoServer.Call;
import io.vellenor.server.ChidaoServer.Refusal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static io.vellenor.server.ChidaoServer.object;

/**
 * Stands in for the server's user module: verification codes (no SMS: the code is printed to the
 * server's log), login by phone and code or by WeChat openid, logout, bindings, profiles and
 * their search, avatars, real-name certification; and the app's own odds and ends: feedback,
 * reports, adverts and the latest version.
 */
class UserModule {

    final ChidaoServer server;
    final Map<String, String> codes = new HashMap<>(); // phone -> code last issued
    final List<JSONObject> feedback = new ArrayList<>();
    final Map<String, JSONObject> certifications = new HashMap<>();
    final List<JSONObject> reports = new ArrayList<>();
    final JSONArray adverts = new JSONArray();
    int versionCode = 1;

    UserModule(ChidaoServer server) {
        this.server = server;
        server.route("user/sendCode", this::sendCode);
        server.route("user/login", this::login);
        server.route("user/logout", this::logout);
        server.route("user/bind", this::bind);
        server.route("user/bindState", this::bindState);
        server.route("user/modify", this::modify);
        server.route("user/query", call -> userJson(call.account("account"), call.user()));
        server.route("user/search", this::search);
        server.route("user/authState", call -> object("type", call.user().authState));
        server.route("fileUpload/uploadPic", this::uploadPic);
        server.route("suggestion/sendSuggestion", this::sendSuggestion);
        server.route("suggestion/certification", this::certification);
        server.route("report/send", this::report);
        server.route("advert/list", call -> adverts);
        server.route("version/get", call -> object("version_code", versionCode, "url", server.getUrl() + "files/chidaotv.apk"));
        advert("赤道直播", 0xE64A19);
    }

    /** An advert with its picture in colour and its page, as the staff would publish it. */
    void advert(String title, int colour) {
        int n = adverts.length();
        adverts.put(object("image_url", server.store("advert" + n + ".png", ChidaoServer.png(720, 240, colour)),
                "width", 720, "height", 240, "title", title, "link_url", server.store("advert" + n + ".html",
                        ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8))));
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
        RoomModule.Room room = user.room;
        return object("access_token", token, "account", user.account, "nick_name", user.nickname,
                "pic_head_low", user.picHeadLow, "pic_head_high", user.picHeadHigh,
                "my_diamonds", user.myDiamonds, "wx_first", first, "room_id", room == null ? 0 : room.id,
                "anchor_pwd", room == null ? "" : room.anchorPwd, "user_pwd", room == null ? "" : room.userPwd);
    }

    /** By account alone: its tokens end and its device gets no more pushes. */
    private Object logout(Call call) throws Refusal {
        Account user = call.account("account");
        server.tokens.values().removeIf(user::equals);
        user.clientId = null;
        call.message = "已退出登录";
        return null;
    }

    /** type 0: phone id with the sms_captcha sent to it; type 1: WeChat openid id with unionid. */
    private Object bind(Call call) throws Refusal {
        Account user = call.user();
        String id = call.json.optString("id");
        if (call.json.optInt("type") == 0) {
            String code = call.json.optString("sms_captcha");
            if (code.isEmpty() || !code.equals(codes.get(id))) {
                throw new Refusal("验证码错误");
            }
            if (byPhone(id) != null && byPhone(id) != user) {
                throw new Refusal("该手机号已绑定其他账号");
            }
            codes.remove(id);
            user.phone = id;
            user.phoneCode = code;
        } else {
            if (id.isEmpty() || (byOpenid(id) != null && byOpenid(id) != user)) {
                throw new Refusal("该微信已绑定其他账号");
            }
            user.openid = id;
            user.unionid = call.json.optString("unionid");
        }
        call.message = "绑定成功";
        return null;
    }

    /**
     * bind_state: 1 WeChat, 8 phone, 9 both. bind_state_public: the bound WeChat follows the
     * official account, as WeChat's stand-in knows.
     */
    private Object bindState(Call call) throws Refusal {
        Account user = call.user();
        return object("bind_state", (user.openid != null ? 1 : 0) + (user.phone != null ? 8 : 0),
                "phone", user.phone == null ? "" : user.phone, "bind_state_public", server.weChat.followers.contains(user.openid));
    }

    /** Changes the profile's fields the request holds. */
    private Object modify(Call call) throws Refusal {
        Account user = call.user();
        JSONObject json = call.json;
        user.nickname = json.optString("nickname", user.nickname);
        user.signature = json.optString("signature", user.signature);
        user.address = json.optString("address", user.address);
        user.sex = json.optInt("sex", user.sex);
        user.birthday = json.optInt("birthday", user.birthday);
        if (json.has("pichead_url")) {
            user.picHeadLow = user.picHeadHigh = json.optString("pichead_url");
        }
        call.message = "修改成功";
        return null;
    }

    /** The profile of user as viewer sees it. */
    JSONObject userJson(Account user, Account viewer) {
        JSONArray top = new JSONArray();
        for (Map.Entry<Account, Long> giver : server.ranking(user.received)) {
            if (top.length() < 3) {
                top.put(object("account", giver.getKey().account, "pic_head_low", giver.getKey().picHeadLow));
            }
        }
        RoomModule.Room room = user.room;
        return object("user_account", user.account, "nickname", user.nickname, "sex", user.sex,
                "signature", user.signature, "address", user.address, "birthday", user.birthday,
                "pic_head_low", user.picHeadLow, "pic_head_high", user.picHeadHigh, "im_wx", "", "im_qq", "",
                "follow", user.following.size(), "fans", server.fans(user).size(), "live", server.rooms.records(user).size(),
                "my_diamonds", user.myDiamonds, "send_diamonds", user.sendDiamonds, "get_diamonds", user.getDiamonds,
                "withdraw_cash", user.withdrawCash, "is_living", room != null && room.live != null ? 1 : 0,
                "room_id", room == null ? 0 : room.id, "user_pwd", room == null ? "" : room.userPwd,
                "play_rtmp_urls", "", "play_hls_urls", "", "play_flv_urls", "",
                "follow_state", ChidaoServer.followState(viewer, user), "contribution_top3", top);
    }

    /** para: an account, or a part of a nickname. */
    private Object search(Call call) throws Refusal {
        String para = call.json.optString("para").trim();
        List<Account> found = new ArrayList<>();
        for (Account account : server.accounts.values()) {
            if (!para.isEmpty() && (para.equals(account.account) || account.nickname.contains(para))) {
                found.add(account);
            }
        }
        return server.rows(found, call);
    }

    /** The avatar, a picture, stored and served back; both sizes are the same picture. */
    private Object uploadPic(Call call) throws Refusal {
        Account user = call.user();
        if (call.image == null || !isPicture(call.image)) {
            throw new Refusal("请选择图片");
        }
        user.picHeadLow = user.picHeadHigh = server.store("head" + server.files.size() + ".png", call.image);
        call.message = "上传成功";
        return object("pic_head_high", user.picHeadHigh, "pic_head_low", user.picHeadLow);
    }

    private static boolean isPicture(byte[] image) {
        try {
            return ImageIO.read(new ByteArrayInputStream(image)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private Object sendSuggestion(Call call) throws Refusal {
        Account user = call.user();
        JSONObject entry = object("account", user.account, "suggestion", call.json.optString("suggestion"),
                "contact_num", call.json.optString("contact_num"));
        if (call.image != null) {
            ChidaoServer.put(entry, "image", server.store("feedback" + server.files.size() + ".png", call.image));
        }
        feedback.add(entry);
        call.message = "提交成功";
        return null;
    }

    /** real_name, id_num, phone and the ID photo; the state is pending until approved. */
    private Object certification(Call call) throws Refusal {
        Account user = call.user();
        if (call.image == null) {
            throw new Refusal("请上传证件照片");
        }
        certifications.put(user.account, object("real_name", call.json.optString("real_name"),
                "id_num", call.json.optString("id_num"), "phone", call.json.optString("phone"),
                "image", server.store("id" + server.files.size() + ".png", call.image)));
        user.authState = 2;
        call.message = "提交成功，请等待审核";
        return null;
    }

    private Object report(Call call) throws Refusal {
        Account user = call.user();
        reports.add(object("reporter", user.account, "account", call.account("account").account,
                "time", System.currentTimeMillis()));
        call.message = "举报成功";
        return null;
    }
}
