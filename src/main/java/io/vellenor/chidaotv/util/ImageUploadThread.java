/*
 * Sends a multipart form to uploadUrl on its own thread: a "request" text field and, if a path is
 * given, the file as a PNG part. run blocks on the HTTP call and then passes the body text or
 * error code 1 to ResponseCallback on this worker thread, not the UI thread. Each instance has its
 * own OkHttpClient, and start() must be called to run it.
 */
package io.vellenor.chidaotv.util;

import java.io.File;
import java.io.IOException;

import io.vellenor.common.network.ResponseCallback;
import io.vellenor.common.util.StringUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传
 */
public class ImageUploadThread extends Thread {

    private final OkHttpClient httpClient = new OkHttpClient();

    private String imagePath;

    private String requestParam;

    private String uploadUrl;

    private ResponseCallback callback;

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");


    public ImageUploadThread(String imagePath, String requestParam,
            String uploadUrl, ResponseCallback callback) {
        this.imagePath=imagePath;
        this.requestParam=requestParam;
        this.uploadUrl=uploadUrl;
        this.callback=callback;
    }

    @Override
    public void run() {

        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);
        requestBody.addFormDataPart("request", requestParam);

        // With an empty path, the form carries only the request field.
        if(!StringUtils.isEmpty(imagePath)) {
            // The part's file name and image/png type are fixed, whatever the file actually
            // contains.
            requestBody.addFormDataPart("image","logo-square.png", RequestBody.create(MEDIA_TYPE_PNG, new File(imagePath)));
        }

        MultipartBody body=requestBody.build();
        Request request = new Request.Builder()
                .header("Authorization","Client-ID ...")
                .url(uploadUrl)
                .post(body)
                .build();
        try {
            Response response = httpClient.newCall(request).execute();

            // A non-success status, or an IOException such as no connection, reaches the callback
            // as code 1.
            if (!response.isSuccessful()) {
                callback.onErrorResponse(1,"提交失败");
            } else {
                // The raw body text is passed on unparsed.
                String result= response.body().string();
                callback.onResponse(result);
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onErrorResponse(1,"提交失败");
        }
    }
}
