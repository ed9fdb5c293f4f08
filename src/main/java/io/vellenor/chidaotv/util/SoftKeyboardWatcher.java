/*
 * Attaches a SoftKeyboardLayoutListener to the activity's decor view tree observer. Each call adds
 * another listener, so calling twice delivers two callbacks per change.
 */
package io.vellenor.chidaotv.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘监听者
 */
public class SoftKeyboardWatcher {

    public static void addSoftKeyboardListener(Activity activity, SoftKeyboardCallback callback) {
        View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new SoftKeyboardLayoutListener(decorView, callback);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
}
