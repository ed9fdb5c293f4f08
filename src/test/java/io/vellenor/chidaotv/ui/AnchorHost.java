/*
 * Base for the anchor room tests. JUnit runs startHost and stopHost around every subclass test, so
 * each gets its own Host and server. Other people's devices are simulated by post(), which sends a
 * form POST and parses the JSON reply; signUp, enter, give and pushed build on it. The anchor's
 * device is the app under test, driven through PhoneLoginActivity and the live tab in signIn and
 * goLive. await lets the main looper run in 100 ms steps until a condition holds, because both
 * replies and server pushes arrive asynchronously.
 */
package io.vellenor.chidaotv.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import io.vellenor.chidaotv.Host;
import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.LoginConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the anchor's tests share: the replacement server, the anchor signed in on this device and
 * gone live through its screens, and other people's devices, which reach the server as the app's
 * services do (a POST of the form field "request").
 */
abstract class AnchorHost {

    static final String ANCHOR = "13800000001";
    static final String ROOM = "1";

    Host host;
    MyApplication app;
    /**
     * A field and not a local because it is assigned inside await's lambda, which cannot assign
     * locals.
     */
    private Activity shown;
    /**
     * Pushes already fetched, per client id. A push taken by one call to pushed can still be found
     * by a later call looking for another type.
     */
    private final Map<String, StringBuilder> inboxes = new HashMap<>();

    @Before
    public void startHost() throws Exception {
        host = new Host();
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** Lets the app run until condition holds (replies and pushes take their time). */
    static void await(BooleanSupplier condition) {
        // The condition is checked before each 100 ms step, so one that already holds costs
        // nothing. After 60 s the test fails instead of hanging.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Host.idle(100);
        }
    }

    /** A request from another device; returns the server's reply. */
    JSONObject post(String path, Object... keysAndValues) throws Exception {
        JSONObject request = new JSONObject();
        // Arguments alternate key and value: ("mobile", phone) gives {"mobile": phone}. An odd
        // count throws ArrayIndexOutOfBoundsException, and a non-String key throws
        // ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            request.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(host.server.getUrl() + path).openConnection();
        // Turning on output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The JSON is URL-encoded into the request field of a form body.
            out.write(("request=" + URLEncoder.encode(request.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // getInputStream throws IOException on an error status, so a server error fails the
            // calling test.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Someone signs in by phone on a device whose push client is clientId; returns the token. */
    String signUp(String phone, String clientId) throws Exception {
        // The code is issued first and read back from the server. The token is result.access_token
        // of the login reply.
        post("user/sendCode", "mobile", phone);
        return post("user/login", "user_name", phone, "pwd", host.server.issuedCode(phone), "type", 0,
                "client_id", clientId).getJSONObject("result").getString("access_token");
    }

    /**
     * Whether a push of this type, whose payload holds text, has reached the push client (what
     * its device would be told); fetches what waits for it.
     */
    boolean pushed(String clientId, String type, String text) {
        try {
            JSONArray pushes = post("push/poll", "client_id", clientId).getJSONArray("result");
            // Each push becomes a line of its type, a space and its data. The match needs the type
            // followed by a space, so a type that is only the start of a longer one does not
            // match.
            StringBuilder inbox = inboxes.computeIfAbsent(clientId, k -> new StringBuilder());
            for (int i = 0; i < pushes.length(); i++) {
                inbox.append(pushes.getJSONObject(i).getString("type")).append(' ')
                        .append(pushes.getJSONObject(i).getString("data")).append('\n');
            }
            for (String push : inbox.toString().split("\n")) {
                if (push.startsWith(type + " ") && push.contains(text)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Unchecked, so that pushed can be called inside await's BooleanSupplier.
            throw new IllegalStateException(e);
        }
    }

    /** A viewer joins the anchor's room as LivePlayActivity does (IM 100). */
    void enter(String token, String clientId) throws Exception {
        // business_type 100 is sent both in the request and inside im_data. business_data carries
        // the viewer's push client id.
        post("im/push", "access_token", token, "msg_type", 0, "to_id", ROOM, "business_type", 100,
                "business_data", new JSONObject().put("client_id", clientId),
                "im_data", new JSONObject().put("business_type", 100));
    }

    /** A viewer buys diamonds and sends a gift as GiftDialog does. */
    void give(String token, int giftId) throws Exception {
        // The order is marked paid on the server directly, so the viewer can pay for the gift sent
        // next.
        String prepayId = post("pay/order", "access_token", token, "total_fee", 100).getJSONObject("result").getString("prepayid");
        host.server.markPaid(prepayId);
        // business_type 3 is a gift; cont_num 1 sends one of giftId.
        post("im/push", "access_token", token, "msg_type", 0, "to_id", ROOM, "business_type", 3,
                "business_data", new JSONObject().put("gift_id", giftId),
                "im_data", new JSONObject().put("business_type", 3).put("nickname", "").put("head_url", "")
                        .put("data", new JSONObject().put("gift_id", giftId).put("gift_name", "").put("gift_img", "").put("cont_num", 1)));
    }

    /**
     * Signs in on this device through PhoneLoginActivity with the code sent to the phone and
     * returns the home screen, once its push client is registered.
     */
    Activity signIn(String phone) throws Exception {
        // The code must be issued before the login screen opens, so it can be typed in.
        post("user/sendCode", "mobile", phone);
        PhoneLoginActivity login = Host.start(PhoneLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.config_verify)).setText(host.server.issuedCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        // The home screen is whatever activity the login starts next.
        await(() -> (shown = Host.next()) != null);
        // Also waits until the app has stored its push client id, so pushes to this device can be
        // delivered.
        await(() -> !LoginConfig.getInstance().getStringValue("SP_GT_CLIENT_ID", "").isEmpty());
        return shown;
    }

    /** The anchor (account 100001) has set up its room. */
    void setUpRoom() throws Exception {
        // The room is created on the server from another device first. The app later signs in the
        // same phone.
        post("room/create", "access_token", signUp(ANCHOR, ""), "room_name", "赤道");
    }

    /** The anchor goes live from the home screen's live tab; the live starts on the server. */
    PublishActivity goLive() throws Exception {
        setUpRoom();
        signIn(ANCHOR).findViewById(R.id.tab_item_live).performClick();
        Host.next().findViewById(R.id.tv_start).performClick();
        PublishActivity publish = (PublishActivity) Host.next();
        // The live has started on the server once the app holds a positive live log id.
        await(() -> app.getLiveLogId() > 0);
        return publish;
    }

    /** Waits for the activity the app opens next. */
    Activity awaitNext() {
        // Keeps the activity in shown as well, the same field signIn uses.
        await(() -> (shown = Host.next()) != null);
        return shown;
    }
}
