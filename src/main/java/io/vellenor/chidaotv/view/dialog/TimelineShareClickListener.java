/*
 * Bound to the timeline icon: a tap closes the share sheet, then sends the video share to the
 * WeChat timeline.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class TimelineShareClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    TimelineShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.shareToTimeline();
    }
}
