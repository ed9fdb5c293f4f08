package io.vellenor.server;

import io.vellenor.server.ChidaoServer.Account;
import io.vellenor.server.ChidaoServer.Call;
import io.vellenor.server.ChidaoServer.Refusal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static io.vellenor.server.ChidaoServer.followState;
import static io.vellenor.server.ChidaoServer.object;

/**
 * Stands in for the server's room, live and IM modules: rooms and their managers (two at most)
 * and mutes, lives (start, state, end with totals, records, lists), the audience, link-mic, and
 * room messages by business_type, each pushed to the room (its audience and anchor) with the
 * push type the app's BroadcastActions name. msg_type 1 is a private letter to the account
 * to_id, pushed to it as PRIVATE_LETTER {"func":1,"result":im_data}.
 */
class RoomModule {

    /** An anchor's room. */
    static class Room {
        final int id;
        final Account owner;
        final String anchorPwd;
        final String userPwd;
        String name = "";
        String anchorDesc = "";
        String contentDesc = "";
        final Set<String> managers = new LinkedHashSet<>();
        final Set<String> muted = new HashSet<>();
        final Set<String> audience = new LinkedHashSet<>();
        Live live;
        String pending; // who asked to link with the anchor
        String linked; // who is linked with the anchor

        Room(int id, Account owner, String anchorPwd, String userPwd) {
            this.id = id;
            this.owner = owner;
            this.anchorPwd = anchorPwd;
            this.userPwd = userPwd;
        }
    }

    /** One live of a room, from start to end. */
    static class Live {
        final int id;
        final Room room;
        final long start = System.currentTimeMillis();
        final String city;
        long stop;
        String videoUrl; // its recording's stand-in, once ended
        long tickets;
        final Set<String> entrants = new HashSet<>();
        final Map<String, Long> givers = new HashMap<>();

        Live(int id, Room room, String city) {
            this.id = id;
            this.room = room;
            this.city = city;
        }
    }

    final ChidaoServer server;
    final Map<Integer, Room> rooms = new HashMap<>();
    final List<Live> lives = new ArrayList<>();
    final Map<String, List<Long>> beats = new HashMap<>(); // account -> times of its heartbeats

    RoomModule(ChidaoServer server) {
        this.server = server;
        server.route("room/create", this::create);
        server.route("room/queryAccount", this::queryAccount);
        server.route("room/heartbeat", this::heartbeat);
        server.route("room/members", this::members);
        server.route("room/manager", this::manager);
        server.route("room/managers", this::managers);
        server.route("room/talk", this::talk);
        server.route("live/start", this::start);
        server.route("live/state", call -> state(live(call.json.optInt("live_log_id"))));
        server.route("live/records", this::records);
        server.route("live/list", this::list);
        server.route("link/apply", this::apply);
        server.route("link/agree", this::agree);
        server.route("link/close", this::close);
        server.route("link/success", this::im);
        server.route("im/push", this::im);
    }

    private Room room(int id) throws Refusal {
        Room room = rooms.get(id);
        if (room == null) {
            throw new Refusal("房间不存在");
        }
        return room;
    }

    private Live live(int id) throws Refusal {
        if (id < 1 || id > lives.size()) {
            throw new Refusal("直播不存在");
        }
        return lives.get(id - 1);
    }

    /** The caller's own room. */
    private Room ownRoom(Account user) throws Refusal {
        if (user.room == null) {
            throw new Refusal("请先创建直播间");
        }
        return user.room;
    }

    private void toAudience(Room room, String type, Object data) {
        for (String account : room.audience) {
            server.push(server.accounts.get(account), type, data);
        }
    }

    private void toRoom(Room room, String type, Object data) {
        toAudience(room, type, data);
        server.push(room.owner, type, data);
    }

    private void imToRoom(Room room, JSONObject imData) {
        toRoom(room, "BROADCAST_IM_MSG", object("live_log_id", room.live == null ? 0 : room.live.id, "result", imData));
    }

