/*
 * Runs the app's self-update flow through a single process-wide instance. checkVersion sends the
 * request, and VersionCheckCallback may call showUpdateDialog. Confirming the dialog calls
 * downloadApk, which builds the notification and enqueues ApkDownloadCallback. That callback
 * updates the notification and calls installApk. The package-private fields are shared with these
 * callbacks, and application must be set through getInstance before any other method is used.
 */
package io.vellenor.chidaotv.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.request.VersionService;
import io.vellenor.chidaotv.response.GetVersionRespond;
import io.vellenor.chidaotv.view.dialog.UpdateConfirmCallback;
import io.vellenor.chidaotv.view.dialog.UpdateDialog;
import io.vellenor.common.app.BaseApplication;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新者
 */
public class VersionUpdater {

    /**
     * Created eagerly, so every getInstance call returns this object.
     */
    private static VersionUpdater instance=new VersionUpdater();

    // 上下文环境
    BaseApplication application ;

    NotificationManager notificationManager ;

    Notification notification ;

    OkHttpClient httpClient=new OkHttpClient();

    boolean downloading=false;

    /**
     * 单实例模式
     */
    private VersionUpdater() {

    }

    /**
     * Each call replaces application, so the most recent caller's application is the one used.
     */
    public static VersionUpdater getInstance(BaseApplication application) {
        instance.application=application;
        return instance;
    }

    /**
     * 显示更新提示
     */
    void showUpdateDialog(final GetVersionRespond.Result result) {
        //创建version对话框
        final UpdateDialog dialog = new UpdateDialog(application.getCurrentActivity());
        // Uses the application's current activity, and the confirm listener is attached after the
        // dialog is shown.
        dialog.show();

        UpdateConfirmCallback callback=new UpdateDialogCallback(this,result,dialog);
        //点击确定按钮后，版本更新并关闭对话框
        dialog.setConfirmListener(callback);
    }

    /**
     * 安装apk
     */
    void installApk(File file) {
        // ACTION_VIEW with the package-archive MIME type and a file Uri passes the APK to the
        // system installer, launched from the current activity.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        application.getCurrentActivity().startActivity(intent);
    }

    private void initNotification() {
        // Rebuilt on every download, so progress and title start fresh each time.
        notificationManager=(NotificationManager)application.getSystemService(Context.NOTIFICATION_SERVICE);

        // 通知 使用notification
        notification = new Notification(R.mipmap.ic_title,"新版本版本，速速下载吧", System.currentTimeMillis());

        // RemoteViews inflates this layout from the package named here.
        RemoteViews views=new RemoteViews("io.vellenor.chidaotv", R.layout.notification_version);

        notification.contentView=views;

        // FLAG_NO_CLEAR keeps the notification in place when the user clears all notifications.
        notification.flags=Notification.FLAG_NO_CLEAR;
    }

    /**
     * 下载apk
     */
    public void downloadApk(String url) {

        initNotification();

        Request request = new Request.Builder().url(url).build();

        // Returns immediately, and ApkDownloadCallback runs on an OkHttp worker thread.
        httpClient.newCall(request).enqueue(new ApkDownloadCallback(this));
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * 检查版本
     */
    public void checkVersion() {
        JSONObject param = new JSONObject();
        try {
            // The request body is {"type":0}.
            param.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VersionService().requestJson(application, param, GetVersionRespond.class,
                new VersionCheckCallback(this));
        // The flag is set as soon as the check is sent, not when a download starts. In this code
        // only ApkDownloadCallback clears it.
        downloading=true;
    }
}
