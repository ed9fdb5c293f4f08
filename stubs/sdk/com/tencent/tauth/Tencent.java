// Stand-in for the QQ SDK's entry class, which cannot be had here (there is no QQ app). Sharing
// to QQ (b) and to Qzone (a) is accepted at once: the listener hears "done" on the UI thread with
// the shared parameters. Results handed back through onActivityResultData end there.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    /**
     * appId and activity are ignored, while the QQ SDK makes its instance for that app id.
     */
    public static Tencent createInstance(String appId, Activity activity) {
        return new Tencent();
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, b listener) {
        return false;
    }

    /** Share to Qzone. */
    public void a(Activity activity, Bundle params, b listener) {
        accept(params, listener);
    }

    /** Share to QQ. */
    public void b(Activity activity, Bundle params, b listener) {
        accept(params, listener);
    }

    private void accept(final Bundle params, final b listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(params);
                }
            }
        });
    }
}
