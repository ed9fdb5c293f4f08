/*
 * Only the fetch loop started by turnOnPush registers or polls. The Getui SDK's initialize starts
 * its push service by itself, but initialize here contacts no server and broadcasts no client id.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import io.vellenor.chidaotv.request.BaseVolleyService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the Getui push SDK, which cannot be had. It registers a push client id with the
 * app's replacement server (push/register) and, while push is on, fetches the pushes the server
 * queued for that client (push/poll, once a second, on a daemon thread). It hands each to the
 * app by a broadcast limited to the app's package, sent on the main thread:
 * <ul>
 * <li>{@link #ACTION_CLIENT_ID} with extra {@link #EXTRA_CLIENT_ID}: the client id, after each
 * registration. The app keeps it as SP_GT_CLIENT_ID and sends it as client_id (login, room entry,
 * live start), which tells the server that this client is that account's.</li>
 * <li>{@link #ACTION_MESSAGE} with extras {@link #EXTRA_TYPE}, the push's kind, and
 * {@link #EXTRA_DATA}, its JSON payload. Kinds: the app's BroadcastActions values for room
 * events (BROADCAST_IM_MSG, BROADCAST_ROOM_USERS, ...), whose payload is that broadcast's "data";
 * ONLINE_NOTICE, a followed anchor is live ({"result":{nickname, rec_account, room_id, ...}});
 * PRIVATE_LETTER ({"func":1,"result":letter}); OTHER_ONLINE, the account logged in elsewhere.</li>
 * </ul>
 * The server is the one the app's setting names (BaseVolleyService.getServerUrl()). turnOffPush
 * stops the fetching.
 */
public class PushManager {

    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
    public static final String EXTRA_CLIENT_ID = "client_id";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DATA = "data";

    private static PushManager instance;

    private volatile Context context;
    private volatile String clientId;
    private volatile boolean on;
    private volatile Thread poller;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public synchronized void initialize(Context context) {
        if (this.context != context.getApplicationContext()) {
            this.context = context.getApplicationContext();
            clientId = null; // registers anew for this application
            if (poller != null) {
                poller.interrupt(); // the fetching of the earlier one ends with it
                poller = null;
            }
        }
    }

    public synchronized void turnOnPush(Context context) {
        initialize(context);
        on = true;
        if (poller == null || !poller.isAlive()) {
            poller = new Thread(this::fetch, "PushManager");
            poller.setDaemon(true);
            poller.start();
        }
    }

    public synchronized void turnOffPush(Context context) {
        on = false;
        if (poller != null) {
            poller.interrupt();
        }
    }

    private void fetch() {
        while (on && Thread.currentThread() == poller) {
            try {
                if (clientId == null) {
                    SharedPreferences preferences = context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
                    String id = call("push/register", preferences.getString(EXTRA_CLIENT_ID, ""))
                            .getJSONObject("result").getString("client_id");
                    synchronized (this) {
                        if (Thread.currentThread() != poller) {
                            return; // initialized for another application meanwhile
                        }
                        preferences.edit().putString(EXTRA_CLIENT_ID, id).apply();
                        clientId = id;
                    }
                    deliver(new Intent(ACTION_CLIENT_ID).putExtra(EXTRA_CLIENT_ID, id));
                }
                JSONArray pushes = call("push/poll", clientId).getJSONArray("result");
                for (int i = 0; i < pushes.length(); i++) {
                    JSONObject push = pushes.getJSONObject(i);
                    deliver(new Intent(ACTION_MESSAGE).putExtra(EXTRA_TYPE, push.getString("type"))
                            .putExtra(EXTRA_DATA, push.getString("data")));
                }
            } catch (IOException | JSONException e) {
                // no server yet, or a bad reply: the next round tries again
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void deliver(final Intent intent) {
        final Context target = context;
        intent.setPackage(target.getPackageName());
        new Handler(Looper.getMainLooper()).post(() -> target.sendBroadcast(intent));
    }

    /** POSTs {"client_id":id} as the form field "request", as the app's services do. */
    private static JSONObject call(String path, String id) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BaseVolleyService.getServerUrl() + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        String body = "request=" + URLEncoder.encode(new JSONObject().put("client_id", id).toString(), "UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            return new JSONObject(reply.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