    /** The audience count and faces, to the room. */
    private void audienceToRoom(Room room) {
        JSONArray faces = new JSONArray();
        for (String account : room.audience) {
            faces.put(object("account", account, "pic_head_low", server.accounts.get(account).picHeadLow));
        }
        toRoom(room, "BROADCAST_ROOM_USERS", object("result", object("total_user", room.audience.size())));
        toRoom(room, "BROADCAST_ROOM_USER_LIST", object("result", faces));
    }

    private String digits() {
        return String.valueOf(100000 + server.random.nextInt(900000));
    }

    /** Makes the caller's room, or renames it. */
    private Object create(Call call) throws Refusal {
        Account user = call.user();
        if (user.room == null) {
            user.room = new Room(rooms.size() + 1, user, digits(), digits());
            rooms.put(user.room.id, user.room);
        }
        user.room.name = call.json.optString("room_name");
        user.room.anchorDesc = call.json.optString("anchor_desc");
        user.room.contentDesc = call.json.optString("content_desc");
        call.message = "直播间已创建";
        return object("room_id", user.room.id, "anchor_pwd", user.room.anchorPwd);
    }

    /** A profile, with the account's rights in room_id. */
    private Object queryAccount(Call call) throws Refusal {
        Account user = call.account("account");
        Room room = room(call.json.optInt("room_id"));
        JSONObject json = server.users.userJson(user, call.user());
        ChidaoServer.put(json, "isManager", room.managers.contains(user.account));
        ChidaoServer.put(json, "isForbid", room.muted.contains(user.account));
        return json;
    }

    /** The caller is still in the room. */
    private Object heartbeat(Call call) throws Refusal {
        Account user = call.user();
        Room room = room(call.json.optInt("room_id"));
        if (room.owner != user) {
            room.audience.add(user.account);
        }
        beats.computeIfAbsent(user.account, k -> new ArrayList<>()).add(System.currentTimeMillis());
        return null;
    }

    private Object members(Call call) throws Refusal {
        JSONArray members = new JSONArray();
        for (String account : ChidaoServer.page(new ArrayList<>(room(call.json.optInt("room_id")).audience), call.json)) {
            members.put(object("account", account, "pic_head_low", server.accounts.get(account).picHeadLow));
        }
        return members;
    }

    /** The anchor makes (type 1) or unmakes (0) to_account a manager of the room. */
    private Object manager(Call call) throws Refusal {
        Account user = call.user();
        Room room = room(call.json.optInt("room_id"));
        Account to = call.account("to_account");
        if (room.owner != user) {
            throw new Refusal("只有主播可以设置管理员");
        }
        int type = call.json.optInt("type");
        if (type == 1) {
            if (!room.managers.contains(to.account) && room.managers.size() >= 2) {
                throw new Refusal("最多只能设置2个管理员");
            }
            room.managers.add(to.account);
        } else {
            room.managers.remove(to.account);
        }
        server.push(to, "BROADCAST_ROOM_SELFMANAGER", object("result", object("type", type)));
        toRoom(room, "BROADCAST_ROOM_ALLMANAGER",
                object("result", object("msg", to.nickname + (type == 1 ? " 被设置为管理员" : " 被取消管理员"))));
        call.message = type == 1 ? "设置成功" : "已取消管理员";
        return null;
    }

    private Object managers(Call call) throws Refusal {
        List<Account> managers = new ArrayList<>();
        for (String account : room(call.json.optInt("room_id")).managers) {
            managers.add(server.accounts.get(account));
        }
        return server.rows(managers, call);
    }

