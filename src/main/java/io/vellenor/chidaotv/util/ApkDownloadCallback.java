/*
 * Downloads the update APK for VersionUpdater.downloadApk and reports progress through the
 * updater's shared notification. The response body is streamed in 2 KB chunks into one file on
 * external storage, and the progress bar is redrawn only when the whole percentage changes. When
 * the stream ends, the file is installed only if its package name and signatures match the running
 * app. Otherwise, or on any exception, the notification title shows the failure text. The
 * updater's notification must already exist, which downloadApk ensures by building it before the
 * call is enqueued.
 */
package io.vellenor.chidaotv.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import io.vellenor.chidaotv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * APK下载回调
 */
class ApkDownloadCallback implements Callback {

    /**
     * Gives access to the notification, the notification manager, the application and the
     * downloading flag owned by the updater.
     */
    final VersionUpdater updater;

    ApkDownloadCallback(VersionUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Id 1 is used in every notify call here, so each update replaces the same notification
        // instead of adding a new one.
        updater.notification.contentView.setTextViewText(R.id.tv_title, "下载失败...");
        updater.notificationManager.notify(1, updater.notification);
        // Clears the flag so that VersionUpdater.isDownloading reports false after a network
        // failure.
        updater.downloading=false;
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        FileOutputStream fos = null;
        // 储存下载文件的目录
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        try {
            is = response.body().byteStream();

            // Used as the denominator for the progress percentage.
            long total = response.body().contentLength();
            File file = new File(savePath, "chidaozhibo.apk");
            // Removes any earlier copy with the same name before the new bytes are written.
            if(file.exists()){
                file.delete();
            }
            fos = new FileOutputStream(file);
            long sum = 0;
            int preProgress=0;
            int len;
            // Only the len bytes actually read are written, because the final read usually fills
            // only part of the buffer.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // For example, with total 1,000,000, sum 2048 gives 0.2048, which truncates to 0,
                // while sum 10240 gives 1.024, which truncates to 1 and triggers one notify.
                int progress = (int) (sum * 1.0f / total * 100);
                // 下载中
                if(preProgress!=progress){
                    updater.notification.contentView.setProgressBar(R.id.progressBar, 100, progress, false);
                    updater.notificationManager.notify(1, updater.notification);
                    preProgress=progress;
                }
            }
            // Flushes before verification, so getPackageArchiveInfo reads the complete file.
            fos.flush();
            // 下载完成
            //下载完成提示安装
            if (isSignedLikeInstalledApp(file)) {
                updater.installApk(file);
            } else {
                // A file whose package or signing does not match is deleted and never handed to
                // the installer.
                file.delete();
                updater.notification.contentView.setTextViewText(R.id.tv_title, "下载失败...");
                updater.notificationManager.notify(1, updater.notification);
            }
        } catch (Exception e) {
            updater.notification.contentView.setTextViewText(R.id.tv_title, "下载失败...");
            updater.notificationManager.notify(1, updater.notification);
        } finally {
            // Runs on every path through onResponse, including success, mismatch and exception, so
            // the flag is always reset. Exceptions while closing the streams are ignored.
            updater.downloading=false;
            try {
                if (is != null){
                    is.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fos != null){
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns true only if the archive can be parsed, has at least one signature, declares this
     * app's package name, and has a signature array equal element by element to the installed
     * package's array. Any failed check returns false.
     */
    private boolean isSignedLikeInstalledApp(File file) {
        Context context = updater.application;
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
