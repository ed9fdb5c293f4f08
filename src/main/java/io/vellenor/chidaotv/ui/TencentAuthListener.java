package io.vellenor.chidaotv.ui;

import android.util.Log;

/**
 * Tencent SDK callback that ignores the two other a overloads and logs the error argument's b
 * field under TAG.
 */
public class TencentAuthListener implements com.tencent.tauth.b {
    private final static String TAG = "=========";

    @Override
    public void a() {

    }

    @Override
    public void a(Object o) {

    }

    @Override
    public void a(com.tencent.tauth.d error) {
        Log.i(TAG, error.b);
    }
}