    /** The anchor or a manager mutes (type 0) or unmutes (1) to_account in the room. */
    private Object talk(Call call) throws Refusal {
        Account user = call.user();
        Room room = room(call.json.optInt("room_id"));
        Account to = call.account("to_account");
        if (room.owner != user && !room.managers.contains(user.account)) {
            throw new Refusal("只有主播和管理员可以禁言");
        }
        if (to == room.owner) {
            throw new Refusal("不能禁言主播");
        }
        int type = call.json.optInt("type");
        if (type == 0) {
            room.muted.add(to.account);
        } else {
            room.muted.remove(to.account);
        }
        server.push(to, "BROADCAST_ROOM_SELFTALK", object("result", object("type", type)));
        toRoom(room, "BROADCAST_ROOM_ALLTALK",
                object("result", object("msg", to.nickname + (type == 0 ? " 被禁言" : " 被解除禁言"))));
        return null;
    }

    /** A new live of the caller's room; the followers hear of it. */
    private Object start(Call call) throws Refusal {
        Account user = call.user();
        Room room = ownRoom(user);
        if (room.live != null) {
            stop(room.live);
        }
        if (!call.json.optString("client_id").isEmpty()) {
            user.clientId = call.json.optString("client_id");
        }
        room.live = new Live(lives.size() + 1, room, call.json.optString("city"));
        lives.add(room.live);
        for (Account fan : server.fans(user)) {
            server.push(fan, "ONLINE_NOTICE", object("result", object("nickname", user.nickname,
                    "rec_account", fan.account, "room_id", room.id, "client_id", fan.clientId,
                    "audienceCount", room.audience.size(), "liveLogId", room.live.id, "account", user.account,
                    "head_url", user.picHeadLow, "followState", followState(fan, user),
                    "anchorDiamonds", user.getDiamonds)));
        }
        call.message = "开始直播";
        return object("live_log_id", room.live.id);
    }

    /** A live's totals; money is diamonds / 10 in yuan. */
    private JSONObject state(Live live) {
        long seconds = ((live.stop > 0 ? live.stop : System.currentTimeMillis()) - live.start) / 1000;
        JSONArray top = new JSONArray();
        for (Map.Entry<Account, Long> giver : server.ranking(live.givers)) {
            if (top.length() < 3) {
                top.put(object("pic_head_low", giver.getKey().picHeadLow, "send_tickets", giver.getValue()));
            }
        }
        return object("finish", live.stop > 0,
                "total_time", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
                "audience_num", live.entrants.size(), "tickets", live.tickets,
                "get_money", String.format("%.2f", live.tickets / 10.0), "contribution_top3", top);
    }

    /** The user's finished lives, newest first. */
    List<Live> records(Account user) {
        List<Live> records = new ArrayList<>();
        for (Live live : lives) {
            if (live.room.owner == user && live.stop > 0) {
                records.add(0, live);
            }
        }
        return records;
    }

    private Object records(Call call) throws Refusal {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        JSONArray rows = new JSONArray();
        for (Live live : ChidaoServer.page(records(call.account("account")), call.json)) {
            rows.put(object("audience_num", live.entrants.size(),
                    "start_time", Long.parseLong(format.format(new Date(live.start))),
                    "stop_time", Long.parseLong(format.format(new Date(live.stop)))));
        }
        return rows;
    }

