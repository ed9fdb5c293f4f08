/*
 * Each service subclass supplies only a path; this class joins it to the server URL read from a
 * system property at call time, posts through one Volley queue shared by every service in the
 * process, and tags each request with the service instance. Because the tag is the instance,
 * cancelAll stops only requests sent through that same object.
 */
package io.vellenor.chidaotv.request;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.network.FormStringRequest;
import io.vellenor.common.network.HttpRequester;
import io.vellenor.common.network.ResponseCallback;

import org.json.JSONObject;

/**
 * One call to the app's server: POST of the form field "request" (the JSON string) to
 * getServerUrl() + the service's path. The reply is turned by Gson into the class the caller
 * passes and delivered on the main thread. Every reply the server sends goes to onResponse, a
 * failed one too (its isSuccess() is false); onErrorResponse gets no answer, an HTTP error or an
 * unreadable reply. request, requestJson, sendRequest and send are the same call.
 */
public abstract class BaseVolleyService implements HttpRequester {

    /**
     * The setting with the server's base URL; the tests and the launcher point it at the server
     * they start.
     */
    public static final String SERVER_URL_SETTING = "chidaotv.server.url";

    /**
     * The setting with the base URL of WeChat's OAuth API; by default the app's server, which
     * answers as WeChat would.
     */
    public static final String WECHAT_URL_SETTING = "chidaotv.wechat.url";

    /**
     * Created lazily by the first request; volatile together with the lock in initQueue makes that
     * single queue visible to every thread.
     */
    private static volatile RequestQueue queue;

    private final String path;

    protected BaseVolleyService(String path) {
        this.path = path;
    }

    /**
     * The server's base URL, ending with "/".
     */
    public static String getServerUrl() {
        // Read on every call, so changing the property redirects later requests; without it a
        // built-in default is used.
        return withSlash(System.getProperty(SERVER_URL_SETTING, "http://127.0.0.1:8080/"));
    }

    public static String getWeChatUrl() {
        // Falls back to the already slashed server URL when the WeChat setting is absent.
        return withSlash(System.getProperty(WECHAT_URL_SETTING, getServerUrl()));
    }

    private static String withSlash(String url) {
        // A base ending in a port number or host gets "/" added, so base plus "follow/addCancel"
        // never runs the host into the path.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Sets up the request queue shared by all services, once.
     */
    public void initQueue(BaseApplication application) {
        // The lock keeps two first requests on different threads from building two queues.
        synchronized (BaseVolleyService.class) {
            if (queue == null) {
                queue = Volley.newRequestQueue(application.getApplicationContext());
            }
        }
    }

    protected String getUrl(BaseApplication application) {
        return getServerUrl() + path;
    }

    /**
     * Sends a request already made into a string.
     */
    @Override
    public void requestString(BaseApplication application, String request, Class response, ResponseCallback callback) {
        initQueue(application);
        ReplyListener listener = new ReplyListener(response, callback);
        FormStringRequest formRequest = new FormStringRequest(getUrl(application), listener, listener);
        formRequest.putRequest(request);
        // Caching is off, so every call reaches the server instead of reusing an earlier reply.
        formRequest.setShouldCache(false);
        // The instance is the tag cancelAll matches; a second instance of the same service keeps
        // its own requests.
        formRequest.setTag(this);
        queue.add(formRequest);
    }

    @Override
    public void requestJson(BaseApplication application, JSONObject jsonObject, Class response, ResponseCallback callback) {
        // A JSON object goes out as its string form in the same form field.
        requestString(application, jsonObject.toString(), response, callback);
    }

    public void request(BaseApplication application, JSONObject jsonObject, Class response, ResponseCallback callback) {
        requestJson(application, jsonObject, response, callback);
    }

    public void sendRequest(BaseApplication application, JSONObject jsonObject, Class response, ResponseCallback callback) {
        requestJson(application, jsonObject, response, callback);
    }

    public void send(BaseApplication application, JSONObject jsonObject, Class response, ResponseCallback callback) {
        requestJson(application, jsonObject, response, callback);
    }

    /**
     * Cancels this service's requests still pending; their callbacks are not called.
     */
    @Override
    public void cancelAll() {
        // Before any request the queue is still null, so there is nothing to cancel.
        if (queue != null) {
            queue.cancelAll(this);
        }
    }
}
