/*
 * Bound to the icon held in wechatView: a tap closes the share sheet, then sends the video share
 * to a WeChat chat session.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class WechatShareClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    WechatShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.shareToWechat();
    }
}