    /**
     * Ends the live. No recording can be made here: the server stores a few bytes naming the live as
     * the stand-in for its recording, served as its replay's video.
     */
    private void stop(Live live) {
        live.stop = System.currentTimeMillis();
        live.videoUrl = server.store("replay" + live.id + ".mp4", ("recording of live " + live.id).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Rooms on air: live_type 0 most watched first, 1 those the caller follows, 2 newest first. In 0
     * and 1 the ended lives (of followed anchors in 1) follow, newest first, as replays (type 0).
     */
    private Object list(Call call) throws Refusal {
        Account viewer = call.userOrNull();
        int type = call.json.optInt("live_type");
        List<Room> onAir = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.live != null && (type != 1 || followState(viewer, room.owner) > 0)) {
                onAir.add(room);
            }
        }
        if (type == 2) {
            onAir.sort((a, b) -> Long.compare(b.live.start, a.live.start));
        } else {
            onAir.sort((a, b) -> b.audience.size() - a.audience.size());
        }
        List<Object> shown = new ArrayList<>(onAir);
        for (Live live : lives) {
            if (live.stop > 0 && type != 2 && (type != 1 || followState(viewer, live.room.owner) > 0)) {
                shown.add(onAir.size(), live);
            }
        }
        JSONArray rows = new JSONArray();
        for (Object row : ChidaoServer.page(shown, call.json)) {
            if (row instanceof Live) {
                Live live = (Live) row;
                Account anchor = live.room.owner;
                rows.put(object("type", 0, "replay_id", live.id, "video_url", live.videoUrl, "account", anchor.account,
                        "nickname", anchor.nickname, "pic_head_low", anchor.picHeadLow, "pic_head_high", anchor.picHeadHigh,
                        "city", live.city, "audience_count", live.entrants.size()));
                continue;
            }
            Room room = (Room) row;
            Account anchor = room.owner;
            rows.put(object("type", 1, "room_id", room.id, "user_pwd", room.userPwd, "live_log_id", room.live.id,
                    "account", anchor.account, "nickname", anchor.nickname, "pic_head_low", anchor.picHeadLow,
                    "pic_head_high", anchor.picHeadHigh, "city", room.live.city, "address", anchor.address,
                    "play_rtmp_urls", "", "play_hls_urls", "", "play_flv_urls", "",
                    "audience_count", room.audience.size(), "anchor_diamonds", anchor.getDiamonds,
                    "follow_state", followState(viewer, anchor)));
        }
        return rows;
    }

    /** A viewer asks the anchor to_account to link; code 10003 while the anchor is linked. */
    private Object apply(Call call) throws Refusal {
        Account user = call.user();
        Room room = call.account("to_account").room;
        if (room == null || room.live == null) {
            throw new Refusal("主播不在直播");
        }
        if (room.pending != null || room.linked != null) {
            throw new Refusal(10003, "主播正在连麦");
        }
        room.pending = user.account;
        server.push(room.owner, "BROADCAST_ROOM_APPLYLINK", object("result", object("account", user.account,
                "nickname", user.nickname, "steam_id", call.json.optString("stream_id"))));
        call.message = "已申请连麦";
        return null;
    }

    /** The anchor agrees (is_agree 1) or refuses (0) to_account's link. */
    private Object agree(Call call) throws Refusal {
        Room room = ownRoom(call.user());
        Account to = call.account("to_account");
        if (!to.account.equals(room.pending)) {
            throw new Refusal("连麦申请已失效");
        }
        room.pending = null;
        if (call.json.optInt("is_agree") == 1) {
            room.linked = to.account;
            server.push(to, "BROADCAST_ROOM_APPLYLINK_AGREE", object("result", object("account", room.owner.account)));
        } else {
            server.push(to, "BROADCAST_ROOM_APPLYLINK_FAILY", object("result", object("account", room.owner.account)));
        }
        return null;
    }

    /** type "1": the anchor ends the link with to_account; "2": the viewer ends it with anchor to_account. */
    private Object close(Call call) throws Refusal {
        Account user = call.user();
        Room room = "1".equals(call.json.optString("type")) ? ownRoom(user) : call.account("to_account").room;
        if (room == null) {
            throw new Refusal("没有连麦");
        }
        room.pending = null;
        room.linked = null;
        toRoom(room, "BROADCAST_ROOM_APPLYLINK_CANCEL", object("result", object("room_id", room.id)));
        return null;
    }

