/*
 * Acts as a second client of the test server that talks HTTP directly instead of going through the
 * app: the constructor signs in with the code the server issued, and every later call carries the
 * token it got. call adds access_token to the request it is given, and post sends the request as
 * one form field holding URL-encoded JSON, returning the parsed reply. roomId is set only by
 * goOnAir, so endLive, and being the anchor passed to give, need goOnAir first.
 */
package io.vellenor.chidaotv.ui;

import org.json.JSONObject;

import io.vellenor.chidaotv.Host;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Another user of the app on another device: signs in by phone, goes on air and off, follows,
 * through the same requests the app sends to the server.
 */
class OtherUser {

    final Host host;
    final String token;
    final String account;
    int roomId;

    OtherUser(Host host, String phone) throws Exception {
        this.host = host;
        // Asks the server to issue a code, which issuedCode then reads back as the login password.
        post(host, "user/sendCode", new JSONObject().put("mobile", phone).put("type", 0));
        JSONObject login = post(host, "user/login", new JSONObject().put("user_name", phone).put("type", 0)
                .put("pwd", host.server.issuedCode(phone))).getJSONObject("result");
        token = login.getString("access_token");
        account = login.getString("account");
    }

    /** Makes a room if there is none and starts a live in it. */
    OtherUser goOnAir(String city) throws Exception {
        // The room id is kept because endLive and other users' give address this room.
        roomId = call("room/create", new JSONObject().put("room_name", account)).getJSONObject("result").getInt("room_id");
        call("live/start", new JSONObject().put("city", city));
        return this;
    }

    /** Ends the live, as the anchor's end message does. */
    void endLive() throws Exception {
        call("im/push", new JSONObject().put("to_id", "" + roomId).put("business_type", 102).put("msg_type", 0));
    }

    /** Buys diamonds, enters the anchor's room and gives it the gift. */
    void give(OtherUser anchor, int giftId) throws Exception {
        // Buys 100 yuan first so the giver always has diamonds for the gift.
        buy(100);
        JSONObject room = new JSONObject().put("to_id", "" + anchor.roomId).put("msg_type", 0);
        // One JSONObject is sent twice: the first push, type 100, enters the room; the second
        // keeps to_id, msg_type and the token call added, overwrites business_type with 3 and adds
        // the gift.
        call("im/push", room.put("business_type", 100));
        call("im/push", room.put("business_type", 3).put("business_data", new JSONObject().put("gift_id", giftId)));
    }

    /** Buys diamonds for yuan, ten a yuan; WeChat Pay says the order is paid. */
    void buy(int yuan) throws Exception {
        // The order's prepayid is marked paid on the server, which completes the purchase.
        host.server.markPaid(call("pay/order", new JSONObject().put("total_fee", yuan)).getJSONObject("result").getString("prepayid"));
    }

    /** The profile as the server has it, as this user sees it. */
    JSONObject query(String other) throws Exception {
        return call("user/query", new JSONObject().put("account", other)).getJSONObject("result");
    }

    void follow(String other) throws Exception {
        call("follow/addCancel", new JSONObject().put("to_account", other).put("follow_type", 1));
    }

    JSONObject call(String path, JSONObject request) throws Exception {
        // Adds access_token to the caller's own object, so a reused request carries it on later
        // sends too.
        return post(host, path, request.put("access_token", token));
    }

    static JSONObject post(Host host, String path, JSONObject request) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(host.server.getUrl() + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("request=" + URLEncoder.encode(request.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the input's start, so next() returns the whole
            // body; an empty body throws NoSuchElementException, and an HTTP error status throws
            // from getInputStream.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }
}
