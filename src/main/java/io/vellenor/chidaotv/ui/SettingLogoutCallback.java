/*
 * Callback for the logout request sent from SettingConfigActivity. onResponse casts the response
 * and forwards it to an empty handler.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

/**
 * Both the response and errors are ignored, so a logout request gives the user no feedback either
 * way.
 */
class SettingLogoutCallback implements ResponseCallback {
    final SettingConfigActivity activity;

    SettingLogoutCallback(SettingConfigActivity settingConfigActivity) {
        activity = settingConfigActivity;
    }

    private void handleLogoutResponse(BaseRespond respond) {
    }

    @Override
    public void onErrorResponse(int code, String message) {
    }

    @Override
    public void onResponse(Object response) {
        // The cast still runs, so a response that is not a BaseRespond throws ClassCastException
        // even though the handler does nothing.
        this.handleLogoutResponse((BaseRespond) response);
    }
}