    /** A message by business_type to the room to_id, or with msg_type 1 a letter to the account to_id. */
    private Object im(Call call) throws Refusal {
        Account user = call.user();
        JSONObject json = call.json;
        JSONObject imData = json.optJSONObject("im_data") == null ? new JSONObject() : json.optJSONObject("im_data");
        if (json.optInt("msg_type") == 1) {
            Account to = call.account("to_id");
            long time = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            ChidaoServer.put(imData, "time", time);
            // the letter is filed by whether the receiver follows the sender
            ChidaoServer.put(imData, "follow_status", followState(to, user) > 0 ? 1 : 0);
            server.push(to, "PRIVATE_LETTER", object("func", 1, "result", imData));
            return object("time", time);
        }
        Room room = room(json.optInt("to_id"));
        JSONObject business = json.optJSONObject("business_data") == null ? new JSONObject() : json.optJSONObject("business_data");
        switch (json.optInt("business_type")) {
            case 1: // chat
            case 5: // barrage, one diamond
                if (room.muted.contains(user.account)) {
                    throw new Refusal("你已被禁言");
                }
                if (json.optInt("business_type") == 5) {
                    if (user.myDiamonds < 1) {
                        throw new Refusal("钻石不足");
                    }
                    user.myDiamonds--;
                    user.sendDiamonds++;
                }
                break;
            case 2: // heart
                break;
            case 3:
                return gift(user, room, business.optInt("gift_id"), imData);
            case 100:
                return enter(user, room, business, imData);
            case 101: // leave
                room.audience.remove(user.account);
                imToRoom(room, imData);
                audienceToRoom(room);
                return null;
            case 102:
                return end(user, room);
            case 103: // anchor away
            case 104: // anchor back
                if (room.owner != user) {
                    throw new Refusal("只有主播可以发送");
                }
                break;
            case 1008: // the linked viewer's stream is on
                toRoom(room, "BROADCAST_ROOM_APPLYLINK_PLAY", object("result", imData));
                return null;
            default:
                throw new Refusal("不支持的消息类型");
        }
        imToRoom(room, imData);
        return null;
    }

    /** Moves the gift's price from the sender to the anchor. */
    private Object gift(Account user, Room room, int giftId, JSONObject imData) throws Refusal {
        int price = server.pocket.price(giftId);
        if (user.myDiamonds < price) {
            throw new Refusal("钻石不足");
        }
        Account anchor = room.owner;
        user.myDiamonds -= price;
        user.sendDiamonds += price;
        anchor.getDiamonds += price;
        anchor.withdrawCash += price / 10.0;
        anchor.received.merge(user.account, (long) price, Long::sum);
        if (room.live != null) {
            room.live.tickets += price;
            room.live.givers.merge(user.account, (long) price, Long::sum);
        }
        imToRoom(room, imData);
        toRoom(room, "BROADCAST_ROOM_TICKET", object("result", object("ticket", anchor.getDiamonds)));
        return object("my_diamonds", user.myDiamonds);
    }

    /** The caller joins the audience; the reply tells its rights and the link on. */
    private Object enter(Account user, Room room, JSONObject business, JSONObject imData) {
        if (!business.optString("client_id").isEmpty()) {
            user.clientId = business.optString("client_id");
        }
        if (room.owner != user) {
            room.audience.add(user.account);
        }
        if (room.live != null) {
            room.live.entrants.add(user.account);
        }
        imToRoom(room, imData);
        audienceToRoom(room);
        return object("isManager", room.managers.contains(user.account), "isForbid", room.muted.contains(user.account),
                "followState", followState(user, room.owner), "link", object("account", room.linked));
    }

    /** The anchor ends the live: its totals go back, and to the audience, which leaves. */
    private Object end(Account user, Room room) throws Refusal {
        if (room.owner != user) {
            throw new Refusal("只有主播可以结束直播");
        }
        Live live = room.live;
        if (live == null) {
            throw new Refusal("直播已结束");
        }
        stop(live);
        JSONObject state = state(live);
        toAudience(room, "BROADCAST_IM_MSG", object("live_log_id", live.id, "result", object("business_type", 102, "data", state)));
        toAudience(room, "BROADCAST_ROOM_END", state);
        room.live = null;
        room.pending = null;
        room.linked = null;
        room.audience.clear();
        return object("data", state);
    }
}
