package io.vellenor.chidaotv.ui;

import android.util.Log;

/**
 * Tencent SDK callback that ignores the two other a overloads and logs the argument's b field
 * under TAG.
 */
public class TencentAuthLogListener implements com.tencent.tauth.b {
    private final static String TAG = "=========";
    @Override
    public void a() {

    }

    @Override
    public void a(Object arg0) {

    }

    @Override
    public void a(com.tencent.tauth.d arg0) {
        Log.i(TAG, arg0.b);
    }

}
