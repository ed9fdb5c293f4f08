/*
 * Click handler that hides the soft keyboard bound to the publish screen's message input.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.common.util.StringUtils;

class PublishHideKeyboardListener implements View.OnClickListener {
    final PublishActivity activity;

    PublishHideKeyboardListener(PublishActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // The application context is used, so this does not depend on the activity's window token.
        StringUtils.hideSoftInput(activity.getApplicationContext(), activity.messageInput);
    }
}
