/*
 * Posts a system notification, built from a JSON push message, when a followed user starts
 * broadcasting. The shared instance comes from a lazily created singleton. showOnlineNotice parses
 * the message, checks that it is addressed to the account stored at login, and then builds the
 * notification one of two ways depending on MyApplication.debugMode. Any parse or runtime failure
 * is caught and only logged, so no notice is shown.
 */
package io.vellenor.chidaotv.view.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.ui.OlineNotifactionActivity;
import io.vellenor.common.util.PreferenceUtils;

import org.json.JSONObject;

public class NotificationHelper {
    public static NotificationHelper instance;

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceUtils.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }


    public void showOnlineNotice(String jsonString, Context context) {
        JSONObject obj;
        try {
            obj = new JSONObject(jsonString);
            // If the message has no "result" object, optJSONObject returns null and the next line
            // throws; the outer catch logs the exception and nothing is posted.
            JSONObject resultObj = obj.optJSONObject("result");
            String nickname = resultObj.optString("nickname");
            String account = resultObj.optString("rec_account");
            // A missing room_id reads as 0, and that value then serves as both the notification id
            // and the request code.
            int roomId = resultObj.optInt("room_id");
            String message = "你关注的" + nickname + "正在直播哦！";

            Log.i("==========", jsonString);
            // Only a message whose rec_account equals the logged-in account produces a notice; any
            // other message is ignored.
            if (account.equals(LoginConfig.getInstance().getStringValue(
                    "SP_ACCOUNT", ""))) {
                if (MyApplication.debugMode) {
                    Log.i("==========11111111111", jsonString);
                    NotificationManager manager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification notification = new Notification(
                            R.mipmap.ic_title, message,
                            System.currentTimeMillis());
                    PendingIntent intent = PendingIntent.getActivity(context, 0,
                            new Intent(), 0);
                    notification = new Notification.Builder(context)
                            .setSmallIcon(R.mipmap.ic_title)
                            .setContentTitle("晨光视频").setTicker(message)
                            .setContentText(message).setContentIntent(intent)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .getNotification();
                    // FLAG_AUTO_CANCEL removes the notice from the tray once it is tapped.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    // Using roomId as the id means a new notice for the same room replaces the
                    // earlier one, while different rooms each get their own entry.
                    manager.notify(roomId, notification);
                } else {
                    Log.i("==========222222222222", jsonString);
                    // The raw JSON goes into a Bundle under "data", and that Bundle is stored in
                    // the extra "bundle", so the activity reads it back through those two keys.
                    Intent intent = new Intent(context, OlineNotifactionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", jsonString);
                    intent.putExtra("bundle", bundle);
                    // The room id as request code gives each room's notice its own PendingIntent,
                    // so tapping an older one delivers its own JSON.
                    PendingIntent pi = PendingIntent.getActivity(context, roomId, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationManager manager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification notification = new Notification.Builder(context)
                            .setSmallIcon(R.mipmap.ic_title)
                            .setContentTitle("晨光视频").setTicker(message)
                            .setContentText(message).setContentIntent(pi)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .getNotification();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    manager.notify(roomId, notification);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
