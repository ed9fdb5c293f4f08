/*
 * Works out keyboard state from how much of the decor view lies outside the window's visible
 * frame. The callback runs only when that hidden height changes, and the starting value of -1
 * ensures the first layout always reports.
 */
package io.vellenor.chidaotv.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class SoftKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    int lastViewHeight;
    final View decorView;
    final SoftKeyboardCallback callback;

    SoftKeyboardLayoutListener(View decorView, SoftKeyboardCallback callback) {
        this.decorView = decorView;
        this.callback = callback;
        lastViewHeight = -1;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int visibleViewHeight = rect.bottom - rect.top;
        int totalViewHeight = decorView.getHeight();
        int invisibleViewHeight = totalViewHeight - visibleViewHeight;
        if (lastViewHeight != invisibleViewHeight) {
            // With a total of 1920 and 1100 visible, 820 is hidden and the ratio is 0.57, so the
            // keyboard counts as shown. With 1800 visible, the ratio is 0.94, so it counts as
            // hidden.
            double inScreenRatio = (double) visibleViewHeight / totalViewHeight;
            boolean keyboardHidden = inScreenRatio > 0.8;
            callback.onKeyboardChanged(invisibleViewHeight, !keyboardHidden);
        }
        lastViewHeight = invisibleViewHeight;
    }
}
