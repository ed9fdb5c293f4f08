/*
 * Sends to the path im/push and keeps one lazily created shared instance. getInstance is
 * synchronized, so two threads calling it first still create only one.
 */
package io.vellenor.chidaotv.request;

/**
 * 房间消息和私信：服务器按 business_type 处理，并推送给接收者
 */
public class ImPushService extends BaseVolleyService {

    private static ImPushService instance;

    public ImPushService() {
        super("im/push");
    }

    public static synchronized ImPushService getInstance() {
        if (instance == null) {
            instance = new ImPushService();
        }
        return instance;
    }
}
