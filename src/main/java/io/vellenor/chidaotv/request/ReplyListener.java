/*
 * Acts as both the Volley success listener and the error listener of one request, and turns every
 * outcome into a call on a single ResponseCallback. A parsed object goes to onResponse, and
 * everything else goes to onErrorResponse with a code and a message. Replies that cannot be read
 * and failures with no HTTP answer both use code -1, so only the message tells them apart.
 */
package io.vellenor.chidaotv.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.vellenor.common.network.ResponseCallback;

/**
 * Hands a reply, read by Gson into the caller's class, to the callback; failures of the
 * transport and replies that cannot be read go to onErrorResponse.
 */
class ReplyListener implements Response.Listener<String>, Response.ErrorListener {

    /**
     * One Gson is shared by all listeners, which works because Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    /**
     * This is a raw Class, so the callback receives a plain Object and must cast it to the class
     * passed here.
     */
    final Class responseClass;
    final ResponseCallback callback;

    ReplyListener(Class responseClass, ResponseCallback callback) {
        this.responseClass = responseClass;
        this.callback = callback;
    }

    @Override
    public void onResponse(String reply) {
        Object respond;
        try {
            respond = GSON.fromJson(reply, responseClass);
        } catch (JsonParseException e) {
            respond = null;
        }
        // fromJson returns null for an empty reply, so that case is reported the same way as a
        // parse failure.
        if (respond == null) {
            callback.onErrorResponse(-1, "数据解析失败");
        } else {
            callback.onResponse(respond);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A server that answered with an error status, e.g. 500, gives code 500 and a message that
        // shows it; when no answer arrived at all, the code is -1.
        if (error.networkResponse != null) {
            callback.onErrorResponse(error.networkResponse.statusCode, "服务器错误(" + error.networkResponse.statusCode + ")");
        } else {
            callback.onErrorResponse(-1, "网络连接失败，请检查网络");
        }
    }
}
